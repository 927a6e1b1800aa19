package com.user.yzgapp.enums;

/**
 * Order status values, as sent to the server's order list query and as found in OrderVo.status.
 */
public enum OrderTypeEnum {
    UN_PAY,//未付款
    PAYED,//已付款
    COMPLETE,//已完成
    CLOSED;//已关闭

    public static String getUnPay() {
        return UN_PAY.name();
    }

    public static String getPAYED() {
        return PAYED.name();
    }

    public static String getCOMPLETE() {
        return COMPLETE.name();
    }

    public static String getCLOSED() {
        return CLOSED.name();
    }
}
