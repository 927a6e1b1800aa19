/*
 * Accepts exactly 11 digits: 1, then 3 to 9, then nine more.
 */
package com.user.yzgapp.utils;

/**
 * 手机号校验
 */
public class PhoneUtils {

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
