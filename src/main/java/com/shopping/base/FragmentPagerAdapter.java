/*
 * ViewPager adapter over a list of fragments with a parallel list of titles, built from an
 * activity's fragment manager or a fragment's child manager. Adding or clearing updates both lists
 * together and notifies the pager, so a page's index into each list always matches.
 */
package com.shopping.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : ViewPager 的 Fragment 适配器，只有当前页的 Fragment 进入 resumed 状态
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    /** Fragment 集合 */
    private final List<F> mFragmentSet = new ArrayList<>();
    /** Fragment 标题 */
    private final List<CharSequence> mFragmentTitle = new ArrayList<>();

    public FragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public FragmentPagerAdapter(FragmentManager manager) {
        // With this behaviour, off-screen pages are held at STARTED and only the current one is
        // RESUMED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Null when the fragment was added without a title.
        return mFragmentTitle.get(position);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        mFragmentSet.add(fragment);
        mFragmentTitle.add(title);
        notifyDataSetChanged();
    }

    /**
     * 根据 Fragment 类型获取位置，找不到时返回 -1
     */
    public int getFragmentIndex(Class<? extends Fragment> fragmentClass) {
        for (int i = 0; i < mFragmentSet.size(); i++) {
            // This is an exact class match: a subclass of fragmentClass is not found, and the
            // first of several same-class fragments wins.
            if (mFragmentSet.get(i).getClass() == fragmentClass) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 清空全部 Fragment
     */
    public void clearFragment() {
        mFragmentSet.clear();
        mFragmentTitle.clear();
        notifyDataSetChanged();
    }
}
