/*
 * Hosts four OrderChildFragment tabs, for unpaid, paid, completed and closed orders, in a
 * ViewPager that is linked to a tab strip. The tab fragments are created once and reused each time
 * the view is rebuilt. PayUpData refreshes the paid tab and moves to it. After that, each of the
 * other tabs reloads once, the first time it is selected, which the four isOne to isFour flags
 * record. Until PayUpData has been called, isRefresh stays false and switching pages loads nothing
 * extra, so each tab has only its own first load.
 */
package com.user.yzgapp.ac.frm.order;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.TitleFragmentPagerAdapter;
import com.user.yzgapp.enums.OrderTypeEnum;
import com.user.yzgapp.widget.GradientTabLayout;
import com.tortalia.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

//订单
public class OrderFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    GradientTabLayout tabLayout;

    /**
     * Index order is a contract: 0 unpaid, 1 paid, 2 completed, 3 closed. It must match the tab
     * titles and the positions used in onPageSelected and PayUpData.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * This fragment's own, replaced by the latest initView.
     */
    private TitleFragmentPagerAdapter adapter;

    /**
     * One flag per tab position from 0 to 3. True means the tab has already reloaded since the
     * last PayUpData.
     */
    private boolean isOne = false;
    private boolean isTwo = false;
    private boolean isThree = false;
    private boolean isFour = false;
    /**
     * Turns on the reload-on-select logic, and stays on once PayUpData has set it.
     */
    private boolean isRefresh = false;

    public static OrderFragment newInstance(Bundle bundle) {
        OrderFragment f = new OrderFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        initView();
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frm_order;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The tabs are made once. A view made again shows the same tabs, which the child
        // fragment manager has kept, and PayUpData reaches them through this list.
        if (fragments.isEmpty()) {
            //未付款
            Bundle bundle = new Bundle();
            // The status string is what each child filters on and what its upData and RxBus events
            // are matched against.
            bundle.putString("status", OrderTypeEnum.getUnPay());
            fragments.add(OrderChildFragment.newInstance(bundle));
            //已付款
            Bundle bundle1 = new Bundle();
            bundle1.putString("status", OrderTypeEnum.getPAYED());
            fragments.add(OrderChildFragment.newInstance(bundle1));
            //已完成
            Bundle bundle2 = new Bundle();
            bundle2.putString("status", OrderTypeEnum.getCOMPLETE());
            fragments.add(OrderChildFragment.newInstance(bundle2));
            //已关闭
            Bundle bundle3 = new Bundle();
            bundle3.putString("status", OrderTypeEnum.getCLOSED());
            fragments.add(OrderChildFragment.newInstance(bundle3));
        }


        //装置适配器

        adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, new String[]{"未付款", "已付款", "已完成", "已关闭"});

        // The tab titles, in the same order as the fragments, give the labels for positions 0 to
        // 3.
        viewPager.setAdapter(adapter);

        // A limit of 4 keeps every tab alive off screen, so each child's views are bound when
        // upData or an RxBus event calls autoRefresh on it.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);

        //tab刷新
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Before PayUpData has run, page changes are ignored.
                if (isRefresh) {
                    switch (position) {
                        case 0:
                            // The flag makes the reload happen once per PayUpData. For example,
                            // after PayUpData, opening tab 0 reloads it, and opening it again does
                            // not until the next PayUpData.
                            if (!isOne) {
                                OrderChildFragment orderChildFragment = (OrderChildFragment) fragments.get(position);
                                orderChildFragment.upData(OrderTypeEnum.getUnPay());
                                isOne = true;
                            }
                            break;
                        case 1:
                            if (!isTwo) {
                                OrderChildFragment orderChildFragment = (OrderChildFragment) fragments.get(position);
                                orderChildFragment.upData(OrderTypeEnum.getPAYED());
                                isTwo = true;
                            }
                            break;
                        case 2:
                            if (!isThree) {
                                OrderChildFragment orderChildFragment = (OrderChildFragment) fragments.get(position);
                                orderChildFragment.upData(OrderTypeEnum.getCOMPLETE());
                                isThree = true;
                            }
                            break;

                        case 3:
                            if (!isFour) {
                                OrderChildFragment orderChildFragment = (OrderChildFragment) fragments.get(position);
                                orderChildFragment.upData(OrderTypeEnum.getCLOSED());
                                isFour = true;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新支付
     */
    public void PayUpData() {
        // isTwo is set to true because tab 1 is refreshed directly below. When setCurrentItem(1)
        // then fires onPageSelected(1), that tab does not reload a second time, while tabs 0, 2
        // and 3 each reload when they are next opened.
        isOne = false;
        isTwo = true;
        isThree = false;
        isFour = false;
        isRefresh = true;

        // Needs initView to have filled the list first, and relies on index 1 being the paid tab.
        // upData then checks the status again inside the child.
        OrderChildFragment orderChildFragment = (OrderChildFragment) fragments.get(1);
        orderChildFragment.upData(OrderTypeEnum.getPAYED());
        // If the pager is already on page 1, no page-selected event fires, so the direct upData
        // call above is what reloads it.
        viewPager.setCurrentItem(1);
    }

    /**
     * @Description 切换页面时候
     * 用于修改状态栏显示
     */
    @Override
    public void pageSelected() {
        super.pageSelected();
        // As in the child tabs, the status bar text colour is set only on API 23 (M) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }
}
