/*
 * Shows the user's already-commented items in a pull-to-refresh list, fetching 20 per page through
 * AlreadyCommentApi. getAlreadyPingJiaList takes the page to request, and only its success handler
 * moves the mPageNumber field. The field therefore holds the last page that produced data, and
 * load-more asks for the page after it. Refresh always requests page 1 and replaces the list.
 */
package com.mall.jinyoushop.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.AppFragment;
import com.mall.jinyoushop.http.api.comment.AlreadyCommentApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.AlreadyPingJiaListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.List;

public final class AlreadyCommentFragment extends AppFragment<AppActivity>
        implements OnRefreshLoadMoreListener {

    public static AlreadyCommentFragment newInstance() {
        return new AlreadyCommentFragment();
    }

    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private AlreadyPingJiaListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ping_jia;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        adapter = new AlreadyPingJiaListAdapter(getContext());

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);

        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Last page that loaded with data; onResume resets it to 0, so the next load-more requests
     * page 1.
     */
    private int mPageNumber = 1;

    @Override
    protected void initData() {
        getAlreadyPingJiaList(mPageNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageNumber = 0;
    }

    /**
     * The parameter shadows the field. The field is written through AlreadyCommentFragment.this
     * only after a successful response, so a failed request leaves it unchanged and the next
     * load-more asks for the same page again.
     */
    private void getAlreadyPingJiaList(int mPageNumber) {
        EasyHttp.get(this)
                .api(new AlreadyCommentApi()
                        .setPageSize(20)
                        .setPageNumber(mPageNumber))
                .request(new HttpCallback<HttpData<AlreadyCommentApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlreadyCommentApi.Bean> result) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                        EasyLog.print("TAG", "onSucceed: ");
                        List<AlreadyCommentApi.Bean.RecordsBean> records = result.getResult().getRecords();
                        if (mPageNumber == 1) {
                            // An empty first page hides the list but still passes the records to
                            // setData, and it leaves the page field as it was.
                            if (records == null || records.size() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                            } else
                            {
                                AlreadyCommentFragment.this.mPageNumber=mPageNumber;
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                            adapter.setData(records);
                        } else {
                            if (records != null && records.size() != 0)
                            { AlreadyCommentFragment.this.mPageNumber=mPageNumber;
                                adapter.addData(records);
                            } else {
                                // An empty later page sets the field one below the requested page.
                                // For example, if request 4 returns nothing the field becomes 3,
                                // so the next load-more asks for page 4 again.
                                AlreadyCommentFragment.this.mPageNumber = mPageNumber - 1;
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure, the handler only stops the animations and logs the message;
                        // no dialog is shown.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }
                });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getAlreadyPingJiaList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getAlreadyPingJiaList(mPageNumber + 1);
    }

}
