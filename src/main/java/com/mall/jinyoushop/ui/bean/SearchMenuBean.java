/*
 * Gson model of the search filter menu: brand and category lists of name and value pairs, each
 * with a selected flag that the drawer toggles.
 */
package com.mall.jinyoushop.ui.bean;

import java.util.List;

/**
 *    desc   : 搜索筛选菜单（品牌、分类）
 */
public class SearchMenuBean {

    private List<MenuBean> brands;
    private List<MenuBean> categories;

    public List<MenuBean> getBrands() {
        return brands;
    }

    public List<MenuBean> getCategories() {
        return categories;
    }

    public static class MenuBean {

        private String name;
        private String value;
        /** Local state of the filter drawer; the server does not send it. */
        private boolean selected;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The only setter; name and value come from the JSON alone.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
