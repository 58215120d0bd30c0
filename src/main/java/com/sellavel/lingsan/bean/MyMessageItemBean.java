/*
 * Holds one item's title and two boolean flags, which stay false until set.
 */
package com.sellavel.lingsan.bean;

public class MyMessageItemBean {
    private String titleName;
    private boolean isCheck;
    private boolean isShow;

    /**
     * Named getIsCheck rather than isCheck, so JavaBeans introspection reports a property called
     * isCheck.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }
    public boolean getIsShow() {
        return isShow;
    }
    public void setIsShow(boolean check) {
        isShow = check;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
