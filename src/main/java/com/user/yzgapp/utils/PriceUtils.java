package com.user.yzgapp.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额格式
 */
public class PriceUtils {

    /**
     * Two decimals with thousands separators, e.g. 1,234.50
     */
    public static String getCommaFormat(BigDecimal value) {
        return new DecimalFormat(",##0.00").format(value);
    }
}
