/*
 * Shows a pull-to-refresh list of AdvanceGoodsApi records, fetched one page of ten at a time. The
 * shared pageNumber field links everything: onResume and onRefresh reset it to 1, onLoadMore
 * advances it, and getAdvance sends whatever value it holds. The callback reads pageNumber again
 * when the response arrives, to choose between replacing the adapter's data and appending to it.
 * It also closes whichever spinner is showing.
 */
package com.mall.jinyoushop.ui.activity.mine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.mine.AdvanceGoodsApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.AdvanceGoodsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.List;

public class AdvanceGoodsActivity extends AppActivity implements OnRefreshLoadMoreListener {

    private WrapRecyclerView recyclerView;
    private AdvanceGoodsAdapter advanceGoodsAdapter;
    /**
     * One-based page index sent with every request. After the first page, a load-more sets it to 2
     * before asking.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advance_goods;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerview);

        refreshLayout = findViewById(R.id.refresh_layout);

        advanceGoodsAdapter = new AdvanceGoodsAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(advanceGoodsAdapter);

        // The activity handles both gestures itself, so the two callbacks below share the same
        // pageNumber state.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched here rather than in initData, so it is requested again from page 1
        // every time the screen comes back to the foreground.
        pageNumber = 1;
        getAdvance();
    }

    /**
     * Builds the request from the current pageNumber and pageSize, so callers must set pageNumber
     * before calling.
     */
    private void getAdvance() {
        EasyHttp.get(this)
                .api(new AdvanceGoodsApi()
                .setPageNumber(pageNumber)
                .setPageSize(pageSize))
                .request(new HttpCallback<HttpData<AdvanceGoodsApi.Bean>>(this) {


                    @Override
                    public void onSucceed(HttpData<AdvanceGoodsApi.Bean> data) {
                        AdvanceGoodsApi.Bean result = data.getResult();

                        // One callback serves both gestures, so both spinner states are checked;
                        // without this the refresh or load-more indicator would stay visible.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }

                        if (refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                        }

                        List<AdvanceGoodsApi.Bean.RecordsBean> records = result.getRecords();
                        // Page 1 replaces the adapter's contents, so a resume or pull-to-refresh
                        // does not stack a second copy of the list.
                        if (pageNumber==1){
                            advanceGoodsAdapter.setData(records);
                        }else {
                            // An empty later page adds nothing, and pageNumber keeps its advanced
                            // value.
                            if (records.size()>0){
                                advanceGoodsAdapter.addData(records);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Spinners are closed on failure too, or the gesture would stay stuck in
                        // its loading state.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }

                        if (refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                        }
                        // A failed load-more steps back, so the next one asks for the same page
                        if (pageNumber > 1) {
                            pageNumber--;
                        }

                        // The exception's message is shown to the user as a toast.
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request. From page 2, a load-more asks for page 3.
        pageNumber++;
        getAdvance();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting at page 1 makes the success callback replace the list instead of appending.
        pageNumber = 1;
        getAdvance();
    }
}
