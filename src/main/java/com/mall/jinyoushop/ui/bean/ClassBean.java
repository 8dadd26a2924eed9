/*
 * Gson model of a three-level category tree: ClassBean holds ChildrenDTO entries, which hold
 * ChildrenDTO2 leaves.
 */
package com.mall.jinyoushop.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 商品分类（三级：分类 → 子分类 → 叶子分类）
 */
public class ClassBean {

    private String name;
    /**
     * Null when the JSON has no children key, so loops need a check.
     */
    private List<ChildrenDTO> children;

    public String getName() {
        return name;
    }

    public List<ChildrenDTO> getChildren() {
        return children;
    }

    public static class ChildrenDTO {

        private String name;
        /**
         * Only the leaf type implements Serializable, which is what lets a ChildrenDTO2 travel as
         * an Intent extra.
         */
        private List<ChildrenDTO2> children;

        public String getName() {
            return name;
        }

        public List<ChildrenDTO2> getChildren() {
            return children;
        }

        /**
         * Leaf category, handed to SearchActivity as the extra "item".
         */
        public static class ChildrenDTO2 implements Serializable {

            private String id;
            private String name;
            private String image;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
