/*
 * Shows a goods item's comments ten per page, with pull-to-refresh and load-more. goodsId comes
 * from the intent extra. pageNumber is shared state: refresh resets it to 1, load-more bumps it
 * before the request, and the callback uses it to replace or append. An empty or failed later page
 * rolls it back.
 */
package com.mall.jinyoushop.ui.activity.comment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.goods.GoodsCommentApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.GoodsCommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.List;

/**
 * 全部评价页面
 */
public class AllCommentActivity extends AppActivity implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;

    private GoodsCommentAdapter adapter;
    private String goodsId;

    /**
     * A 1-based number for the page last requested, which the callback reads to decide replace or
     * append.
     */
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_comment);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new GoodsCommentAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        getGoodsComment();
    }

    //商品评论分页查询
    private void getGoodsComment() {
        EasyHttp.get(this)
                .api(new GoodsCommentApi()
                        .setPageNumber(pageNumber)
                        .setPageSize(10)
                        .setGoodsId(goodsId))
                .request(new HttpCallback<HttpData<GoodsCommentApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GoodsCommentApi.Bean> data) {
                        // Whichever gesture started the request, its spinner is stopped.
                        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();

                        List<GoodsCommentApi.Bean.RecordsBean> records = data.getResult().getRecords();
                        if (records != null && records.size() > 0) {
                            // Page 1 replaces the list and later pages append. For example, if
                            // page 3 comes back empty, pageNumber returns to 2, so the next
                            // load-more asks for page 3 again.
                            if (pageNumber == 1) {
                                adapter.setData(records);
                            } else {
                                adapter.addData(records);
                            }
                        } else {
                            if (pageNumber == 1) {
                                // An empty first page clears any earlier comments.
                                adapter.setData(null);
                            } else {
                                pageNumber--;
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                        // A failed load more rolls the counter back too; the first page stays at 1.
                        if (pageNumber > 1) pageNumber--;
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so the callback sees the page that was asked for.
        pageNumber += 1;
        getGoodsComment();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the callback replace the list instead of appending.
        pageNumber = 1;
        getGoodsComment();
    }


}
