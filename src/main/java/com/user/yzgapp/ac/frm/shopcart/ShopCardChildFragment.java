/*
 * Shows the cart for one status as a pull-to-refresh list of shop groups with checkable goods,
 * keeps a running total of the chosen goods and sends the chosen goods to order confirmation.
 * afteronCreateView reads the status argument, then initRecycleView builds the adapter and refresh
 * listener and starts a refresh, which calls initData to fetch that status's cart into the
 * adapter's item list. That list, held by the adapter, is the shared state: the row and money
 * callbacks, the select-all box and the pay button all read or write its choose flags, and each
 * selection change ends in showCommodityCalculation recomputing the total. The parent calls
 * upDelData and upData with a status, and only the page with a matching status acts on it.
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

/**
 * 配送购物车
 */
public class ShopCardChildFragment extends BaseFragment {
    /**
     * The bound views below are set by the binding class when the view is created and reset to
     * null on unbind, which is why the network callbacks check smart_refresh_view for null first.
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
     * Holds the rows shown; its getmItems list is the one source of shops, goods and choose flags,
     * read and changed in place by the methods here.
     */
    private ShopCartAdapter shopCartAdapter;
    /**
     * Scratch list rebuilt on each pay tap with only the chosen goods of each shop, then passed to
     * the order screen.
     */
    private List<ShopCartVo> mDatas = new ArrayList<>();

    private Observable<RxBusVo> rxBusVoObservable;
    /**
     * Page counter moved by the refresh listener: set to 0 on refresh, raised by one on load more
     * and lowered again when a load more fails.
     */
    private ReqPageVo reqPageVo;

    /**
     * Total of the chosen goods, reset to zero and rebuilt by showCommodityCalculation on every
     * call.
     */
    private Double price;

    /**
     * Cart type from the "status" argument; it picks what getCartList returns and decides which
     * upDelData and upData calls this page answers.
     */
    private String status;

    /**
     * Callers put the cart type under the "status" key; afteronCreateView reads getArguments()
     * directly, so the bundle must not be null.
     */
    public static ShopCardChildFragment newInstance(Bundle bundle) {
        ShopCardChildFragment shopCardChildFragment = new ShopCardChildFragment();
        shopCardChildFragment.setArguments(bundle);
        return shopCardChildFragment;
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frm_child_shop_cart;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        status = getArguments().getString("status");
        initRecycleView();
    }

    /**
     * Wires the two adapter callbacks to the selection state: a shop-row tick is copied to all
     * that shop's goods, while a goods-level change only triggers a recount. It must run after
     * initRecycleView has created shopCartAdapter.
     */
    private void showExpandData() {
        shopCartAdapter.setOnItemClickListener(new OnViewItemClickListener() {
            @Override
            public void onItemClick(boolean isChoose, View view, int position) {
                // Shop-level tick: the shop and every one of its goods take the same flag, so
                // ticking a shop with 3 goods marks all 3 before the total is recounted.
                shopCartAdapter.getmItems().get(position).setChoose(isChoose);
                int num = shopCartAdapter.getmItems().get(position).getCartGoodsList().size();
                for (int i = 0; i < num; i++) {
                    shopCartAdapter.getmItems().get(position).getCartGoodsList().get(i).setChoose(isChoose);
                }
                // Only this row is redrawn, since the change stays inside one shop.
                shopCartAdapter.notifyItemChanged(position);
                //全部商品计算
                showCommodityCalculation();
            }
        });

        shopCartAdapter.setOnItemMoneyClickListener(new OnItemMoneyClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The money callback from the adapter only triggers a full recount of the total.
                showCommodityCalculation();
            }
        });
    }

    /**
     * Sums count times parsed retail price over every chosen goods item of every shop and writes
     * the formatted result into tv_all_price. Any unchosen item unticks the select-all box; this
     * method never ticks it. Example: chosen goods of 2 × 10.5 and 1 × 3 give 24.0, which rounds
     * to 24.0 and shows as "¥ 24.0". The retail price is parsed outside the try, so a non-numeric
     * price throws NumberFormatException to the caller.
     */
    private void showCommodityCalculation() {
        price = 0d;

        // With no rows, the method returns before the text is touched, so the text keeps its last
        // value and only the empty view is updated.
        if (shopCartAdapter.getmItems().size() == 0) {
            showNoData();
            return;
        }
        for (int i = 0; i < shopCartAdapter.getmItems().size(); i++) {
            for (int j = 0; j < shopCartAdapter.getmItems().get(i).getCartGoodsList().size(); j++) {
                if (shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).isChoose()) {

                    price += (shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).getCount() * Double.parseDouble(shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).getRetailPrice()));
                } else {
                    cb_all_goods_choose.setChecked(false);
                }
            }
        }

        // When nothing is chosen, or every chosen item is priced at zero, a fixed zero text is
        // shown and the formatting below is skipped.
        if (price == 0) {
            tv_all_price.setText("¥ 0.0");
            return;
        }
        // Rounded to cents first, so a sum that lands just below its true value (3 × 19.9 gives
        // 59.699999…) shows "¥ 59.7"; then at most two decimals are shown, and 12.5 shows "¥ 12.5".
        try {
            String p = String.valueOf(Math.round(price * 100) / 100d);
            // After rounding, String.valueOf gives one or two decimals; for example 12.34 has
            // ".34", three characters long, so two digits are kept.
            if (p.substring(p.indexOf("."), p.length()).length() > 2) {
                tv_all_price.setText("¥ " + p.substring(0, p.indexOf(".") + 3));
            } else {
                tv_all_price.setText("¥ " + p.substring(0, p.indexOf(".") + 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the select-all box and the pay button. A tap is dropped when preventFastClick
     * returns false.
     */
    @OnClick({R.id.cb_all_goods_choose, R.id.tv_pay})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            if (view.getId() == R.id.cb_all_goods_choose) {
                // The box toggled itself before the click reached here: an ignored tap turns it
                // back, so it still matches the goods.
                cb_all_goods_choose.toggle();
            }
            return;
        }
        switch (view.getId()) {
            case R.id.cb_all_goods_choose:
                // isChecked already holds the state set by this tap, and that state is copied to
                // every shop and every goods item.
                if (cb_all_goods_choose.isChecked()) {
                    //子级全部选中
                    for (int i = 0, len = shopCartAdapter.getmItems().size(); i < len; i++) {
                        shopCartAdapter.getmItems().get(i).setChoose(true);
                        for (int j = 0, ln = shopCartAdapter.getmItems().get(i).getCartGoodsList().size(); j < ln; j++) {
                            shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).setChoose(true);
                        }
                    }
                } else {
                    //子级全部不选中
                    for (int i = 0, len = shopCartAdapter.getmItems().size(); i < len; i++) {
                        shopCartAdapter.getmItems().get(i).setChoose(false);
                        for (int j = 0, ln = shopCartAdapter.getmItems().get(i).getCartGoodsList().size(); j < ln; j++) {
                            shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).setChoose(false);
                        }
                    }
                }
                // The whole list is redrawn because any row may have changed; the recount then
                // updates the total.
                shopCartAdapter.notifyDataSetChanged();
                //全部商品计算
                showCommodityCalculation();
                break;

            case R.id.tv_pay:
                // For each shop, a new ShopCartVo gets that shop and only its chosen goods, and
                // shops with none chosen are left out. Example: shop A with goods 1 chosen and
                // goods 2 not, plus shop B with nothing chosen, gives one entry: A holding goods
                // 1.
                mDatas.clear();
                for (int i = 0; i < shopCartAdapter.getmItems().size(); i++) {
                    List list = new ArrayList<>();
                    ShopVo shopVo = new ShopVo();
                    ShopCartVo shopCartVo = new ShopCartVo();
                    for (int j = 0; j < shopCartAdapter.getmItems().get(i).getCartGoodsList().size(); j++) {
                        if (shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j).isChoose()) {
                            // The shop is copied only from a group with a chosen item, so shopVo
                            // stays the fresh empty ShopVo only when the list stays empty, and
                            // that entry is then dropped.
                            shopVo = shopCartAdapter.getmItems().get(i).getShop();
                            list.add(shopCartAdapter.getmItems().get(i).getCartGoodsList().get(j));
                        } else {
                            cb_all_goods_choose.setChecked(false);
                        }
                    }
                    shopCartVo.setShop(shopVo);
                    shopCartVo.setCartGoodsList(list);
                    if (list.size() > 0) {
                        mDatas.add(shopCartVo);
                    }
                }

                // With nothing chosen anywhere, the user gets a toast and no screen opens.
                if (mDatas.size() == 0) {
                    ToastUtils.showCenterToast(getActivity(), "请选择商品");
                    return;
                }
                //跳转到确认订单
                ConfirmOrderActivity.startthis(getActivity(), null, mDatas, true);

                break;
            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void initRecycleView() {
        // Sets up paging, refresh behaviour, the list and the adapter, then starts the first load.
        // The adapter must exist before autoRefresh leads to initData and before showExpandData
        // registers callbacks on it.
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);

        // List content is blocked while a refresh or load runs, so choose flags cannot be changed
        // while the rows are being replaced.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        // Load more is switched off, so only onRefresh is triggered from this setup and the whole
        // cart comes in one request.
        smart_refresh_view.setEnableLoadMore(false);
        rc_cart_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        shopCartAdapter = new ShopCartAdapter(getBaseActivity());
        rc_cart_list.setAdapter(shopCartAdapter);

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number rises before the request; onNetReqFinshed lowers it again if
                // that load fails.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqPageVo.setPageNo(0);
                initData(true);
            }
        });

        // Shows the refresh header and fires onRefresh, which makes the first initData call with
        // isRefresh true.
        smart_refresh_view.autoRefresh();
        showExpandData();

    }

    /**
     * Fetches the cart for status on an io thread and handles the reply on the main thread. On
     * success, the data string is parsed into ShopCartVo rows that replace the adapter's list on
     * refresh and are appended otherwise. A non-success reply with a non-blank message shows that
     * message as a toast. The finish callback closes the refresh or load indicator and updates the
     * empty view after a refresh.
     */
    private void initData(final boolean isRefresh) {
        Observable<RespBase> base = JlHttpUtils.getInterface(WebApiPublicService.class).getCartList(status);
        base.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getBaseActivity()) {
                                                                                                 @Override
                                                                                                 public void onNetReqStart(Disposable d) {
                                                                                                 }

                                                                                                 @Override
                                                                                                 public void onNetReqResult(RespBase value) {
                                                                                                     // As in onNetReqFinshed: the views are unbound
                                                                                                     // once the view is destroyed.
                                                                                                     if (smart_refresh_view == null) {
                                                                                                         return;
                                                                                                     }
                                                                                                     if (value.isSuccess()) {
                                                                                                         // A successful reply with null data leaves the list,
                                                                                                         // total and select-all box as they were.
                                                                                                         if (value.getData() == null) {
                                                                                                             return;
                                                                                                         }
                                                                                                         // Any earlier total and select-all are wiped whenever
                                                                                                         // data arrives, because the rows are being replaced
                                                                                                         // or extended by unchosen ones.
                                                                                                         tv_all_price.setText("¥ 0.0");
                                                                                                         cb_all_goods_choose.setChecked(false);
                                                                                                         List<ShopCartVo> datas = Json.str2List(value.getData(), ShopCartVo.class);
                                                                                                         if (isRefresh) {
                                                                                                             //清空
                                                                                                             shopCartAdapter.getmItems().clear();
                                                                                                         }
                                                                                                         shopCartAdapter.getmItems().addAll(datas);
                                                                                                         shopCartAdapter.notifyDataSetChanged();
                                                                                                     } else {
                                                                                                         if (StringUtils.isNotBlank(value.getMsg())) {
                                                                                                             ToastUtils.showCenterToast(getActivity(), value.getMsg());
                                                                                                         }
                                                                                                     }
                                                                                                 }

                                                                                                 @Override
                                                                                                 public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase value) {
                                                                                                     if (smart_refresh_view == null) {
                                                                                                         return;
                                                                                                     }
                                                                                                     // The empty-view check runs only after a refresh,
                                                                                                     // once the list has been replaced; a failed refresh
                                                                                                     // keeps the old rows, and the view matches them.
                                                                                                     if (isRefresh) {
                                                                                                         smart_refresh_view.finishRefresh();
                                                                                                         showNoData();
                                                                                                     } else {
                                                                                                         smart_refresh_view.finishLoadMore();
                                                                                                     }
                                                                                                     // A failed load more undoes its page increment, so
                                                                                                     // the next try asks for the same page. isError is
                                                                                                     // tested first, so value is only read when the
                                                                                                     // request itself completed.
                                                                                                     if ((isError || !value.isSuccess()) && !isRefresh) {
                                                                                                         reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                                                                                                     }
                                                                                                 }
                                                                                             }
        );
    }

    /**
     * 是否显示没有数据时的图片提示
     */
    private void showNoData() {
        // The empty view is shown when the adapter has no items and hidden otherwise; it is called
        // after a refresh, after a local clear and from the recount when the list is empty.
        if (shopCartAdapter.getItemCount() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * 删除数据
     */
    public void upDelData(String sts) {
        // Drops this page's rows, total and select-all tick only when sts equals this page's
        // status; the parent passes the status of the page whose cart the server cleared.
        if (status.equals(sts)) {
            shopCartAdapter.getmItems().clear();
            shopCartAdapter.notifyDataSetChanged();
            tv_all_price.setText("¥ 0.0");
            cb_all_goods_choose.setChecked(false);
            showNoData();
        }
    }

    /**
     * 更新数据
     */
    public void upData(String sts) {
        // A reload for a matching status goes through autoRefresh, so it runs the same onRefresh
        // and initData path as the first load.
        if (status.equals(sts)) {
            smart_refresh_view.autoRefresh();
        }
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // Dark status bar text is set only on API 23 and up, the level from which the platform
        // supports light status bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }
}
