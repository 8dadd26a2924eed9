/*
 * Shows a paged list of order items still waiting for a comment. Each time the fragment resumes it
 * resets to page 1, clears the adapter and requests orders ten at a time with an UNFINISHED
 * comment status. Pull-to-refresh asks for page 1 again, and load-more asks for the page after
 * mPageNumber. One callback serves all three paths: it stops the refresh indicators, flattens each
 * order's items into rows, then replaces the rows on page 1 or appends them on later pages.
 */
package com.mall.jinyoushop.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.AppFragment;
import com.mall.jinyoushop.http.api.order.OrderListApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.PingJiaListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * ProName: 商城
 * ClassName : PingJiaFragment
 * Description : 订单评价详情
 */
public final class PingJiaFragment extends AppFragment<AppActivity>
        implements OnRefreshLoadMoreListener {
    public static final String PING_JIA_TAG_KEY = "PING_JIA_TAG_KEY";

    public static PingJiaFragment newInstance() {
        return new PingJiaFragment();
    }

    private AlertDialog dialog;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private TextView tvNoData;
    private PingJiaListAdapter adapter;
    /**
     * Last page that was accepted, used as the base for load-more. It is reset in onResume and
     * updated in the request callback.
     */
    private int mPageNumber = 1;
    private String tag;
    private String selectReason;
    private String sn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ping_jia;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        tvNoData = findViewById(R.id.tv_no_data);
        adapter = new PingJiaListAdapter(getContext());
        // 刷新和加载更多的监听
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Needed so that pulling up calls onLoadMore, which requests the next page.
        mRefreshLayout.setEnableLoadMore(true);
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新评论列表
        mPageNumber = 1;//将页码重置
        adapter.clearData();
        getWaitPingJiaList(this.mPageNumber);
    }

    /**
     * @param pageNumber 页码
     * @Description 获取要进行评价的商品
     */
    private void getWaitPingJiaList(int pageNumber) {
        // Page size counts orders, not rows, so one page can yield more or fewer than ten items.
        EasyHttp.get(this)
                .api(new OrderListApi()
                        .setPageSize(10)
                        .setPageNumber(pageNumber)
                        .setLoadStatus("more")
                        .setCommentStatus("UNFINISHED")
                )
                .request(new HttpCallback<HttpData<OrderListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderListApi.Bean> result) {
                        // The same callback ends a refresh, a load-more or an onResume load, so
                        // each indicator is checked and stopped separately.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                        EasyLog.print("TAG", "onSucceed: ");
                        // The indicators are already stopped above, so an empty response leaves
                        // the views as they were.
                        if (result == null) return;
                        List<OrderListApi.Bean.RecordsBean> records = result.getResult().getRecords();
                        // Flattens the orders into rows. For example, orders with 2 and 3 items
                        // give 5 rows, and orders that are null or have no items add nothing.
                        List<OrderListApi.Bean.RecordsBean.OrderItemsBean> orderItemsBeanList = new ArrayList<>();
                        for (int i = 0; i < records.size(); i++) {
                            OrderListApi.Bean.RecordsBean recordsBean = records.get(i);
                            if (recordsBean != null && recordsBean.getOrderItems() != null && recordsBean.getOrderItems().size() > 0) {
                                for (int j = 0; j < recordsBean.getOrderItems().size(); j++) {
                                    orderItemsBeanList.add(recordsBean.getOrderItems().get(j));
                                }
                            }
                        }

                        // Page 1 replaces all rows. If no items come back, the list is hidden and
                        // the no-data text is shown instead.
                        if (pageNumber == 1) {
                            if (orderItemsBeanList.size() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mPageNumber = pageNumber;
                                mRecyclerView.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                            }
                            adapter.setData(orderItemsBeanList);
                        } else {
                            if (orderItemsBeanList.size() == 0) {
                                // An empty later page marks the end. If loading page 3 returns
                                // nothing, mPageNumber goes back to 2, so the next pull-up asks
                                // for page 3 again.
                                mPageNumber = pageNumber - 1;
                                return;
                            }
                            mPageNumber = pageNumber;
                            adapter.addData(orderItemsBeanList);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                        // Any failure hides the list, including rows from pages that loaded
                        // earlier.
                        mRecyclerView.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }
                });
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The adapter is not cleared here; a successful page 1 replaces the rows through setData.
        getWaitPingJiaList(1);
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one that returned items.
        getWaitPingJiaList(this.mPageNumber + 1);
    }
}
