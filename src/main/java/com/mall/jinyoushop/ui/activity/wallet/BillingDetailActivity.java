/*
 * Shows the user's billing records as a paged list, newest first, with pull-to-refresh and
 * load-more. initData fetches the first page. onRefresh resets the shared pageNumber to 1, and
 * onLoadMore advances it before calling getBillingDetail. The request callback reads that same
 * field to decide whether to replace the adapter's rows or append to them. The callback also stops
 * whichever refresh or load indicator is running.
 */
package com.mall.jinyoushop.ui.activity.wallet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.wallet.BillingDetailApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.BillingDetailAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import okhttp3.Call;

/**
 * 提现明细
 */

public class BillingDetailActivity extends AppActivity implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private BillingDetailAdapter adapter;
    /**
     * 1-based index of the page last requested. The success and failure callbacks read it after
     * the request returns, so it must not change while a request is in flight.
     */
    private int pageNumber = 1;
    /**
     * Fixed page size sent with every request; it never changes.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_detail;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerview_billing);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new BillingDetailAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getBillingDetail();
    }

    private void getBillingDetail() {
        // Sends the current pageNumber and pageSize with descending order, so page 1 holds the
        // latest records.
        EasyHttp.get(this)
                .api(new BillingDetailApi().setPageNumber(pageNumber).setPageSize(pageSize)
                        .setOrder("desc"))
                .request(new HttpCallback<HttpData<BillingDetailApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<BillingDetailApi.Bean> data) {
                        hideDialog();
                        // Only the indicator that is actually running is finished, because the
                        // same callback serves both the refresh and the load-more gestures.
                        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                        BillingDetailApi.Bean result = data.getResult();
                        // Page 1 means a first load or a refresh, so the old rows are discarded
                        // instead of merged.
                        if (pageNumber == 1){
                            adapter.setData(result.getRecords());
                        }else {
                            if (result.getRecords().size() > 0){
                                adapter.addData(result.getRecords());
                            }else {
                                // For example, if page 3 comes back empty, pageNumber drops to 2
                                // and the next load-more asks for page 3 again.
                                --pageNumber;
                                toast(R.string.no_more);
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                        // A failed load-more steps the counter back, so the next one asks for the
                        // same page again; the first page stays at 1.
                        if (pageNumber > 1) --pageNumber;
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number moves before the request so the callback compares against the page that
        // was asked for. An empty page or a failure moves it back.
        ++pageNumber;
        getBillingDetail();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page, so the success callback replaces the
        // list.
        pageNumber = 1;
        getBillingDetail();
    }
}
