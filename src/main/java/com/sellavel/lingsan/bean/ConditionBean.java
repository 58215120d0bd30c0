package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;
import java.util.List;

/**
 * One option group (e.g. colour) of a goods item, with its options.
 */
public class ConditionBean extends BaseBean {
    private String skuName;
    private List<NormsBean> data;

    public String getSkuName() {
        return skuName;
    }

    public List<NormsBean> getData() {
        return data;
    }
}
