package com.garnovan.jltools.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 转对象
 */
public class Json {

    public static <T> T str2Obj(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    /**
     * The returned list is mutable; null when the text is null.
     */
    public static <T> List<T> str2List(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        List<T> list = JSON.parseArray(json, clazz);
        return list == null ? null : new ArrayList<>(list);
    }
}
