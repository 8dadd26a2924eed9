/*
 * Gives app code one entry point for the non-empty collection check, forwarding to utilcode.
 */
package com.shopping.utils;

import java.util.Collection;

/**
 *    desc   : 集合工具，交给 utilcode 的 CollectionUtils
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        // A null collection counts as empty, so this returns false for null.
        return com.blankj.utilcode.util.CollectionUtils.isNotEmpty(collection);
    }
}
