/*
 * Shows a two-column category screen: the left list holds categories loaded from ClassApi, and the
 * right list shows the children of whichever category is selected. initView wires both adapters,
 * the pull-to-refresh layout and the search view to this fragment as listener. initData fetches
 * the categories, fills the left list and shows the first category's children. Pull-to-refresh
 * runs that same load again. Tapping a left row changes the selection, and tapping search opens
 * SearchActivity.
 */
package com.mall.jinyoushop.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.TitleBarFragment;
import com.mall.jinyoushop.http.api.ClassApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.SearchActivity;
import com.mall.jinyoushop.ui.adapter.ClassContentAdapter;
import com.mall.jinyoushop.ui.adapter.ClassTitleAdapter;
import com.mall.jinyoushop.ui.bean.ClassBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shopping.base.BaseAdapter;
import com.shopping.widget.view.SwitchButton;

import java.util.List;

import okhttp3.Call;

/**
 * One instance handles item clicks from both adapters, the search view click and the refresh
 * callback, so handlers tell the sources apart by view id.
 */
public class ClassFragment extends TitleBarFragment<HomeActivity>implements SwitchButton.OnCheckedChangeListener,
        BaseAdapter.OnItemClickListener, OnRefreshListener {

    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    private RecyclerView titleRv;
    private ClassTitleAdapter classTitleAdapter;

    private RecyclerView contentRv;
    private ClassContentAdapter classContentAdapter;
    private SmartRefreshLayout smart;
    private TextView search;

    @Override
    protected int getLayoutId() {
        return R.layout.class_fragment;
    }

    @Override
    protected void initView() {
        titleRv = findViewById(R.id.titleRv);
        contentRv = findViewById(R.id.contentRv);
        smart = findViewById(R.id.smart);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        // 左列表
        classTitleAdapter = new ClassTitleAdapter(getContext());
        classTitleAdapter.setOnItemClickListener(this);
        // A grid with span count 1 lays the items out as a single vertical column.
        titleRv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        titleRv.setAdapter(classTitleAdapter);
        // With no item animator, the full notifyDataSetChanged on each selection change redraws
        // rows without change animations.
        titleRv.setItemAnimator(null); // 这里不带动画

        // 右列表
        classContentAdapter = new ClassContentAdapter(getContext());
        classContentAdapter.setOnItemClickListener(this);
        contentRv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        contentRv.setAdapter(classContentAdapter);

        smart.setOnRefreshListener(this);
        // Only pull-down refresh is enabled, because one request returns the whole category list.
        smart.setEnableLoadMore(false);

    }

    // 左侧竖向
    @Override

    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
        // Taps in contentRv also arrive here but are ignored; only left-column taps change the
        // selection.
        if (recyclerView.getId() == R.id.titleRv) {
            // The full notify is needed so the previously selected row loses its highlight as well
            // as the new row gaining it.
            classTitleAdapter.setPos(position);
            classTitleAdapter.notifyDataSetChanged();
            // For example, tapping position 2 fills the right list with the third category's
            // children.
            List<ClassBean.ChildrenDTO> itemData = classTitleAdapter.getItem(position).getChildren();
            classContentAdapter.setData(itemData);
        }
    }


    @Override
    protected void initData() {
        // The dialog appears on every call, including refreshes, and is hidden in both onSucceed
        // and onFail.
        showDialog();
        EasyHttp.get(this).api(new ClassApi().setParentId(0))
                .request(new HttpCallback<HttpData<List<ClassBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ClassBean>> data) {
                        // finishRefresh applies only when this load was started by a pull-down
                        // through onRefresh.
                        if (smart != null && smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                        if (data != null) {
                            // The selection is reset before new data arrives so the highlight
                            // cannot point past the end of a shorter list.
                            classTitleAdapter.setPos(0);
                            classTitleAdapter.setData(data.getResult());
                            // After every load or refresh, the first category is selected and the
                            // right list shows its children; with no categories it is empty.
                            List<ClassBean.ChildrenDTO> itemData = classTitleAdapter.getCount() == 0
                                    ? null : classTitleAdapter.getItem(0).getChildren();
                            classContentAdapter.setData(itemData);

                        }
                        hideDialog();
                    }

                    // On failure both lists keep their previous contents; only the dialog and the
                    // refresh spinner are stopped.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        if (smart != null && smart.isRefreshing()) {
                            smart.finishRefresh();
                        }
                    }

                    // Left empty; the dialog is controlled explicitly by initData, onSucceed and
                    // onFail.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }


                });
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {

    }


    @Override
    public void onClick(View v) {
        // The super call comes first so any click handling in the base class still runs.
        super.onClick(v);
        if (v.getId() == R.id.search) {
            startActivity(SearchActivity.class);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads everything and selects the first category again, dropping the user's
        // current selection.
        initData();
    }

}
