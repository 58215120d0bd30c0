package com.sellavel.lingsan.bean;

/**
 * Reply of Report_SalesSituation; the screen reads nothing from it.
 */
public class F16TongJiTuBean {
}
