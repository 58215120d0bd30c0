package com.sellavel.lingsan.bean;

/**
 * Goods details holder of ShopDetailsActivity; the screen reads nothing from it.
 */
public class ShopDetailBean {
}
