package com.sellavel.lingsan.bean;

/**
 * Reply of the QR-code payment calls: amount and QR code image (or page) to pay with.
 */
public class ErWeiMaPayBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String total_fee;
        private String qrcodeImg;

        public String getTotal_fee() {
            return total_fee;
        }

        public String getQrcodeImg() {
            return qrcodeImg;
        }
    }
}
