/*
 * Renders cart SKU rows with a thumbnail, name, specs, price, a checked box and a quantity
 * stepper. User changes are not written back to the bean. Toggling the box reports the SKU id with
 * the new checked state, and changing the stepper reports the SKU id with the new quantity, both
 * through the registered listener. That listener is expected to update the data and rebind. Rows
 * without a goods SKU still show the quantity and checkbox but report nothing.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.listener.OnHttpListener;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.cart.CartListApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.widget.view.SnappingStepper;

import java.util.HashMap;
import java.util.Map;

public final class CartGoodsListAdapter extends AppAdapter<CartListApi.Bean.CartListBean.SkuListBean> {
    private OnItemStatusChangedListener onItemStatusChangedListener;

    private boolean isChangedAll = false;
    public CartGoodsListAdapter(Context context) {
        super(context);
    }
    public CartGoodsListAdapter setOnItemStatusChangedListener(CartGoodsListAdapter.OnItemStatusChangedListener onItemStatusChangedListener) {
        this.onItemStatusChangedListener = onItemStatusChangedListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setIsChangedAll(boolean isChangedAll) {
        this.isChangedAll = isChangedAll;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder implements OnHttpListener {
        private SnappingStepper stepper = findViewById(R.id.snapping);
        private CheckBox checkBox = findViewById(R.id.checkbox_selected);
        private ImageView imgGoods = findViewById(R.id.img_goods);
        private TextView tvGoodsInfo = findViewById(R.id.tv_goods_info);
        private TextView tvGoodsPrice = findViewById(R.id.tv_goods_price);
        private TextView tvGoodsParams = findViewById(R.id.tv_goods_params);
        private ViewHolder() {
            super(R.layout.layout_cart_goods);
        }
        boolean isAllChecked = true;

        /**
         * One map per view holder, so it only gains entries for the SKUs this particular row has
         * displayed, keyed by SKU id.
         */
        private Map<String,Boolean> checkedBySkuId = new HashMap<>();

        @Override
        public void onBindView(int position) {
            CartListApi.Bean.CartListBean.SkuListBean bean = getData().get(position);
            if (bean !=null) {
                CartListApi.Bean.CartListBean.SkuListBean.GoodsSkuBean goodsSkuBean = bean.getGoodsSku();
                if(goodsSkuBean != null) {
                    // The image is center-cropped first and then rounded, so the corners are cut
                    // from the cropped bitmap.
                    GlideApp.with(getContext()).load(goodsSkuBean.getThumbnail())
                            .transform(new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))
                            )).into(imgGoods);
                    tvGoodsInfo.setText(goodsSkuBean.getGoodsName());
                    tvGoodsParams.setText(goodsSkuBean.getSimpleSpecs());
                    tvGoodsPrice.setText(UiUtlis.decimalPrice(goodsSkuBean.getPrice()));
                }

                stepper.setValue(bean.getNum());
                boolean ifChecked = bean.getChecked();
                // A recycled row still holds the listener of the item it showed before.
                checkBox.setOnCheckedChangeListener(null);
                // The checkbox uses the xz and wxz images as its background, so the image below is
                // set from the bean's state to match the box.
                checkBox.setChecked(ifChecked);
                if (goodsSkuBean != null) {
                    checkedBySkuId.put(goodsSkuBean.getId(), ifChecked);
                }

                if (ifChecked) {
                    checkBox.setBackgroundResource(R.mipmap.xz);
                } else {
                    checkBox.setBackgroundResource(R.mipmap.wxz);
                }

                // The new state is only drawn and reported; bean.getChecked() keeps its old value
                // until the data is replaced.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkBox.setBackgroundResource(R.mipmap.xz);
                        } else {
                            checkBox.setBackgroundResource(R.mipmap.wxz);
                        }

                        // Without a goods SKU there is no id to report, so the toggle changes only
                        // the image.
                        if (onItemStatusChangedListener != null && goodsSkuBean != null) {
                            onItemStatusChangedListener.onChangedStatus(goodsSkuBean.getId(),isChecked);
                        }
                    }
                });
                stepper.setOnValueChangeListener(new SnappingStepper.SnappingStepperValueChangeListener() {
                    @Override
                    public void onValueChange(View view, int value) {
                        // Ignores a value of 1 when the bean already holds 1; for example, with
                        // num 1 and minus pressed the stepper yields 1 and nothing happens, while
                        // with num 3 and minus pressed it yields 2, shows "2" and reports (id, 2).
                        // The bean's num itself is not updated here.
                        if (bean.getNum()==1 && value ==1) {
                            return;
                        }
                        stepper.setText(String.valueOf(value));
                        if (onItemStatusChangedListener !=null && goodsSkuBean != null) {
                            onItemStatusChangedListener.onChangedNum(goodsSkuBean.getId(),value);
                        }
                    }
                });
            }
        }

        @Override
        public void onSucceed(Object result) {
        }

        @Override
        public void onFail(Exception e) {
        }
    }

    /**
     * Both callbacks identify the row by goods SKU id rather than by adapter position.
     */
    public interface OnItemStatusChangedListener {

        void onChangedStatus(String id,boolean isChecked);
        void onChangedNum(String id,int num);
    }
}
