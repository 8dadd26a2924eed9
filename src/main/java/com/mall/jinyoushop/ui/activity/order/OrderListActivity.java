/*
 * Shows the user's orders as six swipeable pages, each an OrderListFragment built with one status
 * key, and links a TabLayout to the ViewPager so tabs and pages stay in step. The starting page
 * comes from the "type" int extra, which is a page index: with the default of 0 it opens ALL, and
 * 2 opens WAIT_SHIP. onTabSelected moves the pager to the given position. onDestroy removes the
 * pager's adapter.
 */
package com.mall.jinyoushop.ui.activity.order;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.AppFragment;
import com.mall.jinyoushop.ui.adapter.TabAdapter;
import com.mall.jinyoushop.ui.fragment.OrderListFragment;
import com.shopping.base.FragmentPagerAdapter;

public class OrderListActivity extends AppActivity implements TabAdapter.OnTabListener,
        ViewPager.OnPageChangeListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * Page index to open first; it stays 0 when there is no intent or extra.
     */
    private int type;

    private String tag;

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_home_pager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // The order of these calls fixes each status's page index, which is what "type" and the
        // tab positions refer to.
        mPagerAdapter.addFragment(OrderListFragment.newInstance("ALL"), getString(R.string.all));
        mPagerAdapter.addFragment(OrderListFragment.newInstance("WAIT_PAY"), getString(R.string.dfk));
        mPagerAdapter.addFragment(OrderListFragment.newInstance("WAIT_SHIP"), getString(R.string.dfh));
        mPagerAdapter.addFragment(OrderListFragment.newInstance("WAIT_ROG"), getString(R.string.dsh));
        mPagerAdapter.addFragment(OrderListFragment.newInstance("COMPLETE"), getString(R.string.ywc));
        mPagerAdapter.addFragment(OrderListFragment.newInstance("CANCELLED"), getString(R.string.yqx));
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        // ViewPager clamps an out-of-range index to its first or last page.
        mViewPager.setCurrentItem(type);
    }

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // Returning true reports the tab selection as handled.
        mViewPager.setCurrentItem(position);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放 ViewPager 的适配器
        mViewPager.setAdapter(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
