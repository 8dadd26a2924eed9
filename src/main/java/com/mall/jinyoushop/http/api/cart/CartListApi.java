/*
 * Fetches the whole shopping cart in one request with no parameters. The reply nests in four
 * levels: a list of stores, then each store's lines and price summary, then each line's check
 * state, validity, quantity and SKU, and finally the SKU's id, name, picture, specification text
 * and unit price. All fields are filled from the reply JSON by name and are read-only through
 * getters.
 */
package com.mall.jinyoushop.http.api.cart;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 购物车列表
 */
public final class CartListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/trade/carts/all";
    }

    /**
     * The member's cart, one CartListBean per store.
     */
    public static final class Bean {

        /**
         * Null or empty when the cart holds nothing. Code that walks the cart should check this
         * first.
         */
        private List<CartListBean> cartList;

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public static final class CartListBean {

            private List<SkuListBean> skuList;
            /**
             * The store's own summary, which may differ from a sum worked out on the device.
             */
            private PriceDetailDTOBean priceDetailDTO;

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            public PriceDetailDTOBean getPriceDetailDTO() {
                return priceDetailDTO;
            }

            /**
             * goodsPrice is the total of the store's checked items.
             */
            public static final class PriceDetailDTOBean {

                private float goodsPrice;

                public float getGoodsPrice() {
                    return goodsPrice;
                }
            }

            /**
             * One line of the cart. invalid marks goods that can no longer be bought.
             */
            public static final class SkuListBean {

                /**
                 * Mirrors the server's checked state for this line. Toggling it on the device does
                 * not change this object.
                 */
                private boolean checked;
                /**
                 * A line marked invalid can still appear in the list, so display code can show it
                 * as unavailable.
                 */
                private boolean invalid;
                /**
                 * Quantity of this SKU. A line total can be derived as num times the SKU price.
                 * For example, 3 at 12.5 gives 37.5.
                 */
                private int num;
                private GoodsSkuBean goodsSku;

                public boolean getChecked() {
                    return checked;
                }

                public boolean getInvalid() {
                    return invalid;
                }

                public int getNum() {
                    return num;
                }

                public GoodsSkuBean getGoodsSku() {
                    return goodsSku;
                }

                /**
                 * id is the SKU id.
                 */
                public static final class GoodsSkuBean {

                    private String id;
                    private String goodsName;
                    private String thumbnail;
                    private String simpleSpecs;
                    /**
                     * Unit price for one item of this SKU, parsed as a float.
                     */
                    private float price;

                    public String getId() {
                        return id;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public String getThumbnail() {
                        return thumbnail;
                    }

                    public String getSimpleSpecs() {
                        return simpleSpecs;
                    }

                    public float getPrice() {
                        return price;
                    }
                }
            }
        }
    }
}
