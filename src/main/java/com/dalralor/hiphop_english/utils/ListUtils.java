package com.dalralor.hiphop_english.utils;

import java.util.Collection;

/**
 * 工具类，集合判空
 */
public class ListUtils {

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
