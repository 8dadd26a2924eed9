/*
 * Shows a popup that slides up from the bottom, where a shopper picks one SKU of a product by its
 * spec values, sees that SKU's stock and image, and sends the stepper quantity to the cart API.
 * setGoodDetail stores the product detail and SKU id, then initData builds one row of spec values
 * per spec for GoodsParamsAdapter. It also builds a map from concatenated spec values to SKU,
 * which the adapter's change callback uses to update skuId and tell the outer listener. The type
 * value "collage" and the promotion price decide which buttons show. Each button calls addCart
 * with its own cart type, and on success the popup opens order confirmation or shows a toast, then
 * closes.
 */
package com.mall.jinyoushop.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.action.ToastAction;
import com.mall.jinyoushop.bean.GoodsParamsBean;
import com.mall.jinyoushop.http.api.cart.GoodsNumChangedApi;
import com.mall.jinyoushop.http.api.goods.AddCartApi;
import com.mall.jinyoushop.http.api.goods.GoodsDetailsApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.mall.jinyoushop.ui.adapter.GoodsParamsAdapter;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.base.action.HandlerAction;
import com.shopping.utils.ObjectUtils;
import com.shopping.widget.layout.WrapRecyclerView;
import com.shopping.widget.view.SnappingStepper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.Direction;
import razerdp.util.animation.TranslationConfig;

/**
 * Implements OnHttpListener so that it can be passed to each HttpCallback; the anonymous callbacks
 * in refreshNumChanged and addCart override onSucceed and onFail themselves.
 */
public class GoodsParamsSelectPop extends BasePopupWindow implements OnHttpListener<Object>, ToastAction, HandlerAction {
    /**
     * May be null; every use checks for null first.
     */
    private OnSelectedParamsChangedListener onSelectedParamsChangedListener;
    private TextView tvPrice, tvSelected, tvBuyNow, tvAddCar, tvCount, pt_sure;
    private ImageView imgGoods, imgClose;
    private WrapRecyclerView recyclerView;
    private GoodsDetailsApi.Bean goodsDetail;
    private SnappingStepper snapping;
    /**
     * goodUnit is appended to the stock count in setCurrentGoodInfo; type is compared with
     * "collage" here and in initData.
     */
    private String goodUnit, type;
    /**
     * Set in initData to the SKU whose id equals the product data id; if no SKU matches, it keeps
     * whatever value it held before.
     */
    private GoodsDetailsApi.Bean.SpecsBean currentBean;
    /**
     * skuId is sent by addCart and replaced whenever the adapter reports a known spec combination;
     * parentOrderSn is only passed on for "PINTUAN".
     */
    public String skuId, parentOrderSn;

    /**
     * 设置商品类型
     */
    public GoodsParamsSelectPop setType(String type) {
        // Uses the same rule as the constructor: "collage" shows only the group-buy button, and
        // any other value, including null, shows buy-now and add-to-cart; the views must already
        // exist, which the constructor guarantees.
        if ("collage".equals(type)) {
            pt_sure.setVisibility(View.VISIBLE);
            tvBuyNow.setVisibility(View.GONE);
            tvAddCar.setVisibility(View.GONE);
        } else {
            pt_sure.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.VISIBLE);
            tvAddCar.setVisibility(View.VISIBLE);
        }
        // initData reads this later and can override the buttons chosen here when a promotion
        // price exists.
        this.type = type;
        return this;
    }

    /**
     * 设置商品类型及价格
     */
    public GoodsParamsSelectPop setType(String type, String price) {
        if ("collage".equals(type)) {
            pt_sure.setVisibility(View.VISIBLE);
            tvBuyNow.setVisibility(View.GONE);
            tvAddCar.setVisibility(View.GONE);
        } else {
            pt_sure.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.VISIBLE);
            tvAddCar.setVisibility(View.VISIBLE);
        }
        // The price text is shown exactly as given, while initData formats prices with
        // decimalPrice.
        tvPrice.setText(price);
        this.type = type;
        return this;
    }

    public GoodsParamsSelectPop(Context context, String type) {
        super(context);
        // The content view has to be set before any findViewById call below, or those lookups have
        // nothing to search.
        setContentView(onCreateContentView());
        this.type = type;
        tvAddCar = findViewById(R.id.add_car);
        tvBuyNow = findViewById(R.id.buy_now);
        imgGoods = findViewById(R.id.img_goods);
        imgClose = findViewById(R.id.img_close);
        tvPrice = findViewById(R.id.tv_prices);
        tvSelected = findViewById(R.id.tv_selected);
        tvCount = findViewById(R.id.tv_count);
        recyclerView = findViewById(R.id.recyclerview_params);
        snapping = findViewById(R.id.snapping);
        pt_sure = findViewById(R.id.pt_sure);
        if ("collage".equals(type)) {
            pt_sure.setVisibility(View.VISIBLE);
            tvBuyNow.setVisibility(View.GONE);
            tvAddCar.setVisibility(View.GONE);
        } else {
            pt_sure.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.VISIBLE);
            tvAddCar.setVisibility(View.VISIBLE);
        }
        imgClose.setOnClickListener(view -> dismiss());
        // The listener does nothing, so the quantity is only read from the stepper when a button
        // triggers addCart.
        snapping.setOnValueChangeListener(new SnappingStepper.SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int newValue) {
            }
        });
        // Buy-now sends "BUY_NOW", add-to-cart sends an empty string and the group-buy button
        // sends "PINTUAN"; the empty string reaches the default branch of the switch in addCart.
        tvBuyNow.setOnClickListener(view -> {
            addCart("BUY_NOW");
        });
        tvAddCar.setOnClickListener(view -> {
            addCart("");
        });
        pt_sure.setOnClickListener(view -> {
            addCart("PINTUAN");
        });
    }

    private void refreshNumChanged(int num, String skuId) {
        // The stepper is only changed after the server accepts the new quantity; on failure the
        // value stays and the error message is shown.
        EasyHttp.post((LifecycleOwner) getContext()).api(new GoodsNumChangedApi().setNum(num).setsKuId(skuId)).request(new HttpCallback<HttpData<GoodsNumChangedApi>>(this) {
            @Override
            public void onSucceed(HttpData<GoodsNumChangedApi> data) {
                snapping.setValue(num);
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        });
    }

    private void addCart(String goal) {
        // getContext() is cast to LifecycleOwner, so the popup must be built with a context that
        // implements it, or this cast throws ClassCastException.
        EasyHttp.post((LifecycleOwner) getContext()).api(new AddCartApi().setNum(snapping.getValue()).setSkuId(skuId).setCartType(goal)).request(new HttpCallback<HttpData<AddCartApi>>(this) {
            @Override
            public void onSucceed(HttpData<AddCartApi> data) {
                // "BUY_NOW" and "PINTUAN" open order confirmation, with parentOrderSn passed for
                // group buys; "POINT" only closes the popup; anything else, including the
                // add-to-cart empty string, shows a toast and calls the listener's addCart.
                switch (goal) {
                    case "BUY_NOW":
                        ConfirmOrderActivity.start(getContext(), "BUY_NOW", skuId, "");
                        break;
                    case "PINTUAN":
                        ConfirmOrderActivity.start(getContext(), "PINTUAN", skuId, parentOrderSn);
                        break;
                    case "POINT":
                        break;
                    case "CART":
                        ConfirmOrderActivity.start(getContext(), "CART", skuId, "");
                        break;
                    default:
                        Toast.makeText(getContext(), getContext().getString(R.string.goods_already_add_to_cart), Toast.LENGTH_SHORT).show();
                        if (onSelectedParamsChangedListener != null) {
                            onSelectedParamsChangedListener.addCart();
                        }
                        break;
                }
                // Every success branch closes the popup after its action.
                dismiss();
            }

            @Override
            public void onFail(Exception e) {
                // A failed request also closes the popup before its error message is shown.
                dismiss();
                toast(e.getMessage());
            }
        });
    }

    public void setGoodDetail(GoodsDetailsApi.Bean goodsDetail, String skuId) {
        this.goodsDetail = goodsDetail;
        this.skuId = skuId;
        // initData must run after both fields are set, because it reads goodsDetail and later
        // replaces skuId on selection.
        initData();
    }

    private void initData() {
        // A null detail leaves every view unchanged.
        if (goodsDetail == null) return;
        GoodsDetailsApi.Bean.DataBean data = goodsDetail.getData();
        // A non-empty promotion price wins whatever the type is. For example, type "collage" with
        // no promotion price still shows the regular price with buy-now and add-to-cart, and any
        // type with a promotion price shows only the group-buy button.
        if ("collage".equals(type) || ObjectUtils.isNotEmpty(data.getPromotionPrice())) {
            if (ObjectUtils.isNotEmpty(data.getPromotionPrice())) {
                tvPrice.setText(UiUtlis.decimalPrice(data.getPromotionPrice()));
                pt_sure.setVisibility(View.VISIBLE);
                tvBuyNow.setVisibility(View.GONE);
                tvAddCar.setVisibility(View.GONE);
            } else {
                tvPrice.setText(UiUtlis.decimalPrice(data.getPrice()));
                pt_sure.setVisibility(View.GONE);
                tvBuyNow.setVisibility(View.VISIBLE);
                tvAddCar.setVisibility(View.VISIBLE);
            }
        } else {
            tvPrice.setText(UiUtlis.decimalPrice(data.getPrice()));
            pt_sure.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.VISIBLE);
            tvAddCar.setVisibility(View.VISIBLE);
        }
        // An empty simple-spec string is shown as "0".
        tvSelected.setText(TextUtils.isEmpty(data.getSimpleSpecs()) ? "0" : data.getSimpleSpecs().trim());
        goodUnit = data.getGoodsUnit();
        List<GoodsDetailsApi.Bean.SpecsBean> specsBeans = goodsDetail.getSpecs();
        // Each SKU is keyed by the concatenation of its non-empty spec values
        Map<String, GoodsDetailsApi.Bean.SpecsBean> beanMap = new HashMap<>();
        for (int i = 0; i < specsBeans.size(); i++) {
            GoodsDetailsApi.Bean.SpecsBean bean = specsBeans.get(i);
            // Marks the SKU matching the product data id as the current one.
            if (data.getId().equals(bean.getSkuId())) {
                currentBean = bean;
            }
            List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> valuesBeans = bean.getSpecValues();
            // Values are joined with no separator, for example "Red" and "XL" give "RedXL", and
            // empty values are skipped. Two SKUs with the same key keep only the later one, and
            // onChanged looks up this key with the string the adapter passes.
            String key = "";
            for (int j = 0; j < valuesBeans.size(); j++) {
                if (!TextUtils.isEmpty(valuesBeans.get(j).getSpecValue())) {
                    key = key + valuesBeans.get(j).getSpecValue();
                }
            }
            beanMap.put(key, bean);
        }
        List<GoodsDetailsApi.Bean.DataBean.SpecBean> beans = data.getSpecList();
        List<GoodsParamsBean> paramsBeans = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            GoodsParamsBean paramsBean = new GoodsParamsBean();
            GoodsDetailsApi.Bean.DataBean.SpecBean specBean = beans.get(i);
            // With no braces only setTitle is guarded, so an "images" spec still gets a row, just
            // without a title.
            if (!"images".equals(specBean.getSpecName()))
                paramsBean.setTitle(specBean.getSpecName());
            List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> valuesBeans = new ArrayList<>();
            List<String> seenValues = new ArrayList<>();
            if (specsBeans.size() > 0) {
                // Each spec row collects at most one value per SKU. The break leaves only the
                // inner loop. Values already in seenValues are skipped, so each distinct value
                // appears once, in first-seen order.
                for (int j = 0; j < specsBeans.size(); j++) {
                    List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> skuValuesBeans = specsBeans.get(j).getSpecValues();
                    for (int k = 0; k < skuValuesBeans.size(); k++) {
                        GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean valuesBean = skuValuesBeans.get(k);
                        if (!"images".equals(specBean.getSpecName())) {
                            // Spec values are matched to this row by spec name, so a SKU with no
                            // value for this spec adds nothing.
                            if (specBean.getSpecName().equals(valuesBean.getSpecName())) {
                                if (!seenValues.contains(valuesBean.getSpecValue())) {
                                    // The value is marked selected only when both it and the
                                    // product's current value for this spec are non-empty and
                                    // equal. These flags are set on the SKU's own value objects,
                                    // which the same SKUs in beanMap also hold. For example, SKUs
                                    // Red/XL, Red/L and Blue/XL give a colour row Red, Blue and a
                                    // size row XL, L.
                                    if (!TextUtils.isEmpty(specBean.getSpecValue()) && !TextUtils.isEmpty(valuesBean.getSpecValue())) {
                                        if (specBean.getSpecValue().equals(valuesBean.getSpecValue())) {
                                            valuesBean.setSelected(true);
                                        } else {
                                            valuesBean.setSelected(false);
                                        }
                                    } else {
                                        valuesBean.setSelected(false);
                                    }
                                    seenValues.add(valuesBean.getSpecValue());
                                    valuesBeans.add(valuesBean);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            paramsBean.setValuesBeans(valuesBeans);
            paramsBeans.add(paramsBean);
        }
        // Shows stock and image for the matched SKU before the list is built.
        setCurrentGoodInfo(currentBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created on each initData call, so earlier selection state in the list
        // is dropped.
        GoodsParamsAdapter goodsParamsAdapter = new GoodsParamsAdapter(getContext());
        recyclerView.setAdapter(goodsParamsAdapter);
        goodsParamsAdapter.setData(paramsBeans);
        goodsParamsAdapter.setOnSelectedParamsChangedListener(new GoodsParamsAdapter.OnSelectedParamsChangedListener() {
            @Override
            public void onChanged(String values) {
                GoodsDetailsApi.Bean.SpecsBean bean = beanMap.get(values);
                // A combination with no SKU is ignored, so skuId, stock and image stay as they
                // were.
                if (bean == null) return;
                skuId = bean.getSkuId();
                setCurrentGoodInfo(bean);
                if (onSelectedParamsChangedListener != null) {
                    onSelectedParamsChangedListener.onChanged(skuId);
                }
            }
        });
    }

    private void setCurrentGoodInfo(GoodsDetailsApi.Bean.SpecsBean bean) {
        // The text is the quantity followed by the unit, for example 12 and "pcs" give "12pcs".
        tvCount.setText(bean.getQuantity() + goodUnit);
        List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> valuesBeans = bean.getSpecValues();
        for (int i = 0; i < valuesBeans.size(); i++) {
            GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean valuesBean = valuesBeans.get(i);
            // Only the first image of an "images" spec value is loaded; if there is none, imgGoods
            // keeps its earlier picture.
            if ("images".equals(valuesBean.getSpecName())) {
                List<GoodsDetailsApi.Bean.DataBean.SpecBean.SpecImageBean> imageBeans = valuesBean.getSpecImage();
                if (imageBeans != null && imageBeans.size() > 0) {
                    Glide.with(getContext()).load(imageBeans.get(0).getUrl()).placeholder(R.drawable.image_loading_ic).into(imgGoods);
                }
            }
        }
    }

    /**
     * onChanged receives the new SKU id after a spec change; addCart is called after a plain
     * add-to-cart succeeds.
     */
    public interface OnSelectedParamsChangedListener {
        void onChanged(String skuId);

        void addCart();
    }

    public interface OnAddCompanyListener {
        void onClick();
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public GoodsParamsSelectPop setOnSelectedParamsChangedListener(OnSelectedParamsChangedListener onSelectedParamsChangedListener) {
        this.onSelectedParamsChangedListener = onSelectedParamsChangedListener;
        return this;
    }

    /**
     * Called once from the constructor to inflate the popup layout.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_good_param_select);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The dismiss animation slides the popup down to the bottom over 500 ms.
        return AnimationHelper.asAnimation()
                .withTranslation(new TranslationConfig().duration(500).to(Direction.BOTTOM))
                .toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The show animation slides the popup up from the bottom over 500 ms, mirroring the
        // dismiss animation.
        return AnimationHelper.asAnimation()
                .withTranslation(new TranslationConfig().duration(500).from(Direction.BOTTOM))
                .toShow();
    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onFail(Exception e) {

    }
}
