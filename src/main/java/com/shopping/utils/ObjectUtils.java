/*
 * Forwards emptiness and equality checks to utilcode's ObjectUtils, so app code needs only this
 * class.
 */
package com.shopping.utils;

/**
 *    desc   : 对象判空工具，交给 utilcode 的 ObjectUtils
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** null、空字符串、空集合、空数组等都算空 */
    public static boolean isEmpty(Object obj) {
        return com.blankj.utilcode.util.ObjectUtils.isEmpty(obj);
    }

    public static boolean isNotEmpty(Object obj) {
        return com.blankj.utilcode.util.ObjectUtils.isNotEmpty(obj);
    }

    public static boolean equals(Object o1, Object o2) {
        // Tolerates nulls: two nulls are equal, while null against a non-null value is not equal.
        return com.blankj.utilcode.util.ObjectUtils.equals(o1, o2);
    }
}
