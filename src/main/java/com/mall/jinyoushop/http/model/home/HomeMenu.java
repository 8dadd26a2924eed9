/*
 * Holds one home menu entry's label and icon; both setters return this, so an entry can be built
 * in one chained expression, and an unset field stays null.
 */
package com.mall.jinyoushop.http.model.home;

import android.graphics.drawable.Drawable;

/**
 *    desc   : 首页菜单项：名称和图标（resourceId 存的是图标 Drawable）
 */
public final class HomeMenu {

    private String name;
    private Drawable resourceId;

    public String getName() {
        return name;
    }

    public HomeMenu setName(String name) {
        this.name = name;
        return this;
    }

    public Drawable getResourceId() {
        return resourceId;
    }

    public HomeMenu setResourceId(Drawable resourceId) {
        this.resourceId = resourceId;
        return this;
    }
}
