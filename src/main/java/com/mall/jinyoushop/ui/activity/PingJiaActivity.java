/*
 * Hosts the order-review screen as a ViewPager with two pages, one for orders still to be reviewed
 * and one for orders already reviewed, linked to a TabLayout. initView builds the pager and tabs,
 * then initData picks the starting page from the launching intent's "type" extra.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.AppFragment;
import com.mall.jinyoushop.ui.adapter.TabAdapter;
import com.mall.jinyoushop.ui.fragment.AlreadyCommentFragment;
import com.mall.jinyoushop.ui.fragment.PingJiaFragment;
import com.shopping.base.FragmentPagerAdapter;

public class PingJiaActivity extends AppActivity implements TabAdapter.OnTabListener, ViewPager.OnPageChangeListener {
    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * Index of the page to open first, read from the "type" extra and defaulting to 0.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ping_jia;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_home_pager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // The order of addFragment calls sets page indexes: 0 is the to-review list and 1 the
        // reviewed list, which is what "type" selects.
        mPagerAdapter.addFragment(PingJiaFragment.newInstance(), getString(R.string.to_comment)); // 待评价
        mPagerAdapter.addFragment(AlreadyCommentFragment.newInstance(), getString(R.string.already_comment)); // 已评价
        // The adapter must be set before setupWithViewPager so the TabLayout has pages to build
        // its tabs from.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            this.type = intent.getIntExtra("type",0);
        }
        // Runs after initView, so the adapter already holds both pages; ViewPager clamps an index
        // above 1 to the last page.
        mViewPager.setCurrentItem(this.type);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // Moves the pager to the tapped tab's index.
        mViewPager.setCurrentItem(position);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(), so the pager lets go of its adapter and fragments as the
        // screen is torn down.
        mViewPager.setAdapter(null);
    }
}
