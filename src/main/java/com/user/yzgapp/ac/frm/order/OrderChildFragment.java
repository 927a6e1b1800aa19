/*
 * Shows one tab of the order list, filtered by an order status string that comes from the fragment
 * arguments under the key "status". After its views are bound, the fragment sets up the
 * RecyclerView and pull-to-refresh, and then starts a refresh that fetches orders for that status
 * on an IO thread. Results come back on the main thread and fill the adapter. On a refresh the
 * list is replaced and an empty-state panel is shown or hidden. A refresh can also be started from
 * outside, either through upData or through an RxBus event of type 5 whose id equals this tab's
 * status.
 */
package com.user.yzgapp.ac.frm.order;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.OrderAdapter;
import com.user.yzgapp.vo.OrderVo;
import com.user.yzgapp.vo.ReqPageVo;
import com.user.yzgapp.vo.RxBusVo;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

//订单子页面
public class OrderChildFragment extends BaseFragment {
    @BindView(R.id.rc_order_list)
    RecyclerView rc_order_list;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;
    /**
     * Owns the list the RecyclerView shows. initData changes its items directly and then notifies
     * it.
     */
    private OrderAdapter orderAdapter;
    /**
     * Holds the page number that onRefresh resets and onLoadMore steps up and rolls back.
     */
    private ReqPageVo reqPageVo;
    /**
     * Set from the arguments in afteronCreateView. Every status comparison below calls equals on
     * it, so it must be present in the bundle.
     */
    private String status;
    private Observable<RxBusVo> rxBusVoObservable;

    public static OrderChildFragment newInstance(Bundle bundle) {
        OrderChildFragment frg = new OrderChildFragment();
        frg.setArguments(bundle);
        return frg;
    }


    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // getArguments is non-null only when the fragment was made through newInstance or given a
        // bundle in some other way.
        status = getArguments().getString("status");
        initRecycleView();
    }

    /**
     * @Description 初始化订单RecycleView
     */
    private void initRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);

        // Blocks touches on the list while a refresh or a load-more runs, so the adapter is not
        // scrolled or clicked while its items are being replaced.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        // Load-more starts off, so onLoadMore runs only if something turns it on later.
        // Pull-to-refresh is the only loading path this class sets up.
        smart_refresh_view.setEnableLoadMore(false);
        //默认不开启加载更多

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Catching the exception skips that layout pass instead of crashing. The list lays
                // out again on the next pass, such as after notifyDataSetChanged.
                try {
                    super.onLayoutChildren(recycler, state); //java.lang.IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter positionViewHolder
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_order_list.setLayoutManager(layoutManager);

        orderAdapter = new OrderAdapter(getBaseActivity());
        // With stable ids and change animations off, notifyDataSetChanged rebinds rows in place
        // without a cross-fade flicker.
        orderAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) rc_order_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rc_order_list.setAdapter(orderAdapter);

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 0 is the first page, so a load-more after a refresh asks for page 1.
                reqPageVo.setPageNo(0);
                initData(true);
            }
        });
        // Starts the first load right away: the layout shows its refresh header and calls
        // onRefresh, which calls initData(true).
        smart_refresh_view.autoRefresh();
    }


    /**
     * @Description 初始化数据
     */
    private void initData(final boolean isRefresh) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getListForUserOrder(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // A failed response shows its message and returns, so the current items
                        // stay on screen.
                        if (!respBase.isSuccess()) {
                            ToastUtils.showCenterToast(OrderChildFragment.this.getActivity(), respBase.getMsg());
                            return;
                        }
                        if (respBase.isSuccess()) {
                            // A successful response with null data also leaves the list as it is.
                            // The empty panel is still updated in onNetReqFinshed.
                            if (respBase.getData() == null) {
                                return;
                            }
                            List<OrderVo> orderVos = Json.str2List(respBase.getData(), OrderVo.class);
                            // A refresh replaces the items, and a load-more appends to them. For
                            // example, 3 items followed by a load-more that returns 2 gives 5
                            // items.
                            if (isRefresh) {
                                orderAdapter.getmItems().clear();
                            }
                            orderAdapter.getmItems().addAll(orderVos);
                            orderAdapter.notifyDataSetChanged();
                            return;
                        }
                        if (StringUtils.isNotBlank(respBase.getMsg())) {
                            ToastUtils.showCenterToast(OrderChildFragment.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase resqVo) {
                        // The callback can come after the views have been unbound, which sets this
                        // field to null; the check stops it from touching a dead layout.
                        if (smart_refresh_view == null) {
                            return;
                        }
                        if (isRefresh) {
                            smart_refresh_view.finishRefresh();
                            // The empty state is checked only after a refresh, because a load-more
                            // can only add items.
                            showNoData();
                        } else
                            smart_refresh_view.finishLoadMore();
                        //加载更多失败时回退页码
                        if ((isError || !resqVo.isSuccess()) && !isRefresh) {
                            reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }
                });
    }


    private void showNoData() {
        // Decides from the adapter's item count, so it reflects whatever the last response left in
        // the list.
        if (orderAdapter.getItemCount() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);

            iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);

            // Picks the empty-state text for the four known statuses. Any other status keeps
            // whatever text the layout already has.
            switch (status) {
                case "UN_PAY":
                    tv_not_content.setText("暂无待支付订单");
                    break;
                case "PAYED":
                    tv_not_content.setText("暂无已支付订单");
                    break;
                case "COMPLETE":
                    tv_not_content.setText("暂无已完成订单");
                    break;
                case "CLOSED":
                    tv_not_content.setText("暂无已关闭订单");
                    break;
            }
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * @Description 监听事件
     */
    @Override
    public void registObservable() {
        super.registObservable();
        // The observable is kept so unRegistObservable can hand the same instance back to RxBus.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusVo>() {
                    @Override
                    public void accept(RxBusVo rxBusVo) throws Exception {
                        if (rxBusVo == null)
                            return;
                        //类型5：刷新订单
                        if (rxBusVo.getType() == 5) {
                            if (status.equals(rxBusVo.getId())) {
                                smart_refresh_view.autoRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * @Description 开启刷新
     */
    public void upData(String status) {
        // Only the tab whose status matches reloads, so a caller may pass a status without knowing
        // which tab it is talking to.
        if (this.status.equals(status)) {
            smart_refresh_view.autoRefresh();
        }
    }

    /**
     * @Description 取消观察
     */
    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }

    /**
     * @Description 切换页面时候
     * 用于修改状态栏显示
     */
    @Override
    public void pageSelected() {
        super.pageSelected();
        // Setting the status bar text colour needs API 23 (M) or later. On older versions the
        // status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    /**
     * @Description 设置layoutId
     */
    @Override
    public int frgLayoutId() {
        return R.layout.frm_order_child;
    }
}
