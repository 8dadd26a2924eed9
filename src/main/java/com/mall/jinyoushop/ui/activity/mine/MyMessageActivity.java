/*
 * Shows the user's messages from MyMessageApi in a pull-to-refresh list, ten per page. The
 * pageNumber field is reset by onResume and onRefresh and advanced by onLoadMore; getMsg sends its
 * current value. The success callback reads pageNumber again to decide whether to replace or
 * extend the adapter data. It also winds the counter back when a later page comes back empty.
 */
package com.mall.jinyoushop.ui.activity.mine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.mine.MyMessageApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.MyMessageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.List;

public class MyMessageActivity extends AppActivity implements OnRefreshLoadMoreListener {

    private WrapRecyclerView recyclerView;
    private MyMessageAdapter myMessageAdapter;
    /**
     * One-based page index, moved by the gestures and read both when the request is built and when
     * the response arrives.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerview);

        refreshLayout = findViewById(R.id.refresh_layout);

        myMessageAdapter = new MyMessageAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(myMessageAdapter);

        // Pull-down and pull-up both call back into this activity.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again from page 1 on every resume, so a message read in the detail
        // screen shows as read.
        pageNumber = 1;
        getMsg();
    }

    /**
     * Sends one page request using the current pageNumber; all three entry points set the page
     * before calling this.
     */
    private void getMsg() {
        EasyHttp.get(this)
                .api(new MyMessageApi()
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize))
                .request(new HttpCallback<HttpData<MyMessageApi.Bean>>(this) {


                    @Override
                    public void onSucceed(HttpData<MyMessageApi.Bean> data) {
                        MyMessageApi.Bean result = data.getResult();

                        // Both spinners are checked because the same callback answers a refresh
                        // and a load-more.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }

                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }

                        List<MyMessageApi.Bean.RecordsBean> records = result.getRecords();
                        // The first page replaces the adapter's data, so the list is never
                        // duplicated on resume or refresh.
                        if (pageNumber==1){
                            myMessageAdapter.setData(records);
                        }else {
                            // A non-empty later page is appended below what is already shown.
                            if (records.size()>0){
                                myMessageAdapter.addData(records);
                            }else {
                                // An empty page shows a "no more" toast and steps pageNumber back.
                                // If page 3 is empty, the counter returns to 2, so the next pull
                                // asks for 3 again.
                                toast("没有更多了");
                                pageNumber--;
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Spinners must also be closed on failure, or the gesture indicator stays
                        // on screen.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }

                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                        // Only roll back a failed load-more; the first page stays at 1
                        if (pageNumber > 1) {
                            pageNumber--;
                        }

                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced first, so the request asks for the next page.
        pageNumber++;
        getMsg();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        getMsg();
    }
}
