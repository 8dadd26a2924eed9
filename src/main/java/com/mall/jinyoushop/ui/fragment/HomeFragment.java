/*
 * Builds the shop's home page: initData fetches the INDEX page layout, and bindData walks its
 * sections by type to set the search hint, store banners, grouped goods and options through
 * SaveCommend's static setters, and rebuild one HomeProductsFragment tab per title. Each response,
 * success or failure, first ends any running pull-to-refresh in the product tabs. A successful
 * page load then requests an ad: a text ad is shown at once, while an image ad is downloaded
 * synchronously with Glide on a worker thread and shown from the UI thread. The chat icon loads a
 * URL into BrowserActivity, and the collapsing toolbar's scrim state sets the status bar font
 * colour.
 */
package com.mall.jinyoushop.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.aop.SingleClick;
import com.mall.jinyoushop.app.AppFragment;
import com.mall.jinyoushop.app.TitleBarFragment;
import com.mall.jinyoushop.http.api.home.AdDialogApi;
import com.mall.jinyoushop.http.api.home.HomePageDataApi;
import com.mall.jinyoushop.http.api.home.HomePageDataApi.Bean.PageData.DataList;
import com.mall.jinyoushop.http.api.home.HomePageDataApi.Bean.PageData.Options.OptionsList;
import com.mall.jinyoushop.http.api.home.HomePageDataApi.Bean.PageData.Options.OptionsList.TitleWay;
import com.mall.jinyoushop.http.api.mine.AfterSaleApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.other.DataConfig;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.SearchAboutActivity;
import com.mall.jinyoushop.ui.adapter.TabAdapter;
import com.mall.jinyoushop.ui.bean.SaveCommend;
import com.mall.jinyoushop.ui.dialog.MessageDialog;
import com.mall.jinyoushop.widget.XCollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shopping.base.BaseDialog;
import com.shopping.base.FragmentPagerAdapter;
import com.shopping.utils.CollectionUtils;
import com.shopping.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * desc   : app 首页
 */
public final class HomeFragment extends TitleBarFragment<HomeActivity> implements TabAdapter.OnTabListener, ViewPager.OnPageChangeListener, XCollapsingToolbarLayout.OnScrimsListener {

    /**
     * Options of the "flexOne" section; if several sections have that type, the last one wins. It
     * stays null when no such section arrives, and its first entry's image is copied to
     * DataConfig.rul.
     */
    List<HomePageDataApi.Bean.PageData.Options.OptionsList> optionsList = null;
    //标题集合
    private List<HomePageDataApi.Bean.PageData.Options.OptionsList.TitleWay> titleWayList = new ArrayList<>();
    //商品集合的数据
    private List<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay> listWayList = new ArrayList<>();

    //商品的全部数据，key可以存典型的四个可以是常规也可以是大于8个的也可以全部或者交错，value就是集合的子集数据按照type相同来存
    Map<String, List<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay>> listMap = new ArrayMap<>();

    /**
     * Scratch reference used while grouping goods; after bindData it points at whichever group
     * list was appended to last, not at a separate collection.
     */
    List<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay> listWays = new ArrayList<>();

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private AppCompatImageView mChatView;
    private AppCompatTextView mSearchText;
    private AppCompatImageView mScanView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Created in initView, recreated in bindData if missing, and cleared and set to null in
     * onDestroy.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mToolbar = findViewById(R.id.tb_home_title);
        mChatView = findViewById(R.id.iv_home_chat);
        mScanView = findViewById(R.id.iv_scan);
        mSearchText = findViewById(R.id.tv_search);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_home_pager);
        // Clicks on these three views are routed to onClick below.
        setOnClickListener(mSearchText, mScanView, mChatView);
        // ImmersionBar pads the toolbar so it sits below the status bar.
        ImmersionBar.setTitleBar(getAttachActivity(), mToolbar);
        // The adapter has no pages yet; bindData fills it and only then attaches it to the
        // ViewPager.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Scrim changes drive the status bar font through onScrimsStateChange.
        mCollapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        // Only the page request starts here; binding and the ad request run from its success
        // callback.
        getData();

    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting for this page.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // The initial font colour follows the same rule onScrimsStateChange applies later: dark
        // while the scrim is shown.
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // Tab positions map one to one onto pager pages, because both come from the same titleWay
        // list.
        mViewPager.setCurrentItem(position);
        return true;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mSearchText) {
            startActivity(SearchAboutActivity.class);
            return;
        }

        if (view == mScanView) {

            return;
        }
        if (view == mChatView) {
            // Fetches a URL from the server and opens it in the in-app browser.
            getUrl();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // Rebuilds the status bar config whenever the scrim appears or disappears, so the font
        // stays readable on either toolbar state.
        getStatusBarConfig().statusBarDarkFont(shown).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑 ViewPager
        mViewPager.setAdapter(null);
        // The listener added in bindData is removed so the pager keeps no reference to this
        // destroyed fragment.
        mViewPager.removeOnPageChangeListener(this);

        // The guard covers an adapter that was already released and set to null.
        if (mPagerAdapter != null) {
            mPagerAdapter.clearFragment();
            mPagerAdapter = null;
        }
    }

    protected void getData(){
        // EasyHttp.get(this) ties the request to this fragment; the page type and client type pick
        // which layout the server returns.
        EasyHttp.get(this)
                .api(new HomePageDataApi().setPageType("INDEX").setPageClientType("H5"))
                .request(new HttpCallback<HttpData<HomePageDataApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HomePageDataApi.Bean> data) {
                        // The refresh layout comes from a static accessor on HomeProductsFragment,
                        // so a pull-to-refresh in a product tab ends when this response arrives.
                        SmartRefreshLayout refreshLayout = HomeProductsFragment.getmRefreshLayout();
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            //不传时间则立即停止刷新
                            refreshLayout.finishRefresh();
                        }
                        // A null result stops here, after the refresh indicator has already been
                        // stopped.
                        if (data == null) {
                            return;
                        }
                        HomePageDataApi.Bean.PageData pageData = data.getResult().getPageData();
                        bindData(pageData);
                        // The ad request follows only a successful page load, so each successful
                        // getData call can show the ad dialog again.
                        getAdDialgo();
                    }

                    @Override
                    public void onFail(Exception e) {
                        SmartRefreshLayout smartRefreshLayout = HomeProductsFragment.getmRefreshLayout();
                        if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                            //不传时间则立即停止刷新
                            smartRefreshLayout.finishRefresh();
                        }
                        // On failure the exception message is shown and no ad is requested.
                        toast(e.getMessage());
                    }
                });

    }

    /**
     * Sections are handled in list order and dispatched by type; other types are ignored. A later
     * section of the same type overwrites what an earlier one set.
     */
    private void bindData( HomePageDataApi.Bean.PageData pageData) {
        if(ObjectUtils.isNotEmpty(pageData)){

            if(CollectionUtils.isNotEmpty(pageData.getList())){

                for(DataList dataList :pageData.getList()){
                    String type = dataList.getType();
                    switch (type){
                        case "search":
                            // The hint is the title of the first option in the search section.
                            mSearchText.setText(dataList.getOptions().getList().get(0).getTitle());
                            break;
                        case "goods":
                            // The whole list is rescanned, so the flexOne section is found whether
                            // it comes before or after the goods section.
                            for(DataList getDataList : pageData.getList()){//获取到当前的dataList的集合，然后只需要type="flexOne"的数据

                                if(ObjectUtils.equals("flexOne",getDataList.getType())){
                                    optionsList = getDataList.getOptions().getList();
                                    DataConfig.rul = optionsList.get(0).getImg();
                                }
                            }
                            listWayList.clear();//处理的集合必须要进行清除
                            // Goods items come from the first option's listWay list only.
                            listWayList = dataList.getOptions().getList().get(0).getListWay();
                            listMap.clear();

                            // Groups goods by their type, keeping order within each group: items
                            // typed A, B, A give {A: [first, third], B: [second]}.
                            for(OptionsList.ListWay listWay : listWayList){
                                String goodsType = listWay.getType();

                                if(listMap.containsKey(goodsType)){
                                    listWays = listMap.get(goodsType);
                                }else{
                                    listWays = new ArrayList<>();
                                }

                                listWays.add(listWay);
                                // The put is what stores a new group; for an existing key it
                                // stores the same list again.
                                listMap.put(goodsType,listWays);

                            }

                            // Stored statically so the product tabs can read the grouped goods.
                            SaveCommend.setListMap(listMap);

                            //将集合存入静态常量中，供给外部使用
                            SaveCommend.setOptionsList(this.optionsList);


                            titleWayList.clear();//处理的集合必须要进行清除
                            // Tab titles come from the first option's titleWay; each title becomes
                            // one page.
                            titleWayList = dataList.getOptions().getList().get(0).getTitleWay();

                                if (mPagerAdapter == null) {
                                    mPagerAdapter = new FragmentPagerAdapter<>(this);
                                } else {
                                    // On reload the old pages are dropped and the pager's child
                                    // views removed before new pages are added.
                                    mPagerAdapter.clearFragment();
                                    mViewPager.removeAllViews();
                                }
                                for (TitleWay titleWay : titleWayList) {
                                    // The title is passed to the page and also used as its page
                                    // title, which setupWithViewPager turns into the tab label.
                                    mPagerAdapter.addFragment(HomeProductsFragment.newInstance(titleWay.getTitle()), titleWay.getTitle());
                                }
                                mViewPager.setAdapter(mPagerAdapter);
                                mViewPager.addOnPageChangeListener(this);
                                // Creates one tab per adapter page, using each page's title.
                                mTabLayout.setupWithViewPager(mViewPager);
                            break;
                        case "carousel":
                            // Banner options are only stored here; this class does not display
                            // them.
                            SaveCommend.setBannerList(dataList.getOptions().getList());
                            break;
                    }
                }
            }
        }
    }

    private void getUrl(){

        EasyHttp.get(this)
                .api(new AfterSaleApi())
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The result string is used directly as the address loaded by
                        // BrowserActivity.
                        String url = data.getResult();
                        BrowserActivity.start(HomeFragment.this.getContext(),url);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private void getAdDialgo(){
        // The request is bound to the host context cast to a LifecycleOwner, not to this fragment.
        EasyHttp.get((LifecycleOwner) getContext()).api(new AdDialogApi())
                .request(new HttpCallback<HttpData<AdDialogApi.bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AdDialogApi.bean> data) {
                        // A missing result, a null bean or an empty type ends the request without
                        // a dialog.
                        if(data == null){
                            return;
                        }

                        AdDialogApi.bean bean = data.getResult();
                        if(bean == null){
                            return;
                        }
                        if(TextUtils.isEmpty(bean.getType())){
                         return;
                        }
                        // Only the types TEXT and IMAGE show a dialog; any other type does
                        // nothing.
                        if(bean.getType().equals("TEXT")){  //文本弹窗
                            showTextDialog(bean);
                        }else if(bean.getType().equals("IMAGE")){  //图片弹窗
                            // The activity is captured on the main thread so the worker can post
                            // back to it.
                            Activity activity = getActivity();
                            // A worker thread is needed because getAdDrawableGlide blocks until
                            // the image has loaded.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    if(!TextUtils.isEmpty(bean.getImages())){
                                        // This may be null when the download fails or is
                                        // interrupted. getAdDrawableGlide returns null in those
                                        // cases, and then no dialog is shown.
                                        drawableAd = getAdDrawableGlide(bean.getImages());
                                    }else{
                                        // Without an image path the launcher icon is shown as the
                                        // ad image.
                                        drawableAd = getResources().getDrawable(R.mipmap.ic_launcher);
                                    }

                                    //下载完成后切换到主线程进行弹窗，页面已离开时不再弹窗
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded() && drawableAd != null) {
                                                showImageDialog();
                                            }
                                        }
                                    });
                                }
                            }).start();

                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }
    /**
     * Written by the download thread and read by showImageDialog on the UI thread after the post;
     * holds the latest ad image.
     */
    private Drawable drawableAd;

    /**
     * 图片弹窗
     */

    private void showImageDialog() {

        // The dialog cannot be closed by touching outside; the close control dismisses it.
        new BaseDialog.Builder<>(getContext())    // 设置布局
                .setContentView(R.layout.custom_ad_image_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 添加背景
                .setImageDrawable(R.id.image_linear, drawableAd)
                // 点击事件
                .setOnClickListener(R.id.dialog_delect, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnKeyListener((dialog, event) -> { // 按键事件
                    toast("按键代码：" + event.getKeyCode());
                    // Returning false leaves the key unconsumed, so default handling such as back
                    // still runs after the toast.
                    return false;
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }


    private void showTextDialog(AdDialogApi.bean bean) {
        // A message dialog with a single confirm button that only dismisses it.
        new MessageDialog.Builder(getActivity())
                // 标题可以不用填写
                .setTitle(bean.getTitle())
                .setMessage(bean.getContent())
                .setConfirm(getString(R.string.common_confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /*
        如果需要下载图片资源，可以使用这种同步的方式
     */
    public Drawable getAdDrawableGlide(String imgPath) {
        try {
            // submit().get() blocks the calling thread until Glide finishes, so this is called
            // from the worker thread.
            return GlideApp.with(this).load(imgPath).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag cleared by the caught exception so the thread still
            // reports the interrupt.
            Thread.currentThread().interrupt();
        }
        // Reached after either failure, so a null return means no image.
        return null;
    }

}
