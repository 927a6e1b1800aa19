/*
 * Shows one cart tab as a list of shops, each with its goods, fetched by getCartList for the
 * "status" string passed in the fragment's arguments. Checking a shop, or the select-all box, sets
 * the choice on the shop and on all its goods, and each change recomputes the total from the
 * chosen goods' count × retail price. Pay collects the chosen goods, grouped by shop, into mDatas
 * and opens ConfirmOrderActivity. initRecycleView must create the adapter before showExpandData
 * attaches its callbacks and before any load. The host can call upDelData or upData to clear or
 * reload the tab whose status matches.
 */
package com.user.yzgapp.ac.frm.shopcart;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.orders.ConfirmOrderActivity;
import com.user.yzgapp.adapter.ShopCartAdapter;
import com.user.yzgapp.itemclick.OnItemMoneyClickListener;
import com.user.yzgapp.itemclick.OnViewItemClickListener;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.vo.ReqPageVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.ShopCartVo;
import com.user.yzgapp.vo.ShopVo;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*
* 页面卡片
* */
public class ShopChildCardFragment extends BaseFragment {

    /**
     * These views are injected by ShopChildCardFragment_ViewBinding and set back to null on
     * unbind, which the network callbacks check through smart_refresh_view.
     */
    @BindView(R.id.rc_cart_list)
    RecyclerView rc_cart_list;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.cb_all_goods_choose)
    CheckBox cb_all_goods_choose;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;

    /**
     * Paging state: page size 10, pageNo reset to 0 on refresh, raised on load more and lowered
     * again on a failed load more; only status is sent with getCartList.
     */
    private ReqPageVo reqPageVo;

    /**
     * Running total of chosen goods, set back to 0.0 at the start of each
     * showCommodityCalculation.
     */
    private Double price;
    private ShopCartAdapter shopCartAdapter;
    /**
     * Rebuilt on each pay tap: one ShopCartVo per shop, holding only that shop's chosen goods.
     */
    private List<ShopCartVo> mDatas = new ArrayList<>();
    private Observable<RxBusVo> rxBusVoObservable;
    /**
     * Read from the "status" argument, sent with every cart request, and compared in upDelData and
     * upData so that only the matching tab reacts.
     */
    private String status;

    @Override
    public int frgLayoutId() {
        return R.layout.frm_child_shop_cart;
    }

    /**
     * The bundle must carry a "status" string, which afteronCreateView reads.
     */
    public static ShopChildCardFragment newInstance(Bundle bundle) {
        ShopChildCardFragment fragment = new ShopChildCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // getArguments() must not be null here, so the fragment has to be created through
        // newInstance with a bundle.
        status = getArguments().getString("status");
        initRecycleView();
    }

    /**
     * Attaches the adapter callbacks, so it must run after initRecycleView has created
     * shopCartAdapter.
     */
    private void showExpandData() {
        shopCartAdapter.setOnItemClickListener(new OnViewItemClickListener() {
            @Override
            public void onItemClick(boolean isChecked, View view, int groupPositon) {
                // The shop's choice is copied to each of its goods, then only that row is redrawn
                // and the total recomputed.
                shopCartAdapter.getmItems().get(groupPositon).setChoose(isChecked);
                int size = shopCartAdapter.getmItems().get(groupPositon).getCartGoodsList().size();
                for (int i = 0; i < size; i++) {
                    shopCartAdapter.getmItems().get(groupPositon).getCartGoodsList().get(i).setChoose(isChecked);
                }
                shopCartAdapter.notifyItemChanged(groupPositon);
                showCommodityCalculation();
            }
        });
        // This adapter callback only recomputes the total from the items' current state.
        shopCartAdapter.setOnItemMoneyClickListener(new OnItemMoneyClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showCommodityCalculation();
            }
        });
    }

    /**
     * Adds count × retailPrice for each chosen goods in every shop, and any unchosen goods
     * unchecks select-all. Example: goods A chosen with count 2 at "10.5", goods B unchosen, gives
     * price 21.0 and clears the box. An empty list only updates the empty view.
     */
    private void showCommodityCalculation() {
        price = 0.0;
        if (shopCartAdapter.getmItems().size() == 0) {
            showNoData();
            return;
        }
        for (int i = 0; i < shopCartAdapter.getmItems().size(); i++) {
            for (int j = 0; j < shopCartAdapter.getmItems().get(i).getCartGoodsList().size(); j++) {
                if (shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).isChoose()) {
                    price += shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).getCount()
                            * Double.parseDouble(shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).getRetailPrice());
                } else {
                    cb_all_goods_choose.setChecked(false);
                }
            }
        }
        // Nothing chosen (or only zero-priced goods) gives the fixed text.
        if (price == 0) {
            tv_all_price.setText("¥ 0.0");
        } else {
            // The total is rounded to cents first, so a sum just below its true value (3 × 19.9
            // gives 59.699999…) shows "¥ 59.7"; then at most two decimals are shown, and 12.5
            // stays "¥ 12.5" because only one digit follows the point.
            try {
                String s = String.valueOf(Math.round(price * 100) / 100d);
                // decimals keeps the point, so ".5" has length 2 and ".46" has length 3. Example:
                // 21.456 × 100 = 2145.6, rounded to 2146, gives "21.46" and shows "¥ 21.46".
                String decimals = s.substring(s.indexOf("."), s.length());
                if (decimals.length() > 2) {
                    tv_all_price.setText("¥ " + s.substring(0, s.indexOf(".") + 3));
                } else {
                    tv_all_price.setText("¥ " + s.substring(0, s.indexOf(".") + 2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.cb_all_goods_choose, R.id.tv_pay})
    public void onClick(View v) {
        // preventFastClick returns false for a tap that comes too soon after the last one, and
        // such a tap is dropped.
        if (!FastClickUtils.preventFastClick()) {
            if (v.getId() == R.id.cb_all_goods_choose) {
                // The box has already toggled itself: a dropped tap turns it back, so it still
                // matches the items.
                cb_all_goods_choose.toggle();
            }
            return;
        }
        switch (v.getId()) {
            case R.id.cb_all_goods_choose:
                // The box has already flipped by the time onClick runs, so its new state decides
                // whether every shop and all goods become chosen or unchosen.
                if (cb_all_goods_choose.isChecked()) {
                    int size = shopCartAdapter.getmItems().size();
                    for (int i = 0; i < size; i++) {
                        shopCartAdapter.getmItems().get(i).setChoose(true);
                        int goodsCount = shopCartAdapter.getmItems().get(i).getCartGoodsList().size();
                        for (int j = 0; j < goodsCount; j++) {
                            shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).setChoose(true);
                        }
                    }
                } else {
                    int size = shopCartAdapter.getmItems().size();
                    for (int i = 0; i < size; i++) {
                        shopCartAdapter.getmItems().get(i).setChoose(false);
                        int goodsCount = shopCartAdapter.getmItems().get(i).getCartGoodsList().size();
                        for (int j = 0; j < goodsCount; j++) {
                            shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).setChoose(false);
                        }
                    }
                }
                // Every row may have changed, so the whole list is redrawn.
                shopCartAdapter.notifyDataSetChanged();
                showCommodityCalculation();
                break;
            case R.id.tv_pay:
                // Cleared first so that repeated taps do not pile up earlier selections.
                mDatas.clear();
                ShopVo shopVoInfo;
                ShopCartVo cartVo;
                // Each shop gets a new ShopCartVo and a new goods list, but the GoodsSpecVo
                // objects are the adapter's own, added by reference.
                for (int i = 0, sc = shopCartAdapter.getmItems().size(); i < sc; i++) {
                    List<GoodsSpecVo> goodsSpecVoList = new ArrayList<>();
                    shopVoInfo = new ShopVo();
                    cartVo = new ShopCartVo();
                    for (int j = 0; j < shopCartAdapter.getmItems().get(i).getCartGoodsList().size(); j++) {
                        if (shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).isChoose()) {
                            shopVoInfo = shopCartAdapter.getmItems().get(i).getShop();
                            goodsSpecVoList.add(shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j));
                        } else {
                            cb_all_goods_choose.setChecked(false);
                        }
                    }
                    cartVo.setShop(shopVoInfo);
                    cartVo.setCartGoodsList(goodsSpecVoList);
                    // Shops with no chosen goods are left out, so their empty ShopVo is never sent
                    // on.
                    if (goodsSpecVoList.size() > 0) {
                        mDatas.add(cartVo);
                    }
                }
                // Nothing is chosen in any shop, so the user gets a toast and no order page opens.
                if (mDatas.size() == 0) {
                    ToastUtils.showCenterToast(getActivity(), "请选择商品");
                    return;
                }
                ConfirmOrderActivity.startthis(getActivity(), null, mDatas, false);
                break;
        }
    }

    private void initRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        // The content is blocked during a refresh or load so the list cannot be tapped while it is
        // being replaced.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        // With load more off, onRefresh is the path that calls initData.
        smart_refresh_view.setEnableLoadMore(false);
        rc_cart_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        shopCartAdapter = new ShopCartAdapter(getBaseActivity());
        rc_cart_list.setAdapter(shopCartAdapter);

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqPageVo.setPageNo(0);
                initData(true);
            }
        });
        // autoRefresh fires onRefresh, which starts the first request. The reply arrives later on
        // the main thread, after showExpandData has set the callbacks.
        smart_refresh_view.autoRefresh();
        showExpandData();
    }

    /**
     * Requests the cart for status on the io scheduler and handles the reply on the main thread. A
     * refresh replaces the list, and a load more appends to it.
     */
    private void initData(final boolean refresh) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getCartList(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respDataBase) {
                        // As in onNetReqFinshed: the views are nulled once the bindings are cleared.
                        if (smart_refresh_view == null) return;
                        if (respDataBase.isSuccess()) {
                            // A successful reply with no data leaves the list, the total and the
                            // box as they were.
                            if (respDataBase.getData() == null) {
                                return;
                            }
                            // The list is about to be replaced by unchosen items, so the old total
                            // and select-all no longer apply.
                            tv_all_price.setText("¥ 0.0");
                            cb_all_goods_choose.setChecked(false);
                            // The data is parsed as a list of ShopCartVo, one per shop with its
                            // goods.
                            List<ShopCartVo> data = Json.str2List(respDataBase.getData(), ShopCartVo.class);
                            if (refresh) {
                                shopCartAdapter.getmItems().clear();
                            }
                            shopCartAdapter.getmItems().addAll(data);
                            shopCartAdapter.notifyDataSetChanged();
                        } else if (StringUtils.isNotBlank(respDataBase.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(), respDataBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respDataBase) {
                        if (smart_refresh_view == null) return;
                        // Only a refresh updates the empty view, once the new list is in place.
                        if (refresh) {
                            smart_refresh_view.finishRefresh();
                            showNoData();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                        //请求失败时页码回退到上一次的值
                        if ((isError || !respDataBase.isSuccess()) && !refresh) {
                            reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                        }
                    }
                });
    }

    /**
     * The empty view is shown exactly when the adapter reports no items.
     */
    private void showNoData() {
        if (shopCartAdapter.getItemCount() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the matching tab locally, with no request, and resets the total and the select-all
     * box.
     */
    public void upDelData(String sts) {
        if (status.equals(sts)) {
            shopCartAdapter.getmItems().clear();
            shopCartAdapter.notifyDataSetChanged();
            tv_all_price.setText("¥ 0.0");
            cb_all_goods_choose.setChecked(false);
            showNoData();
        }
    }

    /**
     * Reloads the matching tab through autoRefresh, the same path as the first load.
     */
    public void upData(String sts) {
        if (status.equals(sts)) {
            smart_refresh_view.autoRefresh();
        }
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // The status bar text color is set only on API 23 and above, each time this page is
        // selected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }
}
