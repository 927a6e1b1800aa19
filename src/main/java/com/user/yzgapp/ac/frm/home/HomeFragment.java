/*
 * Holds the home screen: a tab strip over a ViewPager of two HomeChildFragment pages, one made
 * with status "1" and one with status "2". The pages are created only on the first initView, and
 * later views reuse them with a new pager adapter. A search icon opens the search screen, and
 * clicks that come too fast are ignored.
 */
package com.user.yzgapp.ac.frm.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.search.SearchActivity;
import com.user.yzgapp.adapter.TitleFragmentPagerAdapter;
import com.user.yzgapp.widget.GradientTabLayout;
import com.tortalia.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tab)
    GradientTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * This fragment's own, replaced by each initView.
     */
    private TitleFragmentPagerAdapter adapter;

    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frm_home;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        initView();
    }

    private void initView() {
        // The tabs are made once. A view made again (back from the back stack) shows the same
        // tabs, which the child fragment manager has kept.
        if (fragments.isEmpty()) {
            Bundle args = new Bundle();
            args.putString("status", "1");
            fragments.add(HomeChildFragment.newInstance(args));
            Bundle args2 = new Bundle();
            args2.putString("status", "2");
            fragments.add(HomeChildFragment.newInstance(args2));
        }
        // Titles pair with fragments by index: the first title goes with the status "1" page, the
        // second with the status "2" page.
        adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, new String[]{"全部", "推荐"});
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps the other page's fragment alive while
        // switching, so it is not rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called after the adapter is set on the pager.
        tabLayout.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_search})
    public void onClick(View v) {
        // Clicks for which preventFastClick returns false are dropped.
        if (!FastClickUtils.preventFastClick()) return;
        if (v.getId() == R.id.iv_search) {
            SearchActivity.startthis(getActivity());
        }
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // Changed only from Android 6.0 (API 23) on, the level where the platform supports dark
        // status bar text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }
}
