/*
 * Shows one product's detail screen: gallery banner, price and name, the chosen spec, a comment
 * preview, recommended goods, the rich-text description and a cart badge, each filled by its own
 * EasyHttp request. initView binds the views and wires the parameter popup, so a new SKU picked
 * there reruns getData and adding to the cart refreshes the badge. initData reads goodsId, sKuId
 * and type from the intent, then calls getData and getGoodsBanner. The shared type field switches
 * between normal-buy and group-buy ("collage") layouts, and showView may change it after each
 * detail response. For group-buy, a worker thread reads server time, computes the remaining time
 * to the promotion end and starts the countdown view on the UI thread.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.bean.PinTuanGoodsDetailMapBean;
import com.mall.jinyoushop.http.api.CollageItemApi;
import com.mall.jinyoushop.http.api.cart.CartCountApi;
import com.mall.jinyoushop.http.api.goods.BannerApi;
import com.mall.jinyoushop.http.api.goods.GoodsCommentApi;
import com.mall.jinyoushop.http.api.goods.GoodsDetailsApi;
import com.mall.jinyoushop.http.api.goods.RecommentGoodsListApi;
import com.mall.jinyoushop.http.api.mine.AfterSaleApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.comment.AllCommentActivity;
import com.mall.jinyoushop.ui.adapter.CollageListItemAdapter;
import com.mall.jinyoushop.ui.adapter.GoodsCommentAdapter;
import com.mall.jinyoushop.ui.adapter.GoodsImgBannerAdapter;
import com.mall.jinyoushop.ui.adapter.RecommentGoodsAdapter;
import com.mall.jinyoushop.ui.fragment.CartFragment;
import com.mall.jinyoushop.ui.popup.GoodsParamsSelectPop;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.RushBuyCountDownTimerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Screen state is held in fields that several async callbacks write and read; each request
 * callback updates only its own views, so responses may arrive in any order.
 */
public class GoodsDetailActivity extends AppActivity  {

    private ImageView imgBack;
    private LinearLayout llTitle;
    private TextView tvGoodsTitle, tvCommentTitle, tvDetailTitle, tvRecommendTitle;
    private TextView tvKf, tvShoppingCar, tvAddCar, tvCartNum, tvBuyNow;
    private NestedScrollView scrollView;

    private TextView tvGoodsImgIndex;
    private LinearLayout llGoodInfo, llGoodParams, llGoodsComment, llGoodDesc;
    private LinearLayout llGoodSpecif, llGoodParam;
    private TextView tvFriendBargain;
    private TextView tvType;
    private WebView webView;
    //拼团
    private LinearLayout collage_linear, llMoney;
    private LinearLayout no_collage_buy_linear, collage_buy_linear;
    private TextView collage_buy, no_collage_buy;
    private TextView tvGoodMoney, tvOriginalPrice, tvRemainNumber, tvGoodName;
    private TextView collageGoodName, collageGoodName2, collageNumber, collagePrice, noCollagePrice, collageEndTime;
    private CollageListItemAdapter collageListItemAdapter;
    private RecyclerView collageRv;
    private RecyclerView recyclerviewComment, recyclerviewRecommend;
    private TextView tvComentShowAll, tvCommentTotal;
    private GoodsCommentAdapter adapter;
    /**
     * Taken from the intent; every request here except the cart count uses it, and it is passed on
     * to AllCommentActivity.
     */
    private String goodsId;
    /**
     * Initial SKU from the intent; later SKU changes from the popup go straight to getData and do
     * not update this field.
     */
    public String sKuId;
    /**
     * Either "buy" or "collage"; set from the intent, then possibly overwritten by showView, and
     * read by showCollage and onClick paths.
     */
    public String type = "buy";//buy ,collage拼团
    private SmartRefreshLayout smart;
    private Banner banner;
    /**
     * Stays 0 until a banner response with at least one image arrives.
     */
    private int bannerCount;
    private GoodsParamsSelectPop goodsParamsSelectPop;//参数选择弹窗
    /**
     * Latest detail response, also handed to the popup so it can build its spec choices.
     */
    private GoodsDetailsApi.Bean goodsDetail;//商品详细信息
    /**
     * Null until the first successful detail response; the buy buttons do nothing while it is
     * null.
     */
    private GoodsDetailsApi.Bean.DataBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.back);
        llTitle = findViewById(R.id.title);
        tvGoodsTitle = findViewById(R.id.title_goods);
        tvCommentTitle = findViewById(R.id.title_comment);
        tvDetailTitle = findViewById(R.id.title_detail);
        tvRecommendTitle = findViewById(R.id.title_recommend);
        tvKf = findViewById(R.id.kf);
        tvShoppingCar = findViewById(R.id.shopping_car);
        tvAddCar = findViewById(R.id.add_car);
        tvBuyNow = findViewById(R.id.buy_now);
        tvCartNum = findViewById(R.id.tv_cart_num);
        smart = findViewById(R.id.smart);
        scrollView = findViewById(R.id.scrollView);
        banner = findViewById(R.id.good_banner);
        tvGoodsImgIndex = findViewById(R.id.good_banner_index);
        llGoodInfo = findViewById(R.id.ll_good_info);
        llGoodParams = findViewById(R.id.ll_good_params);
        llGoodsComment = findViewById(R.id.ll_goods_comment);
        llGoodDesc = findViewById(R.id.ll_good_desc);
        llMoney = findViewById(R.id.money_ll);
        tvGoodMoney = findViewById(R.id.good_money);
        tvOriginalPrice = findViewById(R.id.original_price);
        tvRemainNumber = findViewById(R.id.remaining_number);
        tvGoodName = findViewById(R.id.good_name);
        tvFriendBargain = findViewById(R.id.tv_friend_bargain);
        tvType = findViewById(R.id.tv_type);
        llGoodSpecif = findViewById(R.id.good_specif);
        llGoodParam = findViewById(R.id.good_param);
        webView = findViewById(R.id.goods_desc);
        tvCommentTotal = findViewById(R.id.comment_total);
        tvComentShowAll = findViewById(R.id.tv_comment_show_all);
        recyclerviewComment = findViewById(R.id.comment_rv);
        recyclerviewRecommend = findViewById(R.id.recommend_rv);
        collage_buy = findViewById(R.id.collage_buy);
        no_collage_buy = findViewById(R.id.no_collage_buy);
        collage_linear = findViewById(R.id.collage_linear);
        no_collage_buy_linear = findViewById(R.id.no_collage_buy_linear);
        collage_buy_linear = findViewById(R.id.collage_buy_linear);//拼团购买
        collageGoodName = findViewById(R.id.collageGoodsName);//拼团商品名称  在拼中
        collageGoodName2 = findViewById(R.id.collageGoodsName2);//拼团商品名称 未进行拼团
        collageRv = findViewById(R.id.collageRv);
        collageNumber = findViewById(R.id.collageNumber);
        collagePrice = findViewById(R.id.collagePrice);
        noCollagePrice = findViewById(R.id.noCollagePrice);
        collageEndTime = findViewById(R.id.collageEndTime);
        // 获取商品参数选择对话框
        goodsParamsSelectPop = new GoodsParamsSelectPop(this, null);
        //商品详细信息
        goodsParamsSelectPop.setOnSelectedParamsChangedListener(new GoodsParamsSelectPop.OnSelectedParamsChangedListener() {
            @Override
            public void onChanged(String skuId) {

                // Reloads detail, comments, recommendations and cart count for the newly chosen
                // SKU; the banner is not reloaded.
                getData(skuId);
            }

            @Override
            public void addCart() {
                //加入购物车后 购物车数量发生变化
                getCartCount();
            }
        });
        // 设置Banner滚动监听
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are zero-based, so with 5 images the second page shows "2/5".
                tvGoodsImgIndex.setText(position + 1 + "/" + bannerCount);
            }

            @Override
            public void onPageSelected(int position) {
                tvGoodsImgIndex.setText(position + 1 + "/" + bannerCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All these views are handled by onClick, which compares the clicked view by identity.
        setOnClickListener(imgBack, llGoodSpecif, tvBuyNow, tvAddCar, tvShoppingCar, collage_buy_linear, tvComentShowAll, no_collage_buy_linear, tvKf);
        //拼团
        timerView = findViewById(R.id.timerView);
        timerView.setTextColor(Color.WHITE);
        adapter = new GoodsCommentAdapter(getContext());
        recyclerviewComment.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerviewComment.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            finish();
        } else if (view == llGoodSpecif) {//选择规格

            // An empty type string opens the popup for a normal purchase or add-to-cart.
            goodsParamsSelectPop.setType("");
            goodsParamsSelectPop.setPopupGravity(Gravity.BOTTOM);
            goodsParamsSelectPop.showPopupWindow();

        } else if (view == tvBuyNow || view == no_collage_buy_linear) {//立即购买
            // The regular price is passed as the popup's display price; before the detail arrives
            // the tap is ignored.
            if (data != null) {
                goodsParamsSelectPop.setType("", UiUtlis.decimalPrice(data.getPrice()));
                goodsParamsSelectPop.setPopupGravity(Gravity.BOTTOM);
                goodsParamsSelectPop.showPopupWindow();
            }


        } else if (view == tvAddCar) {
            goodsParamsSelectPop.setType("");
            goodsParamsSelectPop.setPopupGravity(Gravity.BOTTOM);
            goodsParamsSelectPop.showPopupWindow();
        } else if (view == tvShoppingCar) {//购物车
            HomeActivity.start(getContext(), CartFragment.class);
        } else if (view == collage_buy_linear) {
            if (data != null) {
                // Group-buy purchase uses the promotion price rather than the regular price.
                goodsParamsSelectPop.setType("collage", UiUtlis.decimalPrice(data.getPromotionPrice()));
                goodsParamsSelectPop.setPopupGravity(Gravity.BOTTOM);
                goodsParamsSelectPop.showPopupWindow();
            }
        } else if (view == tvComentShowAll) {
            //跳转所有评论页面
            Intent intent = new Intent(this, AllCommentActivity.class);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        } else if (view == tvKf) {
            getUrl();
        }
    }

    /**
     * Fetches a URL string from AfterSaleApi, showing a progress dialog during the request, then
     * opens it in BrowserActivity; a failure only toasts the error message.
     */
    private void getUrl() {
        EasyHttp.get(this)
                .api(new AfterSaleApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        BrowserActivity.start(getContext(), data.getResult());

                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("goodsId");
            sKuId = intent.getStringExtra("sKuId");
            // type and pintuanId are read only when a type extra exists; otherwise type stays
            // "buy" and pintuanId stays null.
            if (intent.getStringExtra("type") != null) {
                type = intent.getStringExtra("type");//是否是拼团
                pintuanId = intent.getStringExtra("pintuanId");
            }
        }
        // Gives the popup the starting mode; showView may later change the field without resetting
        // the popup.
        goodsParamsSelectPop.setType(type);

        // Lays out from the intent's type before any detail is loaded; in collage mode this
        // already requests the group list with the intent's pintuanId.
        showCollage();//是否显示拼团布局
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The floating title bar appears only after scrolling past 240dp.
            if (scrollY > UiUtlis.dp2px(getContext(), 240)) {
                llTitle.setVisibility(View.VISIBLE);
            } else {
                llTitle.setVisibility(View.GONE);
            }
            // Tab boundaries are cumulative measured heights: banner 600 + info 300 + params 100
            // gives cStart 1000; with comments 500, scrollY 1200 selects the comment tab and 1600
            // moves on to the detail range.
            int cStart = (banner.getMeasuredHeight()) + llGoodInfo.getMeasuredHeight() + llGoodParams.getMeasuredHeight();
            int cEnd = llGoodsComment.getMeasuredHeight();
            int detailEnd = llGoodDesc.getMeasuredHeight();

            if (scrollY < cStart) {
                tvGoodsTitle.setSelected(true);
                tvDetailTitle.setSelected(false);
                tvCommentTitle.setSelected(false);
                tvRecommendTitle.setSelected(false);
            } else if (scrollY < cStart + cEnd) {
                tvGoodsTitle.setSelected(false);
                tvDetailTitle.setSelected(false);
                tvCommentTitle.setSelected(true);
                tvRecommendTitle.setSelected(false);
            } else if (scrollY < cStart + cEnd + detailEnd) {
                tvGoodsTitle.setSelected(false);
                tvDetailTitle.setSelected(true);
                tvCommentTitle.setSelected(false);
                tvRecommendTitle.setSelected(false);
            } else {
                tvGoodsTitle.setSelected(false);
                tvDetailTitle.setSelected(false);
                tvCommentTitle.setSelected(false);
                tvRecommendTitle.setSelected(true);
            }
        });
        // Starts the first load with the intent's SKU; the banner is requested once here and is
        // not tied to SKU changes.
        getData(sKuId);
        getGoodsBanner();
    }

    /**
     * 显示或隐藏普通商品或拼团商品
     */
    private void showCollage() {
        if (type.equals("collage")) {
            collage_linear.setVisibility(View.VISIBLE);
            llGoodInfo.setVisibility(View.GONE);
            no_collage_buy_linear.setVisibility(View.VISIBLE);
            collage_buy_linear.setVisibility(View.VISIBLE);
            tvAddCar.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.GONE);
            initCollageRv();
            // Uses the fields, which come either from the intent or from the latest PINTUAN
            // promotion entry.
            getCollageItem(pintuanId, sKuId);
        } else {
            collage_linear.setVisibility(View.GONE);
            llGoodInfo.setVisibility(View.VISIBLE);
            no_collage_buy_linear.setVisibility(View.GONE);
            collage_buy_linear.setVisibility(View.GONE);
            tvAddCar.setVisibility(View.VISIBLE);
            tvBuyNow.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 初始化拼团信息
     */
    private void initCollageInfo(String name, String sellingPoint, String number, String price, String singlePrice, String endTime) {


        // getBjTime opens a network connection, which cannot run on the main thread, so the time
        // lookup runs on its own thread and getEndTime posts the result back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getEndTime(getBjTime() + "", endTime);
            }
        }).start();

        collageGoodName.setText("" + name);


        collageGoodName2.setText("" + sellingPoint);

        // A null or empty required number shows as "0" followed by the pin label.
        if (TextUtils.isEmpty(number)) {
            collageNumber.setText("0" + getString(R.string.pin));
        } else {
            collageNumber.setText(number + getString(R.string.pin));
        }
        collagePrice.setText(getString(R.string.yuan) + price + "");
        noCollagePrice.setText(getString(R.string.signal_price) + singlePrice + "");
        // Shows the end time string exactly as passed; from showView it is a millisecond
        // timestamp.
        collageEndTime.setText("" + endTime);
        collage_buy.setText(getString(R.string.yuan) + price + "");
        no_collage_buy.setText(getString(R.string.yuan) + singlePrice + "");
    }

    /**
     * 初始化拼团列表
     */
    private void initCollageRv() {
        // A row's button preselects that row's SKU and parent order number on the popup, then
        // opens it in collage mode.
        collageListItemAdapter = new CollageListItemAdapter(this).setOnButtonClickListener((skuId, parentOrderSn) -> {
            goodsParamsSelectPop.setType("collage");
            goodsParamsSelectPop.skuId = skuId;
            goodsParamsSelectPop.parentOrderSn = parentOrderSn;
            goodsParamsSelectPop.setPopupGravity(Gravity.BOTTOM);
            goodsParamsSelectPop.showPopupWindow();

        });
        collageRv.setLayoutManager(new LinearLayoutManager(this));
        collageRv.setAdapter(collageListItemAdapter);
    }

    /**
     * 获取拼团信息
     */
    private void getCollageItem(String pintuanId, String sKuId) {
        EasyHttp.get(this)
                .api(new CollageItemApi()
                        .setPintuanId(pintuanId)
                        .setSkuId(sKuId))
                .request(new HttpCallback<HttpData<List<CollageItemApi.CollageItemBean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<List<CollageItemApi.CollageItemBean>> data) {
                        // The SKU is set on the adapter before its data, so rows are bound with
                        // the current SKU.
                        collageListItemAdapter.setsKuId(sKuId);
                        collageListItemAdapter.setData(data.getResult());

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures fall back to the base callback's handling, with no extra
                        // message here.
                        super.onFail(e);
                    }
                });
    }

    /**
     * Fires four independent requests; none waits for another, and each callback fills its own
     * part of the screen.
     */
    private void getData(String sKuId) {
        getGoodsInfo(sKuId);
        getGoodsComment();
        getRecommentGoods(goodsId);
        getCartCount();
    }

    /**
     * 获取购物车数量
     */
    private void getCartCount() {
        EasyHttp.get(this)
                .api(new CartCountApi())
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        String result = data.getResult();
                        // A null result or "0" hides the badge; a result such as "3" is shown
                        // as-is.
                        if (result == null || Integer.parseInt(result) == 0) {
                            tvCartNum.setVisibility(View.GONE);
                        } else {
                            tvCartNum.setVisibility(View.VISIBLE);
                            tvCartNum.setText(result);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Any request failure hides the badge instead of showing a stale count.
                        tvCartNum.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 获取商品评论列表
     */
    private void getGoodsComment() {
        EasyHttp.get(this)
                .api(new GoodsCommentApi().setGoodsId(goodsId))
                .request(new HttpCallback<HttpData<GoodsCommentApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GoodsCommentApi.Bean> data) {
                        if (data == null) return;
                        List<GoodsCommentApi.Bean.RecordsBean> records = data.getResult().getRecords();
                        List<GoodsCommentApi.Bean.RecordsBean> previewRecords = new ArrayList<>();
                        // With three or more records only the first two are shown; with zero, one,
                        // two or a null list the list is passed through unchanged.
                        if (records != null && records.size() > 2) {
                            previewRecords.add(records.get(0));
                            previewRecords.add(records.get(1));
                            adapter.setData(previewRecords);
                        } else {
                            adapter.setData(records);
                        }
                        // The total comes from the response, not the preview size, followed by a
                        // closing parenthesis.
                        tvCommentTotal.setText(getString(R.string.user_comment) + data.getResult().getTotal() + ")");
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * 获取商品推荐列表
     */
    private void getRecommentGoods(String goodsId) {
        EasyHttp.get(this)
                .api(new RecommentGoodsListApi().setRecommend("true").setCurrentGoodsId(goodsId))
                .request(new HttpCallback<HttpData<RecommentGoodsListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RecommentGoodsListApi.Bean> data) {
                        // A new adapter and two-column grid are installed on every success, before
                        // the null check, so a null response leaves an empty grid.
                        RecommentGoodsAdapter adapter = new RecommentGoodsAdapter(getContext());
                        recyclerviewRecommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        recyclerviewRecommend.setAdapter(adapter);
                        if (data == null) return;
                        adapter.addData(data.getResult().getContent());
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 获取商品信息
     */
    private void getGoodsInfo(String goodsSkuId) {
        EasyHttp.get(this)
                .api(new GoodsDetailsApi().setGoodsId(goodsId).setSkuId(goodsSkuId))
                .request(new HttpCallback<HttpData<GoodsDetailsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GoodsDetailsApi.Bean> data) {
                        goodsDetail = data.getResult();
                        //因为 弹出的veiw需要用服务器返回的数据  所以请求到商品信息后  重新设置此信息
                        goodsParamsSelectPop.setGoodDetail(goodsDetail, goodsSkuId);
                        // Rendering runs after the popup is updated, so the popup already holds
                        // this response when showView may switch modes.
                        showView(goodsDetail);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showView(GoodsDetailsApi.Bean bean) {
        // Cached for onClick; if the response carries no data, nothing on screen changes.
        data = bean.getData();
        if (data != null) {
            tvGoodMoney.setText(UiUtlis.decimalPrice(data.getPrice()));
            tvRemainNumber.setText(getString(R.string.only) + data.getQuantity() + getString(R.string.p));
            tvGoodName.setText(data.getGoodsName());
            // Defaults to now, so collage mode without a PINTUAN entry gets a countdown of about
            // zero.
            Long endTime = System.currentTimeMillis();
            Map<String, PinTuanGoodsDetailMapBean> promotionMap = bean.getPromotionMap();
            if (promotionMap != null && promotionMap.size() > 0) {
                for (Map.Entry<String, PinTuanGoodsDetailMapBean> stringPinTuanGoodsDetailMapBeanEntry : promotionMap.entrySet()) {
                    PinTuanGoodsDetailMapBean pinTuanGoodsDetailMapBean = stringPinTuanGoodsDetailMapBeanEntry.getValue();
                    // A key containing "PINTUAN" switches to collage and records its id, required
                    // count and end time; if several keys match, the last one iterated wins.
                    if (stringPinTuanGoodsDetailMapBeanEntry.getKey().contains("PINTUAN")) {
                        endTime = pinTuanGoodsDetailMapBean.getEndTime();
                        type = "collage";
                        pintuanId = pinTuanGoodsDetailMapBean.getId();
                        requiredNumber = pinTuanGoodsDetailMapBean.getRequiredNum() + "";
                    } else if (stringPinTuanGoodsDetailMapBeanEntry.getKey().contains("KANJIA")) {//砍价活动
                    }
                }
            } else {
                // An empty or null promotion map forces normal-buy even if the intent asked for
                // collage; a non-empty map without PINTUAN keeps the previous type.
                type = "buy";
            }
            // Reapplies the layout for the possibly changed type before the collage texts are
            // filled.
            showCollage();
            if (type.equals("collage")) {
                // requiredNumber may still be null when collage came only from the intent, which
                // initCollageInfo shows as "0".
                initCollageInfo(data.getGoodsName(), data.getSellingPoint(), requiredNumber, UiUtlis.decimalPrice(data.getPromotionPrice()) + "", UiUtlis.decimalPrice(data.getPrice()) + "", endTime + "");
            }

            // Finds the spec entry whose skuId matches the shown SKU.
            List<GoodsDetailsApi.Bean.SpecsBean> specsBeans = bean.getSpecs();
            for (int i = 0; i < specsBeans.size(); i++) {
                if (data.getId().equals(specsBeans.get(i).getSkuId())) {
                    List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> specValuesBeans = specsBeans.get(i).getSpecValues();
                    // Values are walked from last to first and each non-"images" value overwrites
                    // the label, so the first such value in list order wins: [color-red, size-L]
                    // shows "color - red".
                    for (int valueIndex = specValuesBeans.size() - 1; valueIndex >= 0; valueIndex--) {
                        GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean specValuesBean = specValuesBeans.get(valueIndex);
                        String specName = specValuesBean.getSpecName();
                        if (!"images".equals(specName)) {
                            tvType.setText(specValuesBean.getSpecName() + " - " + specValuesBean.getSpecValue());
                        }
                    }
                }
            }

            // 富文本
            webView.loadDataWithBaseURL(null, getHtmlData(data.getIntro()), "text/html", "utf-8", null);
        }
    }

    /**
     * 获取 HTML 数据
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    private RushBuyCountDownTimerView timerView;

    /**
     * Runs on the worker thread: the millisecond difference is split into days, hours, minutes and
     * seconds; 90,061,000 ms gives 1 day, 1 hour, 1 minute, 1 second. A past end time gives
     * negative parts.
     */
    private void getEndTime(String startTime, String endTime) {
        // A non-numeric start or end string throws here, is caught below, and the timer is left
        // unchanged.
        try {
            long count = Long.parseLong(endTime) - Long.parseLong(startTime);
            long day = count / (1000 * 60 * 60 * 24);
            long hour = (count / (1000 * 60 * 60) - day * 24);
            long min = ((count / (1000 * 60)) - day * 24 * 60 - hour * 60);
            long s = (count / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            Log.e("tag", "day =" + day);
            Log.e("tag", "hour =" + hour);
            Log.e("tag", "min =" + min);
            Log.e("tag", "second =" + s);

            // View updates must happen on the UI thread, so the computed parts are posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timerView.setTime((int) day, (int) hour, (int) min, (int) s);
                    timerView.start();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回北京时间
     */
    private Long getBjTime() {
        // Reads the server time from the Date header of an HTTP response. If the connection or the
        // URL fails, or the header is missing, the device clock is used instead.
        URL url = null;
        Long time = 0L;
        try {
            // The time source URL comes from AppConfig; this blocking call is why callers run it
            // off the main thread.
            url = new URL(AppConfig.getTimeUrl());
            try {
                URLConnection uc = url.openConnection();//生成连接对象
                uc.connect(); //发出连接
                time = uc.getDate(); //取得网站日期时间（时间戳）
                ((HttpURLConnection) uc).disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return time == 0 ? System.currentTimeMillis() : time;
    }



    private int mAlpha;
    /**
     * Comes from the intent or from the PINTUAN promotion entry in showView, and is sent with the
     * group-list request.
     */
    private String pintuanId;



    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // super stores the view and fragment state, then clear() empties the bundle, so a
        // recreated activity restores none of it.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * String form of the promotion's required member count; null until a PINTUAN entry has been
     * seen.
     */
    private String requiredNumber;

    /**
     * 获取商品轮播图
     */
    private void getGoodsBanner() {
        EasyHttp.get(this)
                .api(new BannerApi().setGoodsId(goodsId))
                .request(new HttpCallback<HttpData<BannerApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<BannerApi.Bean> data) {
                        List<String> urlList = data.getResult().getGoodsGalleryList();

                        // An empty list leaves the banner without an adapter and bannerCount at 0.
                        if (urlList.size() > 0) {
                            banner.setAdapter(new GoodsImgBannerAdapter(urlList));
                            bannerCount = urlList.size();
                            // Sets the label immediately, since no page event fires until the user
                            // swipes.
                            tvGoodsImgIndex.setText("1/" + bannerCount);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }
}
