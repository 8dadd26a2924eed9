/*
 * Shows one home tab: a two-column product grid filled from the SaveCommend cache, using the tab
 * title as the key, plus a five-column menu grid and a big-image banner. Nothing is fetched for
 * these lists here. newInstance stores the title, initView builds the views and adapters, and
 * initData then reads the cache into them, so initData relies on initView having run first. Menu
 * taps land in onItemClick, which opens an activity or fetches a link for BrowserActivity.
 * Pull-to-refresh hands the reload to the parent HomeFragment.
 */
package com.mall.jinyoushop.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.TitleBarFragment;
import com.mall.jinyoushop.http.api.home.HomePageDataApi;
import com.mall.jinyoushop.http.api.home.InviteFriendsApi;
import com.mall.jinyoushop.http.api.mine.AfterSaleApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.http.model.home.HomeMenu;
import com.mall.jinyoushop.ui.activity.BargainRushActivity;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.CollageActivity;
import com.mall.jinyoushop.ui.activity.FeedbackActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.wallet.RechargeActivity;
import com.mall.jinyoushop.ui.activity.wallet.WalletActivity;
import com.mall.jinyoushop.ui.adapter.HomeBigImgBannerAdapter;
import com.mall.jinyoushop.ui.adapter.HomeMenuAdapter;
import com.mall.jinyoushop.ui.adapter.HomeProductsAdapter;
import com.mall.jinyoushop.ui.bean.SaveCommend;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shopping.base.BaseAdapter;
import com.shopping.widget.layout.WrapRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of home products: a two-column product grid, a five-entry menu and a big-image banner.
 * Both lists report taps to this fragment's onItemClick, which runs the menu entry at the position.
 */
public final class HomeProductsFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshListener, BaseAdapter.OnItemClickListener {

    private WrapRecyclerView mRecyclerView;
    private HomeProductsAdapter mAdapter;

    private HomeMenuAdapter mHomeMenuAdapter;

    private Banner imgBig;
    /**
     * initData overwrites all three with what SaveCommend returns, so these initial empty lists
     * only matter before initData runs.
     */
    private List<HomePageDataApi.Bean.PageData.Options.OptionsList> bannerList = new ArrayList<>();
    private List<HomePageDataApi.Bean.PageData.Options.OptionsList> optionsList = new ArrayList<>();
    private List<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay> listWays = new ArrayList<>();

    /**
     * Static, so it holds the layout from whichever instance ran initView most recently;
     * getmRefreshLayout hands it out to other code and onDestroy sets it back to null.
     */
    private static SmartRefreshLayout mRefreshLayout;

    /**
     * The title becomes the key initData looks up in SaveCommend.getListMap(), so it must match a
     * key stored there for the grid to get products.
     */
    public static HomeProductsFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        HomeProductsFragment fragment = new HomeProductsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_products_fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.rv_status_list);

        mAdapter = new HomeProductsAdapter(getAttachActivity());
        // Two columns for product cards; the menu grid below uses five columns, which matches the
        // five entries from getMenuData, so the menu fits in a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mHomeMenuAdapter = new HomeMenuAdapter(getAttachActivity());
        // Menu taps and product taps share one listener; onItemClick leaves product taps alone.
        mHomeMenuAdapter.setOnItemClickListener(this);
        RecyclerView recyclerViewSecond = findViewById(R.id.recyclerview_second);
        recyclerViewSecond.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerViewSecond.setAdapter(mHomeMenuAdapter);

        imgBig = findViewById(R.id.image_big);
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; load-more is switched off, so the grid never pages past
        // the cached list.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Reads the same "title" key newInstance wrote; a fragment created without newInstance has
        // no arguments bundle, so it must be built through newInstance.
        String type = getArguments().getString("title");
        listWays = SaveCommend.getListMap().get(type);
        optionsList = SaveCommend.getOptionsList();
        bannerList = SaveCommend.getBannerList();
        // The banner adapter wraps the cached banner list, and CircleIndicator draws one dot per
        // page.
        HomeBigImgBannerAdapter imgBannerAdapter = new HomeBigImgBannerAdapter(bannerList, getContext());
        imgBig.setAdapter(imgBannerAdapter);
        imgBig.setIndicator(new CircleIndicator(getContext()));

        mAdapter.setData(listWays);
        mHomeMenuAdapter.setData(getMenuData());

        // Registered through the base class helper; onClick below has an empty body, so this class
        // takes no action on a banner tap.
        setOnClickListener(imgBig);
    }

    /**
     * The order of entries fixes their positions 0 to 4, which onItemClick maps to bargain rush,
     * collage, wallet, recharge and the AfterSaleApi link; reordering here changes what each icon
     * opens.
     */
    private List<HomeMenu> getMenuData() {
        List<HomeMenu> menus = new ArrayList<>();
        menus.add(new HomeMenu().setName(getString(R.string.kjqg))
                .setResourceId(getAttachActivity().getResources().getDrawable(R.mipmap.kj)));
        menus.add(new HomeMenu().setName(getString(R.string.pthd))
                .setResourceId(getAttachActivity().getResources().getDrawable(R.mipmap.pt)));
        menus.add(new HomeMenu().setName(getString(R.string.qb))
                .setResourceId(getAttachActivity().getResources().getDrawable(R.mipmap.qb)));
        menus.add(new HomeMenu().setName(getString(R.string.czzx))
                .setResourceId(getAttachActivity().getResources().getDrawable(R.mipmap.cz)));
        menus.add(new HomeMenu().setName(getString(R.string.kf))
                .setResourceId(getAttachActivity().getResources().getDrawable(R.mipmap.kefu)));
        return menus;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A product opens from its own card; only the menu's positions map to the cases below.
        if (recyclerView == mRecyclerView) {
            return;
        }
        // Example: tapping the third menu icon gives position 2 and opens WalletActivity.
        switch (position) {
            case 0:
                startActivity(BargainRushActivity.class);
                break;
            case 1:
                startActivity(CollageActivity.class);
                break;
            case 2:
                startActivity(WalletActivity.class);
                break;
            case 3:
                startActivity(RechargeActivity.class);
                break;
            case 4:
                getUrl();
                break;
            case 5:
                ((HomeActivity) getActivity()).switchFragment(3);
                break;
            case 6:
                ((HomeActivity) getActivity()).switchFragment(4);
                break;
            case 7:
                getLinked();
                break;
            case 8:
                String packageName = getContext().getPackageName();
                BrowserActivity.start(getContext(), optionsList.get(0).getImg()+ SPStaticUtils.getString("USER_ACCESS_TOKEN")+"&packagename="+packageName+"&type=android");
                break;
            case 9:
                startActivity(FeedbackActivity.class);
                break;
        }
    }

    /**
     * Asks AfterSaleApi for a URL string and opens it in BrowserActivity; on failure only the
     * exception message is toasted and nothing opens.
     */
    private void getUrl() {
        EasyHttp.get(this)
                .api(new AfterSaleApi())
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        String url = data.getResult();
                        BrowserActivity.start(getContext(), url);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Same flow as getUrl, but the link is the share URL inside InviteFriendsApi's result bean.
     */
    private void getLinked() {
        EasyHttp.get(this)
                .api(new InviteFriendsApi())
                .request(new HttpCallback<HttpData<InviteFriendsApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<InviteFriendsApi.Bean> data) {
                        String url = data.getResult().getShareUrl();
                        BrowserActivity.start(getContext(), url);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    public static SmartRefreshLayout getmRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The parent HomeFragment refetches the page data. If this fragment has no parent
        // fragment, the pull does nothing, and nothing in this class stops the refresh animation.
        HomeFragment fragment = (HomeFragment) getParentFragment();
        if (fragment != null) {
            fragment.getData();
        }
    }

    public static final String OPTION_LIST_KEY = "HOME_HOME_OPTION_KEY";

    public static final String LIST_WAY_KEY = "HOME_LIST_WAY_KEY";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super discards whatever the superclass put into the bundle, so this
        // fragment hands back no saved state.
        outState.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the field is static, this resets it for every instance: getmRefreshLayout
        // returns null after any of them is destroyed, until another initView runs.
        if (mRefreshLayout != null) {
            mRefreshLayout = null;
        }
    }
}
