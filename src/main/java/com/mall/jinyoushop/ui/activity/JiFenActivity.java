/*
 * Shows the user's current and total point values from one request, and a paged list of records
 * from a second request, inside a pull-to-refresh layout. Every call to initData fires both
 * requests. pageNumber is the shared state: onRefresh resets it to 1 and onLoadMore raises it
 * before calling initData again. The list callback then reads it to decide whether to replace or
 * append.
 */
package com.mall.jinyoushop.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.JiFenApi;
import com.mall.jinyoushop.http.api.JiFenListApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.JiFenAdapter;
import com.mall.jinyoushop.ui.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class JiFenActivity extends AppActivity implements OnRefreshLoadMoreListener {

    private TextView jifenNumber;
    private TextView jifenTotal;
    private SmartRefreshLayout smart;
    private RecyclerView jifenRv;
    /**
     * One-based page index sent with the list request. The page size is fixed at 10 where the
     * request is built.
     */
    private int pageNumber = 1;
    private JiFenAdapter jiFenAdapter;

    @Override
    protected void initView() {
        jifenNumber = findViewById(R.id.jfnumber);
        jifenTotal = findViewById(R.id.jifentotal);

        smart = findViewById(R.id.smart);
        jifenRv = findViewById(R.id.jfRv);
        initRv();
        // The listener is set after initRv, so the adapter already exists when a refresh or
        // load-more callback first touches it.
        smart.setOnRefreshLoadMoreListener(this);
    }

    private void initRv() {

        jiFenAdapter = new JiFenAdapter(this);
        // A grid with one column lays items out as a plain vertical list.
        jifenRv.setLayoutManager(new GridLayoutManager(this, 1));
        jifenRv.setAdapter(jiFenAdapter);
    }

    @Override
    protected void initData() {
        // This summary request runs again on every refresh and every load-more, because both of
        // those call initData.
        EasyHttp.get(this).api(new JiFenApi())
                .request(new HttpCallback<HttpData<JiFenApi.JiFenBean>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<JiFenApi.JiFenBean> data) {

                        // Prefixing an empty string turns the point value into text for setText,
                        // whatever numeric type the getter returns.
                        jifenNumber.setText("" + data.getResult().getPoint());
                        jifenTotal.setText(getString(R.string.all_get) + data.getResult().getTotalPoint());
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();
                    }
                });

        // pageNumber is read when this request is built, so callers must update it before calling
        // initData.
        EasyHttp.get(this).api(new JiFenListApi().setPageNumber(pageNumber).setPageSize(10)).request(new HttpCallback<HttpData<List<JiFenListApi.JiFenListBean>>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<List<JiFenListApi.JiFenListBean>> data) {
                List<JiFenListApi.JiFenListBean> result = data.getResult();
                // Page 1 replaces the list and later pages append.
                if (pageNumber == 1) {
                    jiFenAdapter.setData(result);
                } else {
                    jiFenAdapter.addData(result);
                }
            }


            @Override
            public void onEnd(Call call) {
                // Both indicators are finished because this callback cannot tell whether a refresh
                // or a load-more started the request.
                smart.finishRefresh();
                smart.finishLoadMore();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                new TipsDialog.Builder(getActivity())
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.getMessage())
                        .show();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, so the success callback sees a page above 1 and appends
        // instead of replacing.
        pageNumber++;
        initData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to 1, so the list callback replaces the adapter contents with the first page.
        pageNumber = 1;
        initData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ji_fen;
    }
}
