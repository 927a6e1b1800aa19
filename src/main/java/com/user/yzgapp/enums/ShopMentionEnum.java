package com.user.yzgapp.enums;

/**
 * Pick-up types of a cart or order: store pickup or platform delivery.
 */
public enum ShopMentionEnum {
    ZT,//门店自提
    PS;//平台配送

    public static String getZT() {
        return ZT.name();
    }

    public static String getPS() {
        return PS.name();
    }
}
