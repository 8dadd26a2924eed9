/*
 * Bargain promotion page with two lists: a single-column list filled from BargainRushingApi and a
 * two-column grid filled from BargainRushApi. initData sends both requests. pageNumber decides
 * which grid page is fetched and whether it replaces the grid or is appended to it, while the
 * single-column list is always reloaded from page 1. A rules button opens a popup, and a failed
 * request shows its message in a tips dialog.
 */
package com.mall.jinyoushop.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.BargainRushApi;
import com.mall.jinyoushop.http.api.BargainRushingApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.BargainRushAdapter;
import com.mall.jinyoushop.ui.adapter.BargainRushAdapter2;
import com.mall.jinyoushop.ui.bean.BargainRushBean;
import com.mall.jinyoushop.ui.dialog.TipsDialog;
import com.mall.jinyoushop.utils.UiUtlis;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.base.BaseAdapter;
import com.shopping.base.BaseDialog;

import java.util.List;

/**
 * The activity is its own refresh and load-more listener, and both callbacks only adjust
 * pageNumber and call initData again.
 */
public class BargainRushActivity extends AppActivity implements OnRefreshLoadMoreListener {

    private RecyclerView rushRv, rushRv2;
    private BargainRushAdapter rushAdapter;
    private BargainRushAdapter2 rushAdapter2;
    private ImageView back;
    /**
     * Grid page to fetch, starting at 1. Load-more raises it, refresh and onResume reset it, and a
     * failed later page lowers it again.
     */
    private int pageNumber = 1;
    private TextView tvRules;
    private SmartRefreshLayout smart;
    private LinearLayout top_linear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bargain_rush;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        rushRv = findViewById(R.id.rushRv);
        rushRv2 = findViewById(R.id.rushRv2);
        tvRules = findViewById(R.id.tv_rules);
        tvRules.setOnClickListener(this);
        smart = findViewById(R.id.smart);
        top_linear = findViewById(R.id.top_linear);
        // UiUtlis.isIn() chooses between the two header background images.
        if (UiUtlis.isIn()){
            top_linear.setBackground(getResources().getDrawable(R.mipmap.rush_top_bg_in));
        }else {

            top_linear.setBackground(getResources().getDrawable(R.mipmap.rush_top_bg));
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        initRv();
        smart.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvRules) {
            // The rules popup is built anew on each tap, and its tv_know button only dismisses it.
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.popup_kj)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setOnClickListener(R.id.tv_know, (dialog, widget) -> {
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    private void initRv() {
        rushAdapter = new BargainRushAdapter(this);
        rushAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

            }
        });
        // A grid with a span count of 1 lays the items out as a single column.
        rushRv.setLayoutManager(new GridLayoutManager(this, 1));
        rushRv.setAdapter(rushAdapter);

        rushAdapter2 = new BargainRushAdapter2(this);
        rushAdapter2.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

            }
        });
        // A span count of 2 places the grid items two per row.
        rushRv2.setLayoutManager(new GridLayoutManager(this, 2));
        rushRv2.setAdapter(rushAdapter2);
    }

    @Override
    protected void initData() {
        // Both requests are sent at once with no order between them, and only this first one uses
        // pageNumber.
        EasyHttp.get(this)
                .api(new BargainRushApi().setPageNumber(pageNumber)
                        .setPageSize(15).setPromotionStatus("START"))
                .request(new HttpCallback<HttpData<BargainRushBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<BargainRushBean> data) {
                        // Either gesture can lead here, so each indicator is checked and stopped
                        // on its own.
                        if (smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                        if (smart.isLoading()) {
                            smart.finishLoadMore();
                        }
                        BargainRushBean result = data.getResult();
                        // Page 1 replaces the grid, for example after a refresh. Later pages are
                        // appended, so loading page 2 adds up to 15 items after page 1's items.
                        if (pageNumber == 1) {
                            rushAdapter2.setData(result.getRecords());
                        } else {
                            rushAdapter2.addData(result.getRecords());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                        if (smart.isLoading()) {
                            smart.finishLoadMore();
                        }
                        // Failures show the message in a tips dialog, and a failed later page is
                        // asked for again on the next load-more.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                // 提示文本内容
                                .setMessage(e.getMessage())
                                .show();
                    }
                });


        EasyHttp.get(this)
                .api(new BargainRushingApi().setPageNumber(1)
                        .setPageSize(15).setPromotionStatus("START"))
                .request(new HttpCallback<HttpData<List<BargainRushingApi.bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BargainRushingApi.bean>> data) {


                        // setData replaces the whole list with the result.
                        rushAdapter.setData(data.getResult());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                        // A failure here changes no page state; it only shows the message.
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                // 提示文本内容
                                .setMessage(e.getMessage())
                                .show();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incrementing before initData makes the grid request ask for the next page, for example
        // going from 1 to 2, and the result is appended.
        pageNumber++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the grid result replace the current items.
        pageNumber = 1;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts again from page 1, so the grid is replaced rather than a page appended twice.
        pageNumber = 1;
        initData();
    }
}
