/*
 * Shows one bargained item: its name, image and lowest price come from the intent extras. The
 * member's current price and the helpers who cut it come from requests, the helpers in a paged
 * list. getDetail must answer first because it supplies kanjiaActivityId, which getHelpers needs,
 * and a successful detail restarts the helpers at page 1. Pull-to-refresh repeats that whole
 * chain, while load-more only fetches the next helper page. pageNumber is shared state: it is
 * raised before each load-more and put back when that page is empty or fails.
 */
package com.mall.jinyoushop.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.BargainRushDetailApi;
import com.mall.jinyoushop.http.api.HelpMeKanjiaApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.HelpMeKanjiaAdapter;
import com.mall.jinyoushop.utils.UiUtlis;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.List;

/**
 *    desc   : 砍价详情：商品、当前砍到的价格和帮砍的好友（分页）
 *    The extras "id" (kanjia goods id), "purchasePrice" (the lowest price, already text),
 *    "thumbnail" and "goodsName" come from the bargain adapters.
 */
public final class BargainRushDetailActivity extends AppActivity implements OnRefreshLoadMoreListener {

    private ImageView imgGoods;
    private TextView tvName, tvLowest, tvPrice, tvInfo;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private HelpMeKanjiaAdapter helpAdapter;

    /** The member's bargain on these goods; null until the detail request has answered. */
    private String kanjiaActivityId;
    /**
     * Pages count from 1, and page 1 replaces the adapter's data.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.bargain_rush_detail_activity;
    }

    @Override
    protected void initView() {
        imgGoods = findViewById(R.id.img_goods);
        tvName = findViewById(R.id.tv_name);
        tvLowest = findViewById(R.id.tv_lowest);
        tvPrice = findViewById(R.id.tv_price);
        tvInfo = findViewById(R.id.tv_info);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerview);

        helpAdapter = new HelpMeKanjiaAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(helpAdapter);
        // This activity handles both refresh and load-more for the layout.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        tvName.setText(getString("goodsName"));
        tvLowest.setText(getString(R.string.the_lowest_can_be_cut_to) + getString("purchasePrice"));
        GlideApp.with(this).load(getString("thumbnail")).into(imgGoods);
        // Only the detail is requested here; the helper list follows from its answer.
        getDetail();
    }

    /**
     * The member's bargain on these goods: the price reached so far, then its helpers from page 1.
     */
    private void getDetail() {
        EasyHttp.get(this)
                .api(new BargainRushDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<BargainRushDetailApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BargainRushDetailApi.Bean> data) {
                        BargainRushDetailApi.Bean bean = data.getResult();
                        kanjiaActivityId = bean.getKanjiaActivityId();
                        // Example: with price 100, surplusPrice 70 and purchasePrice 50, the
                        // current price reads 70, and the info line below says 30 cut and 20 still
                        // to go.
                        tvPrice.setText(getString(R.string.dang_qian) + UiUtlis.decimalPrice(bean.getSurplusPrice()));
                        // Same wording as the bargaining-now list: cut so far, then still to go.
                        tvInfo.setText(getString(R.string.yk) + UiUtlis.decimalPrice(bean.getPrice() - bean.getSurplusPrice())
                                + getString(R.string.yuan_unit) + getString(R.string.jc)
                                + UiUtlis.decimalPrice(bean.getSurplusPrice() - bean.getPurchasePrice())
                                + getString(R.string.yuan_unit));
                        // Reset so the helpers below are a fresh first page, whether this comes
                        // from initData or from a refresh after some load-mores.
                        pageNumber = 1;
                        // The refresh indicator is not closed on this path; getHelpers closes it,
                        // so one refresh spins until both requests end.
                        getHelpers();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed detail means no helper request follows, so an open refresh
                        // indicator is closed now.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        // The message is the readable text built in RequestHandler, or the
                        // original exception's own message.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Sends the current pageNumber with kanjiaActivityId, which getDetail must already have set;
     * the setters take text, so both numbers are converted.
     */
    private void getHelpers() {
        EasyHttp.get(this)
                .api(new HelpMeKanjiaApi()
                        .setKanJiaActivityId(kanjiaActivityId)
                        .setPageNumber(String.valueOf(pageNumber))
                        .setPageSize(String.valueOf(pageSize)))
                .request(new HttpCallback<HttpData<HelpMeKanjiaApi.HelpMeKanjiaBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<HelpMeKanjiaApi.HelpMeKanjiaBean> data) {
                        // Both indicators are checked because this one request answers either a
                        // refresh or a load-more.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                        List<HelpMeKanjiaApi.HelpMeKanjiaBean.RecordsBean> records = data.getResult().getRecords();
                        // Page 1 replaces the list and later pages append; an empty later page
                        // puts the page number back.
                        if (pageNumber == 1) {
                            helpAdapter.setData(records);
                        } else if (records.size() > 0) {
                            helpAdapter.addData(records);
                        } else {
                            toast(R.string.no_more);
                            // Example: with pages 1 and 2 shown, a load-more asks for page 3; if
                            // it is empty, pageNumber falls back to 2, so the next load-more asks
                            // for page 3 again.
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
                        // A failed first page keeps pageNumber at 1; a failed later page is asked
                        // for again on the next load-more.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; the answer handlers undo it when the page brings nothing or
        // fails.
        pageNumber++;
        getHelpers();
    }

    /**
     * pageNumber is not reset here but in getDetail's success, so a failed detail leaves the page
     * count as it was.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The price reached changes as friends help, so a refresh asks for both again.
        getDetail();
    }
}
