/*
 * Shows a two-tab promotions screen: a bargain tab fed by two list requests and a group-buy tab
 * fed by one paged request, each inside its own pull-to-refresh layout. initView binds the views
 * and calls initRv to attach four grid adapters. initData then fetches data according to flagKj,
 * which is -1 before the first load, 0 for the bargain tab and 1 for the group-buy tab. Tab clicks
 * change flagKj and restyle the tabs through modelStatus without fetching anything, while
 * pull-to-refresh and load-more adjust the current tab's page counter and call initData again. The
 * network callbacks end whichever refresh or load-more animation is running and show an error
 * dialog on failure.
 */
package com.mall.jinyoushop.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.TitleBarFragment;
import com.mall.jinyoushop.http.api.BargainRushApi;
import com.mall.jinyoushop.http.api.BargainRushingApi;
import com.mall.jinyoushop.http.api.CollageApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.SearchActivity;
import com.mall.jinyoushop.ui.adapter.BargainRushAdapter;
import com.mall.jinyoushop.ui.adapter.BargainRushAdapter2;
import com.mall.jinyoushop.ui.adapter.CollageAdapter;
import com.mall.jinyoushop.ui.adapter.CollageTwoAdapter;
import com.mall.jinyoushop.ui.bean.BargainRushBean;
import com.mall.jinyoushop.ui.bean.CollageBean;
import com.mall.jinyoushop.ui.dialog.TipsDialog;
import com.mall.jinyoushop.utils.UiUtlis;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.base.BaseAdapter;
import com.shopping.base.BaseDialog;
import com.shopping.widget.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is the refresh and load-more listener of both refresh layouts, so the callbacks
 * below tell the tabs apart by flagKj, not by the layout passed in.
 */
public class ActivityFragment extends TitleBarFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener, OnRefreshLoadMoreListener {

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    private RecyclerView rushRv;
    private RecyclerView rushRv2;
    private RecyclerView collageRv;
    private RecyclerView collageRvTwo;
    private ImageView back;
    private ImageView back_pt;
    private LinearLayout top_linear;
    private TextView search;
    private TextView kj_tv;
    private TextView pt_tv;
    private LinearLayout kj_model;
    private RelativeLayout pt_model;
    private LinearLayout line1;
    private BargainRushAdapter rushAdapter;
    private BargainRushAdapter2 rushAdapter2;
    private CollageAdapter collageAdapter;
    private CollageTwoAdapter collageTwoAdapter;

    /**
     * smart belongs to the bargain tab and smart_pt to the group-buy tab; each request's callbacks
     * finish only its own tab's layout.
     */
    private SmartRefreshLayout smart,smart_pt;


    private TextView tvRules,tvRulesCollage;
    @Override
    protected void initView() {
        tvRules=findViewById(R.id.tv_rules);
        tvRules.setOnClickListener(this);
        tvRulesCollage=findViewById(R.id.tv_rules_collage);
        tvRulesCollage.setOnClickListener(this);
        kj_tv = findViewById(R.id.kj_tv);
        pt_tv = findViewById(R.id.pt_tv);
        kj_model = findViewById(R.id.kj_model);
        pt_model = findViewById(R.id.pt_model);
        kj_tv.setOnClickListener(this);
        pt_tv.setOnClickListener(this);
        back = findViewById(R.id.back);
        back_pt = findViewById(R.id.back_pt);
        rushRv = findViewById(R.id.rushRv);
        rushRv2 = findViewById(R.id.rushRv2);
        top_linear = findViewById(R.id.top_linear);
        // The top banner and the line1 header each pick one of two image variants from the same
        // UiUtlis.isIn() flag.
        if (UiUtlis.isIn()) {
            top_linear.setBackground(getResources().getDrawable(R.mipmap.rush_top_bg_in));
        } else {
            top_linear.setBackground(getResources().getDrawable(R.mipmap.rush_top_bg));
        }
        collageRv = findViewById(R.id.collageRv);
        collageRvTwo = findViewById(R.id.collageRv_two);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        line1 = findViewById(R.id.line1);
        if (UiUtlis.isIn()) {
            line1.setBackground(getResources().getDrawable(R.mipmap.topbj_in));
        } else {
            line1.setBackground(getResources().getDrawable(R.mipmap.topbj));
        }
        smart = findViewById(R.id.smart);
        smart_pt = findViewById(R.id.smart_pt);
        initRv();
        // The listener is attached only when the layout is found in R.layout.activity_fragment.
        if (smart != null) {
            smart.setOnRefreshLoadMoreListener(this);
        }
        if (smart_pt != null) {
            smart_pt.setOnRefreshLoadMoreListener(this);
        }
        // INVISIBLE keeps back_pt's space in its layout, while GONE removes back's space entirely.
        back.setVisibility(View.GONE);
        back_pt.setVisibility(View.INVISIBLE);
        // The cast assumes search sits inside a LinearLayout; any other parent type throws
        // ClassCastException here. The 89 dp top margin is converted to pixels for the screen
        // density.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) search.getLayoutParams();
        layoutParams.topMargin = UiUtlis.dp2px(getContext(), 89);
        search.setLayoutParams(layoutParams);
    }

    /**
     * Each tab gets a single-column grid (rushRv, collageRv) and a two-column grid (rushRv2,
     * collageRvTwo). Item clicks are registered with empty handler bodies.
     */
    private void initRv() {
        rushAdapter = new BargainRushAdapter(getContext());
        rushAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            }
        });

        rushRv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rushRv.setAdapter(rushAdapter);


        rushAdapter2 = new BargainRushAdapter2(getContext());
        rushAdapter2.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            }
        });

        rushRv2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rushRv2.setAdapter(rushAdapter2);

        collageAdapter = new CollageAdapter(getContext());
        collageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            }
        });

        collageRv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        collageRv.setAdapter(collageAdapter);

        collageTwoAdapter = new CollageTwoAdapter(getContext());
        collageTwoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            }
        });

        collageRvTwo.setLayoutManager(new GridLayoutManager(getContext(), 2));
        collageRvTwo.setAdapter(collageTwoAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    /**
     * On the first call (flagKj -1), both tabs load and flagKj becomes 0, which also keeps the
     * flagKj==1 check below from loading the group-buy list a second time. After that, only the
     * current tab's data is fetched, using that tab's page counter.
     */
    @Override protected void initData() {
        if(flagKj==-1){
            getKjData();
            getPtData();
            flagKj=0;
        }else if(flagKj==0){
            getKjData();
        }
        if(flagKj==1){
            getPtData();
        }

    }

    /**
     * Requests 15 group-buy items for page pageNumberPt, with empty category and name filters.
     */
    private void getPtData() {
        EasyHttp.get(this)
                .api(new CollageApi().setPageNumber(pageNumberPt)
                        .setPageSize(15)
                        .setCategoryPath("")
                        .setGoodsName(""))
                .request(new HttpCallback<HttpData<CollageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CollageBean> result) {
                        if (smart_pt.isRefreshing()) {
                            smart_pt.finishRefresh();
                        }
                        if (smart_pt.isLoading()) {
                            smart_pt.finishLoadMore();
                        }
                        CollageBean data = result.getResult();
                        // Page 1 is split: the first three records go to the single-column
                        // collageAdapter and the rest to the two-column collageTwoAdapter. For
                        // example, 15 records give 3 and 12, and 2 records give 2 and an empty
                        // list. Later pages are appended to the two-column list only.
                        if (pageNumberPt == 1) {
                            List<CollageBean.RecordsBean> records = new ArrayList<>();
                            List<CollageBean.RecordsBean> records2 = new ArrayList<>();
                            for (int i = 0; i < data.getRecords().size(); i++) {
                                if (i < 3) {
                                    records.add(data.getRecords().get(i));
                                } else {
                                    records2.add(data.getRecords().get(i));
                                }
                            }
                            collageAdapter.setData(records);
                            collageTwoAdapter.setData(records2);
                        } else {
                            collageTwoAdapter.addData(data.getRecords());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The failed page is asked for again on the next load-more.
                        if (pageNumberPt > 1) {
                            pageNumberPt--;
                        }
                        if (smart_pt.isRefreshing()) {
                            smart_pt.finishRefresh();
                        }
                        if (smart_pt.isLoading()) {
                            smart_pt.finishLoadMore();
                        }
                        new TipsDialog.Builder(getActivity()).setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();

                    }
                });

    }

    /**
     * Sends two requests at once: the paged BargainRushApi list for page pageNumber, and the
     * in-progress BargainRushingApi list, which always asks for page 1. Both callbacks end the
     * animation on smart, so the first response to arrive finishes it.
     */
    private void getKjData() {
        EasyHttp.get(this)
                .api(new BargainRushApi().setPageNumber(pageNumber)
                        .setPageSize(15)
                        .setPromotionStatus("START"))
                .request(new HttpCallback<HttpData<BargainRushBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BargainRushBean> result) {
                        if (smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                        if (smart.isLoading()) {
                            smart.finishLoadMore();
                        }
                        BargainRushBean data = result.getResult();
                        // Page 1 replaces the two-column list; later pages append to it.
                        if (pageNumber == 1) {
                            rushAdapter2.setData(data.getRecords());
                        } else {
                            rushAdapter2.addData(data.getRecords());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The failed page is asked for again on the next load-more.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        if (smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                        if (smart.isLoading()) {
                            smart.finishLoadMore();
                        }
                        new TipsDialog.Builder(getActivity()).setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();
                    }
                });

        /**砍价中**/
        EasyHttp.get(this)
                .api(new BargainRushingApi().setPageNumber(1)
                        .setPageSize(15)
                        .setPromotionStatus("START"))
                .request(new HttpCallback<HttpData<List<BargainRushingApi.bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BargainRushingApi.bean>> result) {
                        if (smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                        if (smart.isLoading()) {
                            smart.finishLoadMore();
                        }
                        // This always replaces the single-column list with the page-1 result, so a
                        // load-more on the bargain tab refetches and resets this list rather than
                        // extending it.
                        rushAdapter.setData(result.getResult());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // No page counter is touched here because this request is fixed to page 1.
                        if (smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                        if (smart.isLoading()) {
                            smart.finishLoadMore();
                        }
                        new TipsDialog.Builder(getActivity()).setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();
                    }
                });
    }

    /**
     * Current tab: -1 before the first initData, 0 for bargain, 1 for group-buy. It is read by
     * initData, modelStatus, onLoadMore and onRefresh.
     */
    private int flagKj = -1;


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_rules:
                // Each rules dialog inflates its own layout and closes through the tv_know view in
                // that layout.
                new BaseDialog.Builder<>(getActivity()).setContentView(R.layout.popup_kj)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.tv_know, (dialog,view2)->{
                            dialog.dismiss();
                        })
                        .show();
                break;
            case R.id.tv_rules_collage:
                new BaseDialog.Builder<>(getActivity()).setContentView(R.layout.popup_pt)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.tv_know, (dialog,view2)->{
                            dialog.dismiss();
                        })
                        .show();
                break;
            // Switching tabs restyles the header and swaps the visible content but fetches
            // nothing, so the tab shows whatever was loaded earlier.
            case R.id.kj_tv:
                flagKj = 0;
                modelStatus();
                break;
            case R.id.pt_tv:
                flagKj = 1;
                modelStatus();
                break;
            case R.id.search:
                startActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {

    }

    /**
     * Highlights the selected tab with red text and the top_xz background, clears the other tab's
     * background, and shows only the matching content container. With flagKj at -1, nothing
     * changes.
     */
    private void modelStatus() {
        if (flagKj == 0) {
            kj_tv.setTextColor(getResources().getColor(R.color.red_f91924));
            pt_tv.setTextColor(getResources().getColor(R.color.FFFEFD));
            kj_tv.setBackground(getResources().getDrawable(R.mipmap.top_xz));
            pt_tv.setBackground(null);
            kj_model.setVisibility(View.VISIBLE);
            pt_model.setVisibility(View.GONE);
        } else if (flagKj == 1) {
            pt_tv.setTextColor(getResources().getColor(R.color.red_f91924));
            kj_tv.setTextColor(getResources().getColor(R.color.FFFEFD));
            pt_tv.setBackground(getResources().getDrawable(R.mipmap.top_xz));
            kj_tv.setBackground(null);
            pt_model.setVisibility(View.VISIBLE);
            kj_model.setVisibility(View.GONE);
        }
    }

    /**
     * One 1-based page counter per tab, so each tab pages independently.
     */
    private int pageNumber = 1;
    private int pageNumberPt = 1;


    /**
     * Example: on the bargain tab with pageNumber 2, load-more sets it to 3 and initData fetches
     * page 3; if that fails, getKjData's onFail brings it back to 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (flagKj == 0) {
            pageNumber++;
        } else if (flagKj == 1) {
            pageNumberPt++;
        }
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success handlers replace the paged list instead of appending to
        // it.
        if (flagKj == 0) {
            pageNumber = 1;
        } else if (flagKj == 1) {
            pageNumberPt = 1;
        }
        initData();
    }
}
