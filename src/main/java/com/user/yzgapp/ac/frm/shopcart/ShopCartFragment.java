/*
 * Hosts two cart pages in a swipeable tab pager: the status from getZT at index 0 (titled 自提) and
 * the status from getPS at index 1 (titled 配送). It forwards cart-wide actions to those pages.
 * initView builds both pages and tracks the selected index in position. The clear-all button asks
 * for confirmation through CartClearDialog, then allDetelet has the server clear one cart and
 * tells that page to drop its rows. registObservable listens on RxBus for type 4 events and makes
 * the page named by the event's id, or else the current page, reload.
 */
package com.user.yzgapp.ac.frm.shopcart;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.TitleFragmentPagerAdapter;
import com.user.yzgapp.dialog.CartClearDialog;
import com.user.yzgapp.enums.ShopMentionEnum;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.widget.GradientTabLayout;
import com.user.yzgapp.widget.SuperViewPager;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 购物车
 */
public class ShopCartFragment extends BaseFragment {
    @BindView(R.id.tab)
    GradientTabLayout tabLayout;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;

    /**
     * Index order is fixed by initView, with 0 for the getZT page and 1 for the getPS page;
     * allDetelet and the RxBus handler both rely on it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TitleFragmentPagerAdapter adapter;

    /**
     * Created on the first clear-all tap, reused afterwards and cancelled in onDestroy.
     */
    private CartClearDialog cartClearDialog;
    /**
     * Index of the selected tab, set by the page change listener; it starts at 0, the first tab.
     */
    private int position = 0;
    /**
     * Keeps the registered observable so unRegistObservable can unregister the same instance.
     */
    private Observable<RxBusVo> rxBusVoObservable;

    public static ShopCartFragment newInstance(Bundle bundle) {
        ShopCartFragment fragment = new ShopCartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frm_shop_cart;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        initView();
    }

    /**
     * Index 0 gets a ShopChildCardFragment and index 1 a ShopCardChildFragment, each with its own
     * status under the "status" key.
     */
    private void initView() {
        Bundle bundle = new Bundle();
        bundle.putString("status", ShopMentionEnum.getZT());
        fragments.add(ShopChildCardFragment.newInstance(bundle));

        Bundle bundle1 = new Bundle();
        bundle1.putString("status", ShopMentionEnum.getPS());
        fragments.add(ShopCardChildFragment.newInstance(bundle1));

        String[] titles = new String[]{"自提", "配送"};
        adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // A limit equal to the page count keeps both pages alive while swiping, so both can
        // receive upData and upDelData calls and keep their chosen goods.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Only the index is stored; allDetelet and the RxBus handler read it when they act
                // on the current tab.
                position = page;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.tv_deleted_all})
    public void onClick(View view) {
        // Too-quick taps are ignored, so the dialog is not opened twice by one double tap.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_deleted_all:
                if (cartClearDialog == null) {
                    cartClearDialog = new CartClearDialog(getBaseActivity());
                }
                // Only a confirmed answer (isClear true) calls allDetelet; a cancel does nothing.
                cartClearDialog.setOnCartClearClickListener(new CartClearDialog.OnCartClearClickListener() {
                    @Override
                    public void onIsClear(boolean isClear) {
                        if (isClear) {
                            allDetelet();
                        }
                    }
                });
                cartClearDialog.show();
                break;
        }
    }

    private void allDetelet() {
        // Position 0 clears the pickup cart, and any other position clears delivery. The reply
        // clears the page of this position, even if the user has swiped to the other tab since.
        final int po = position;
        // For example, with the second tab selected (position 1), the request clears the getPS
        // cart.
        String pickUpType = po == 0 ? ShopMentionEnum.getZT() : ShopMentionEnum.getPS();
        Observable<RespBase> base = JlHttpUtils.getInterface(WebApiPublicService.class).cartClear(pickUpType);
        base.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getBaseActivity()) {
                                                                                                  @Override
                                                                                                  public void onNetReqStart(Disposable d) {
                                                                                                      super.onNetReqStart(d);
                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onNetReqResult(RespBase value) {
                                                                                                      if (value.isSuccess()) {
                                                                                                          // A success with null data skips the local clear, so
                                                                                                          // the page keeps showing its rows until it is
                                                                                                          // reloaded.
                                                                                                          if (value.getData() == null) {
                                                                                                              return;
                                                                                                          }
                                                                                                          // The page whose cart was cleared is cleared
                                                                                                          // locally. The instanceof checks guard against the
                                                                                                          // index order changing.
                                                                                                          Fragment frm = fragments.get(po);
                                                                                                          switch (po) {
                                                                                                              case 0:
                                                                                                                  if (frm instanceof ShopChildCardFragment) {
                                                                                                                      ((ShopChildCardFragment) frm).upDelData(ShopMentionEnum.getZT());
                                                                                                                  }
                                                                                                                  break;
                                                                                                              case 1:
                                                                                                                  if (frm instanceof ShopCardChildFragment) {
                                                                                                                      ((ShopCardChildFragment) frm).upDelData(ShopMentionEnum.getPS());
                                                                                                                  }
                                                                                                                  break;
                                                                                                          }
                                                                                                      } else {
                                                                                                          if (StringUtils.isNotBlank(value.getMsg())) {
                                                                                                              ToastUtils.showCenterToast(getActivity(), value.getMsg());
                                                                                                          }
                                                                                                      }
                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase value) {
                                                                                                      super.onNetReqFinshed(isError, throwable, value);
                                                                                                  }
                                                                                              }
        );
    }

    @Override
    public void registObservable() {
        super.registObservable();
        // The subscription is made on the main thread, so the page calls below touch views on the
        // right thread.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {
                if (rxBusVo == null) return;
                // 4: refresh the shopping cart
                if (rxBusVo.getType() == 4) {
                    Fragment frm;
                    int po;
                    // An id in the event names the tab index directly, so "1" reloads the getPS
                    // page; a blank id falls back to the selected tab. A non-numeric id makes
                    // parseInt throw, and an index outside 0 or 1 makes fragments.get throw.
                    if (StringUtils.isNotBlank(rxBusVo.getId())) {
                        po = Integer.parseInt(rxBusVo.getId());
                        frm = fragments.get(po);
                    } else {
                        frm = fragments.get(position);
                        po = position;
                    }
                    // The switch and the instanceof checks give each page only its own status,
                    // which upData then compares with the page's status before reloading.
                    switch (po) {
                        case 0:
                            if (frm instanceof ShopChildCardFragment) {
                                ((ShopChildCardFragment) frm).upData(ShopMentionEnum.getZT());
                            }
                            break;
                        case 1:
                            if (frm instanceof ShopCardChildFragment) {
                                ((ShopCardChildFragment) frm).upData(ShopMentionEnum.getPS());
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Removes the same observable that registObservable registered.
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the same API 23 check as the child page before setting dark status bar text.
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only if clear-all was tapped, hence the null check; when it does
        // exist, it is cancelled as the fragment is destroyed.
        if (cartClearDialog != null) {
            cartClearDialog.cancel();
        }
    }
}
