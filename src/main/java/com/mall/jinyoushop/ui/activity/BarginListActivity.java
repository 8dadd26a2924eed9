/*
 * Lists the member's own bargain records one page at a time through getRecords, which reads the
 * shared pageNumber. Refresh resets pageNumber to 1 and replaces the list. Load-more raises it
 * first and appends the new page, then lowers it again when the page is empty or the request
 * fails, so the next load-more asks for the same page. Both indicators are closed on either
 * outcome because the same request serves both gestures.
 */
package com.mall.jinyoushop.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.GetBargainRushActivityMineApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.BargainRushMineAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.List;

/**
 *    desc   : 我的砍价记录，分页；记录的按钮打开它的砍价详情（见 BargainRushMineAdapter）
 */
public final class BarginListActivity extends AppActivity implements OnRefreshLoadMoreListener {

    private WrapRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BargainRushMineAdapter mineAdapter;
    private int pageNumber = 1;
    /**
     * Each request asks for ten records.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.bargin_list_activity;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refresh_layout);

        mineAdapter = new BargainRushMineAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mineAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The first load goes out with pageNumber 1 and no indicator showing, so the isRefreshing
        // and isLoading checks close nothing.
        getRecords();
    }

    private void getRecords() {
        EasyHttp.get(this)
                .api(new GetBargainRushActivityMineApi()
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize))
                .request(new HttpCallback<HttpData<GetBargainRushActivityMineApi.KanjiaJlBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GetBargainRushActivityMineApi.KanjiaJlBean> data) {
                        // Whichever gesture started this request, its indicator stops here before
                        // the list changes.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }

                        List<GetBargainRushActivityMineApi.KanjiaJlBean.RecordsBean> records = data.getResult().getRecords();
                        // Page 1 replaces the list and later pages append; an empty later page
                        // puts the page number back.
                        if (pageNumber == 1) {
                            mineAdapter.setData(records);
                        } else if (records.size() > 0) {
                            mineAdapter.addData(records);
                        } else {
                            toast(R.string.no_more);
                            // Example: a load-more for page 4 that returns nothing drops
                            // pageNumber to 3, shows the no-more toast and leaves the list as it
                            // was.
                            pageNumber--;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                        // A failed first page keeps pageNumber at 1, so the next refresh asks for
                        // the same page while the old list stays on screen.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with page 2 shown, pageNumber becomes 3 before the request goes out.
        pageNumber++;
        getRecords();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the request sends the answer through the setData branch, which replaces
        // all pages loaded so far.
        pageNumber = 1;
        getRecords();
    }
}
