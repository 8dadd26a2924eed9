/*
 * Shows the shopping cart and keeps it in step with the server. Each change the user makes is
 * posted first, and on success the whole cart is fetched again instead of being edited locally.
 * getCartList is the one place that rebuilds the shared state: the valid SKUs, the total price,
 * the select-all flag, whether anything is selected and the comma-separated ids of selected SKUs.
 * The check, quantity and removal requests all end by calling it, and onResume calls it each time
 * the screen is shown. The delete and settle buttons read that state, so they act on what the last
 * successful load reported.
 */
package com.mall.jinyoushop.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.action.ToastAction;
import com.mall.jinyoushop.aop.SingleClick;
import com.mall.jinyoushop.app.TitleBarFragment;
import com.mall.jinyoushop.http.api.cart.CartListApi;
import com.mall.jinyoushop.http.api.cart.GoodsCheckedStatusApi;
import com.mall.jinyoushop.http.api.cart.GoodsNumChangedApi;
import com.mall.jinyoushop.http.api.cart.RemoveGoodsApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.mall.jinyoushop.ui.adapter.CartGoodsListAdapter;
import com.mall.jinyoushop.ui.dialog.MessageDialog;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public final class CartFragment extends TitleBarFragment<HomeActivity> implements ToastAction {

    private RecyclerView recyclerView;
    private LinearLayout llSelectAll;
    private ImageView imgSelectAll;
    private LinearLayout llPrice;
    private TextView tvPrice;
    private TextView tvToSettle;
    private TextView tvDelete;
    private CartGoodsListAdapter adapter;
    /**
     * True while the title bar offers Finish and the delete button replaces the price area; only
     * onRightClick flips it.
     */
    private boolean isDeleteMode = false;
    /**
     * Starts true, and a non-empty load clears it when any valid SKU is unchecked; the select-all
     * click sends its negation to the server.
     */
    private Boolean checkedAll = true;
    /**
     * Set by a non-empty load when at least one valid SKU is checked, and cleared by an empty
     * load; delete and settle refuse to go on while it is false.
     */
    private boolean haveSelect;
    /**
     * Holds only SKUs whose invalid flag is false; it is cleared and refilled on each successful
     * load and handed to the adapter.
     */
    private List<CartListApi.Bean.CartListBean.SkuListBean> skuList = new ArrayList<>();
    private TitleBar titleBar;
    /**
     * During a load it first gathers invalid SKU ids, then is replaced and refilled with the
     * comma-joined ids of checked SKUs, which removeGoods sends.
     */
    private StringBuffer sb;
    /**
     * Set to true when a load finds at least one invalid SKU.
     */
    private boolean isDefaultDelete= false;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    /**
     * Wires the adapter's per-item callbacks straight to server requests, so ticking an item or
     * changing its quantity posts at once and the reload that follows redraws the list.
     */
    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerview_cart);
        llSelectAll = findViewById(R.id.ll_select_all);
        imgSelectAll = findViewById(R.id.img_selected_all);
        llPrice = findViewById(R.id.ll_price);
        tvPrice = findViewById(R.id.tv_price);
        tvToSettle = findViewById(R.id.tv_to_settle);
        tvDelete = findViewById(R.id.tv_delete);

        adapter = new CartGoodsListAdapter(getContext());
        recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemStatusChangedListener(new CartGoodsListAdapter.OnItemStatusChangedListener() {
            @Override
            public void onChangedStatus(String skuId,boolean isChecked) {

                refershCheckedStatus(isChecked,skuId);
            }

            @Override
            public void onChangedNum(String skuId,int num) {
                refreshNumChanged(num,skuId);
            }
        });
        setOnClickListener(tvDelete,tvToSettle,llSelectAll);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not in initData, means the cart is fetched again whenever the
        // fragment comes back to the foreground.
        getCartList();
    }

    @Override
    public void onRightClick(View v) {
        // Swaps between the footer that shows the price and the one that shows delete; the flag is
        // flipped after the views change, so the branch reads the mode being left.
        if(isDeleteMode) {
            titleBar.setRightTitle(getString(R.string.edit));
            llPrice.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
        }else{
            titleBar.setRightTitle(getString(R.string.finish));
            llPrice.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
        }
        isDeleteMode = !isDeleteMode;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Fetches the cart and rebuilds every selection flag and the select-all icon from the server's
     * answer, so no local guess outlives a load.
     */
    private void getCartList(){
        EasyHttp.get(this)
                .api(new CartListApi())
                .request(new HttpCallback<HttpData<CartListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CartListApi.Bean> result) {
                        List<CartListApi.Bean.CartListBean> cartList = result.getResult().getCartList();
                        // Cleared before the null check so that an empty cart also drops the old
                        // items.
                        skuList.clear();
                        if(cartList != null && cartList.size() > 0) {
                            // Sums each group's goods price, skipping groups with no price detail;
                            // for groups of 12.5 and 7.5 the footer gets the formatted value of
                            // 20.0.
                            float price = 0f;
                            for (int i = 0; i < cartList.size(); i++) {
                                List<CartListApi.Bean.CartListBean.SkuListBean> skuListBeans = cartList.get(i).getSkuList();
                                for (int j = 0; j < skuListBeans.size(); j++) {
                                    boolean isInvalid = skuListBeans.get(j).getInvalid();
                                    // Invalid SKUs are kept out of the displayed list, and their
                                    // ids are collected in sb instead.
                                    if(isInvalid){
                                        if(sb == null){
                                            sb = new StringBuffer();
                                        }
                                        if(!TextUtils.isEmpty(sb.toString())){
                                            sb.append(",");
                                        }
                                      if(!sb.toString().contains(skuListBeans.get(j).getGoodsSku().getId())){
                                          sb.append(skuListBeans.get(j).getGoodsSku().getId());}
                                    }else {
                                        skuList.add(skuListBeans.get(j));
                                    }

                                }
                             CartListApi.Bean.CartListBean.PriceDetailDTOBean priceDetailDTO = cartList.get(i).getPriceDetailDTO();
                             if(priceDetailDTO != null){
                                 price += priceDetailDTO.getGoodsPrice();
                             }

                            }
                            if(sb != null && !TextUtils.isEmpty(sb.toString())){
                                isDefaultDelete = true;
                            }
                            adapter.setData(skuList);
                            tvPrice.setText(UiUtlis.decimalPrice(price));
                            // Both flags are recomputed from scratch: checkedAll stays true only
                            // if every valid SKU is checked, and haveSelect turns true as soon as
                            // one is.
                            checkedAll = true;
                            haveSelect = false;
                            // The fresh buffer drops the ids gathered above, so from here sb holds
                            // only checked valid SKUs, the ids that delete will send.
                            sb = new StringBuffer();
                            for (int i = 0; i < skuList.size(); i++) {
                                CartListApi.Bean.CartListBean.SkuListBean skuListBean = skuList.get(i);
                                boolean checked = skuListBean.getChecked();
                                if(checked){
                                    haveSelect = true;
                                    if(!TextUtils.isEmpty(sb.toString())){
                                        sb.append(",");
                                    }
                                    // Wrapping both sides in commas matches whole ids only, so an
                                    // id of 1 is not taken as already present inside an id of 11.
                                    if(!("," + sb + ",").contains("," + skuListBean.getGoodsSku().getId() + ",")){
                                        sb.append(skuListBean.getGoodsSku().getId());}
                                }else {
                                    checkedAll = false;
                                }
                            }

                            // The icon follows the recomputed flag, which also replaces the icon
                            // the select-all click set ahead of the request.
                            if(checkedAll){
                                imgSelectAll.setImageResource(R.mipmap.xz);
                            }else {
                                imgSelectAll.setImageResource(R.mipmap.wxz);
                            }

                        }else{
                            // Only the list, the price and the selection are reset here.
                            // checkedAll and sb keep their values from the last non-empty load.
                            adapter.setData(null);
                            haveSelect = false;
                            tvPrice.setText("0");

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure only shows the message; the list and flags keep their previous
                        // values.
                        toast(e.getMessage());
                    }
                });
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // Delete sends the ids in sb, the checked SKUs from the last load, so it needs a selection
        // and then a confirmation in the dialog.
        if (v == tvDelete) {
            if(!haveSelect){
                toast(R.string.please_select_order);
                return;
            }
                new MessageDialog.Builder(getActivity())
                        .setTitle(R.string.tip)
                        .setMessage(R.string.sure_delete)
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                            removeGoods();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
        }else if(v == llSelectAll){
            // The icon is flipped at once for feedback, then a request with no SKU id is sent
            // carrying the opposite of the current flag; the reload that follows sets the real
            // icon.
            if(checkedAll){
                imgSelectAll.setImageResource(R.mipmap.wxz);
            }else {
                imgSelectAll.setImageResource(R.mipmap.xz);
            }
             refershCheckedStatus(!checkedAll,null);
        }else if( v == tvToSettle){
            // Settling needs at least one valid item and at least one checked item before the
            // order screen is opened with the CART source and two empty arguments.
            if(skuList == null || skuList.size() ==0){
                toast(R.string.no_goods_in_cart);
                return;
            }

            if(haveSelect){
                ConfirmOrderActivity.start(getContext(),"CART","","");
            }else {
                toast(R.string.please_select_first);
            }
        }
    }
    /**
     * 修改商品选中状态
     */
    private void refershCheckedStatus(boolean isChecked,String skuId) {
        // The request is bound to the context cast to LifecycleOwner rather than to the fragment,
        // so the cast holds only while that context is one; a null skuId comes from select-all, a
        // real one from a single item.
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new GoodsCheckedStatusApi().setChecked(isChecked).setsKuId(skuId))
                .request(new HttpCallback<HttpData<GoodsCheckedStatusApi>>(this) {
                    @Override
                    public void onSucceed(HttpData<GoodsCheckedStatusApi> result) {
                        // Reloading after success is what refreshes the icons, the total and sb;
                        // nothing is updated locally.
                        getCartList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });

    }

    /**
     * 修购商品数量
     * @param num
     * @param skuId
     */
    private void refreshNumChanged(int num,String skuId){
        // Posts the new quantity for one SKU with the same lifecycle cast as the check request;
        // the total changes only once the reload returns.
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new GoodsNumChangedApi().setNum(num).setsKuId(skuId))
                .request(new HttpCallback<HttpData<GoodsNumChangedApi>>(this) {
                    @Override
                    public void onSucceed(HttpData<GoodsNumChangedApi> result) {
                        getCartList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 删除商品
     */
  final void removeGoods(){
        // Sends the current contents of sb as one comma-separated string, for example a1,b2 when
        // those two SKUs were checked in the last load.
        EasyHttp.delete(this)
                .api(new RemoveGoodsApi().setSkuIds(sb.toString()))
                .request(new HttpCallback<HttpData<RemoveGoodsApi>>(this) {
                    @Override
                    public void onSucceed(HttpData<RemoveGoodsApi> result) {
                       // The reload replaces the list and the selection state with what remains on
                       // the server.
                       getCartList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

}
