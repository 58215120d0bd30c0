package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * A chat partner (card id, name, image), Serializable through BaseBean.
 */
public class RongFriends extends BaseBean {
    private String cardId;
    private String name;
    private String img;

    public RongFriends(String cardId, String name, String img) {
        this.cardId = cardId;
        this.name = name;
        this.img = img;
    }
}
