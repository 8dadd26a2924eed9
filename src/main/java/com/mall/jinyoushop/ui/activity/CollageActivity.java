/*
 * Loads paged records from CollageApi, 15 per request with empty category path and goods name, and
 * shows them in two lists. On the first page, the first three records fill a single-column list
 * and the rest fill a two-column grid; later pages are appended to the grid only. Pull-to-refresh
 * resets pageNumber to 1 and load-more raises it, and both then run the same request, whose
 * callbacks close whichever indicator is active. pageNumber is the state shared between the
 * listeners and the callbacks, so a failed later page rolls it back and shows an error dialog.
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
import com.mall.jinyoushop.http.api.CollageApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.CollageAdapter;
import com.mall.jinyoushop.ui.adapter.CollageTwoAdapter;
import com.mall.jinyoushop.ui.bean.CollageBean;
import com.mall.jinyoushop.ui.dialog.TipsDialog;
import com.mall.jinyoushop.utils.UiUtlis;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.base.BaseAdapter;
import com.shopping.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class CollageActivity extends AppActivity implements OnRefreshLoadMoreListener {
    private RecyclerView collageRv;
    private SmartRefreshLayout smart_pt;
    private CollageAdapter collageAdapter;
    private TextView search;
    private RecyclerView collageRvTwo;
    private CollageTwoAdapter collageTwoAdapter;
    private ImageView back_pt;
    private TextView tvRules;
    /**
     * 1-based page index sent with each request. onRefresh sets it to 1 and onLoadMore raises it
     * before requesting, so during a call it holds the page being fetched.
     */
    private int pageNumber = 1;
    private LinearLayout line1;

    @Override
    protected void initView() {
        back_pt = findViewById(R.id.back_pt);
        collageRv = findViewById(R.id.collageRv);
        collageRvTwo = findViewById(R.id.collageRv_two);
        search = findViewById(R.id.search);
        smart_pt = findViewById(R.id.smart_pt);
        tvRules = findViewById(R.id.tv_rules_collage);
        line1 = findViewById(R.id.line1);
        // Only the header background drawable depends on UiUtlis.isIn().
        if (UiUtlis.isIn()) {
            line1.setBackground(getResources().getDrawable(R.mipmap.topbj_in));
        } else {
            line1.setBackground(getResources().getDrawable(R.mipmap.topbj));

        }
        initRv();
        smart_pt.setOnRefreshLoadMoreListener(this);
        // The activity itself is the click listener for these three views, and onClick tells them
        // apart by view id.
        search.setOnClickListener(this);
        back_pt.setOnClickListener(this);
        tvRules.setOnClickListener(this);
    }

    private void initRv() {
        //第一个列表
        collageAdapter = new CollageAdapter(this);
        collageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            }
        });
        // A span count of 1 makes the grid a single vertical column, which holds the first three
        // records of page 1.
        collageRv.setLayoutManager(new GridLayoutManager(this, 1));
        collageRv.setAdapter(collageAdapter);

        collageTwoAdapter = new CollageTwoAdapter(this);
        collageTwoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            }
        });
        // Two columns for every record after the first three, including all records from later
        // pages.
        collageRvTwo.setLayoutManager(new GridLayoutManager(this, 2));
        collageRvTwo.setAdapter(collageTwoAdapter);
    }

    @Override
    protected void initData() {
        getRequest();
    }

    private void getRequest() {
        EasyHttp.get(this)
                .api(new CollageApi().
                        setPageNumber(pageNumber).setPageSize(15).setCategoryPath("").setGoodsName(""))
                .request(new HttpCallback<HttpData<CollageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CollageBean> result) {
                        // One callback serves both refresh and load-more, so each indicator is
                        // checked and finished separately; otherwise its spinner would keep
                        // running.
                        if (smart_pt.isRefreshing()) {
                            smart_pt.finishRefresh();
                        }
                        if (smart_pt.isLoading()) {
                            smart_pt.finishLoadMore();
                        }
                        CollageBean res = result.getResult();
                        // Page 1 uses setData on both adapters, so a refresh replaces old rows
                        // instead of stacking on them. For example, 15 records give 3 rows in the
                        // top list and 12 cells in the grid; with fewer than 4 records the grid
                        // ends up empty.
                        if (pageNumber == 1) {
                            // the first three records go to the top list, the rest to the grid
                            List<CollageBean.RecordsBean> topRecords = new ArrayList<>();
                            List<CollageBean.RecordsBean> gridRecords = new ArrayList<>();
                            for (int i = 0; i < res.getRecords().size(); i++) {
                                if (i < 3) {
                                    topRecords.add(res.getRecords().get(i));
                                } else {
                                    gridRecords.add(res.getRecords().get(i));
                                }
                            }
                            collageAdapter.setData(topRecords);
                            collageTwoAdapter.setData(gridRecords);
                        } else {
                            // Later pages go only to the grid and are appended. For example, page
                            // 2 adds up to 15 more cells while the top list keeps its three rows.
                            collageTwoAdapter.addData(res.getRecords());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (smart_pt.isRefreshing()) {
                            smart_pt.finishRefresh();
                        }
                        if (smart_pt.isLoading()) {
                            smart_pt.finishLoadMore();
                        }
                        // A failed later page is asked for again on the next load-more.
                        if (pageNumber > 1) {
                            // Example: load-more moves the page from 1 to 2, the request fails and
                            // the page goes back to 1, so the next load-more asks for page 2
                            // again. Page 1 is never lowered.
                            pageNumber--;
                        }
                        // The dialog text is the exception's message.
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collage;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_pt:
                onBackPressed();
                break;
            case R.id.search:
                startActivity(SearchActivity.class);
                break;
            case R.id.tv_rules_collage:
                // The rules popup stays open until its tv_know view is tapped, which dismisses it.
                new BaseDialog.Builder<>(this)
                        .setContentView(R.layout.popup_pt)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.tv_know, (dialog, view1) -> {
                            dialog.dismiss();
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The increment comes before the request, so onSucceed sees the new page number and treats
        // it as a later page.
        pageNumber++;
        getRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSucceed take the page-1 path, which refills both lists from
        // scratch.
        pageNumber = 1;
        getRequest();
    }
}
