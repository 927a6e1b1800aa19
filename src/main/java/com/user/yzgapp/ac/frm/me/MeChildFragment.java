/*
 * Shows one of two lists in a two-column grid, and the "status" argument picks which one: "1"
 * gives shared videos through HomeAdapter, and any other value gives wardrobe items through
 * ShopListAdapter. afteronCreateView reads status first, then initRecycleView builds the matching
 * adapter, registers the refresh listener and calls autoRefresh, which leads to initData(true).
 * initData asks the service that matches status and, on the main thread, replaces or appends the
 * adapter items. Its finish callback ends the refresh or load-more animation, updates the empty
 * page after a refresh and steps the page number back when a load-more fails. status, reqPageVo
 * and the adapters are shared by all these callbacks.
 */
package com.user.yzgapp.ac.frm.me;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.play.PlayVideoListActivity;
import com.user.yzgapp.ac.shop.WardrobeDetailsActivity;
import com.user.yzgapp.adapter.HomeAdapter;
import com.user.yzgapp.adapter.ShopListAdapter;
import com.user.yzgapp.vo.ReqPageVo;
import com.user.yzgapp.vo.ShopListVo;
import com.user.yzgapp.vo.VideoListVo;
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
 * 我的发布视频或者我的衣柜
 */
public class MeChildFragment extends BaseFragment {

    @BindView(R.id.rc_my_list)
    RecyclerView rc_my_list;//我的衣柜，发布视频

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;//没有数据

    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;//空白页样式图片

    @BindView(R.id.tv_not_content)
    TextView tv_not_content;//空白页文字

    private ShopListAdapter shopListAdapter;

    private HomeAdapter homeAdapter;

    /**
     * Holds the items of the most recent successful share-list response only, not every page added
     * to the adapter; the item click handler copies from it.
     */
    private List<VideoListVo> videoListVos;

    private ReqPageVo reqPageVo;

    /**
     * Reused buffer that is cleared on every item click and then handed to PlayVideoListActivity.
     */
    private List<VideoListVo> mDatas = new ArrayList<>();

    /**
     * Must be set before initRecycleView runs: status.equals("1") is called on it, so a null value
     * throws a NullPointerException there and in every later branch.
     */
    private String status;//状态 1 分享列表  其他 我的衣柜列表

    /**
     * 新建实例
     */
    public static MeChildFragment newInstance(Bundle args) {
        // The args Bundle should carry a String under "status", because afteronCreateView reads it
        // without a default.
        MeChildFragment fragment = new MeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // getArguments() is null when the fragment was created without arguments, so instances
        // should come from newInstance with a non-null Bundle.
        status = getArguments().getString("status");
        initRecycleView();
    }

    private void initRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        // Load-more is switched off, so pull-up paging through onLoadMore is not offered while
        // this stays false; pull-down refresh stays on.
        smart_refresh_view.setEnableLoadMore(false);
        //创建2列的表格布局
        GridLayoutManager manager = new GridLayoutManager(getBaseActivity(), 2);
        rc_my_list.setLayoutManager(manager);
        if (status.equals("1")) {
            //分享列表
            homeAdapter = new HomeAdapter(getBaseActivity());
            // Stable ids, together with turning off change animations on the next line, let
            // notifyDataSetChanged rebind items in place instead of cross-fading every cell.
            homeAdapter.setHasStableIds(true);
            ((DefaultItemAnimator) rc_my_list.getItemAnimator()).setSupportsChangeAnimations(false);
            rc_my_list.setAdapter(homeAdapter);
            homeAdapter.setOnClickHomeItemListener(new HomeAdapter.OnClickHomeItemListener() {
                @Override
                public void onClickItem(int position) {
                    // Copies the tapped item and every item after it. For example, with 5 items
                    // and position 2, mDatas gets items 2, 3 and 4, so playback starts at the
                    // tapped video and continues in list order.
                    mDatas.clear();
                    for (int i = 0; i < videoListVos.size(); i++) {
                        if (i >= position) {
                            mDatas.add(videoListVos.get(i));
                        }
                    }
                    PlayVideoListActivity.startthis(getActivity(), mDatas);
                }
            });
        } else {
            //我的衣柜列表
            shopListAdapter = new ShopListAdapter(getBaseActivity());
            shopListAdapter.setHasStableIds(true);
            ((DefaultItemAnimator) rc_my_list.getItemAnimator()).setSupportsChangeAnimations(false);
            rc_my_list.setAdapter(shopListAdapter);
            shopListAdapter.setOnClickShopListener(new ShopListAdapter.OnClickShopListener() {//我的衣柜
                @Override
                public void onShop(String shopId, int pos) {
                    // Opens the detail screen with the full item at pos from the adapter; the
                    // shopId argument is not used here.
                    WardrobeDetailsActivity.startthis(getActivity(), shopListAdapter.getItem(pos));
                }
            });
        }
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载更多数据
                // The page number goes up before the request. If the request fails,
                // onNetReqFinshed subtracts one again, so page 1 goes back to 0.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新数据
                // Refresh restarts from page 0, and initData(true) clears the old items once the
                // response succeeds.
                reqPageVo.setPageNo(0);
                initData(true);
            }
        });
        // The listener is registered first, so the refresh this starts reaches onRefresh and makes
        // the first load.
        smart_refresh_view.autoRefresh();
    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否刷新
     */
    private void initData(boolean isRefresh) {
        WebApiPublicService service = JlHttpUtils.getInterface(WebApiPublicService.class);
        // The same status test as in initRecycleView keeps the service call paired with the
        // adapter and item type that parse its response.
        Observable baseObservable = status.equals("1") ? service.userShareList() : service.userWardrobeList();
        baseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase base) {
                        //获取成功
                        if (base.isSuccess()) {
                            // A null payload leaves the adapter as it was, even on refresh, so the
                            // empty-page check in onNetReqFinshed then sees the old items.
                            if (base.getData() == null) {
                                return;
                            }
                            if (status.equals("1")) {
                                //分享列表
                                videoListVos = Json.str2List(base.getData(), VideoListVo.class);
                                // Items are cleared only after a successful response, so a failed
                                // refresh keeps the previous list on screen.
                                if (isRefresh) {
                                    homeAdapter.getmItems().clear();
                                }
                                // New items are appended, so on load-more each page adds to the
                                // ones already shown.
                                homeAdapter.getmItems().addAll(videoListVos);
                                homeAdapter.notifyDataSetChanged();
                            } else {
                                //我的衣柜列表
                                List<ShopListVo> list = Json.str2List(base.getData(), ShopListVo.class);
                                if (isRefresh) {
                                    shopListAdapter.getmItems().clear();
                                }
                                shopListAdapter.getmItems().addAll(list);
                                shopListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //获取失败
                            if (StringUtils.isNotBlank(base.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), base.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    /**
                     * 请求完成
                     *
                     * @param isError   网络请求是否失败
                     * @param throwable 错误信息
                     * @param base      数据
                     */
                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase base) {
                        // The bound views are set to null on unbind, so a response that arrives
                        // after the view is gone skips every UI call.
                        if (smart_refresh_view == null) {
                            return;
                        }
                        if (isRefresh) {
                            smart_refresh_view.finishRefresh();
                            // The empty page is checked again only after a refresh; a load-more
                            // never shows or hides it.
                            showNoData();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                        // When isError is true, base is not read. After a failed load-more the page
                        // is rolled back, so the next attempt asks for the same page again.
                        if (isError || !base.isSuccess()) {
                            if (!isRefresh) {
                                reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                            }
                        }
                    }
                });
    }

    /**
     * 如果为空则显示空白页
     */
    private void showNoData() {
        // Shows the empty page with its image and a list-specific message when the adapter has no
        // items, and hides it otherwise. It is called only when a refresh finishes.
        if (status.equals("1")) {//分享列表
            if (homeAdapter.getItemCount() <= 0) {
                ll_nodata.setVisibility(View.VISIBLE);
                iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
                tv_not_content.setText("暂无分享视频~");
            } else {
                ll_nodata.setVisibility(View.GONE);
            }
        } else {//我的衣柜
            if (shopListAdapter.getItemCount() <= 0) {
                ll_nodata.setVisibility(View.VISIBLE);
                iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
                tv_not_content.setText("暂无我的衣柜~");
            } else {
                ll_nodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // The status bar text color is changed only on API 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public int frgLayoutId() {
        // Layout inflated for this fragment; it must hold the five ids bound above.
        return R.layout.frm_my_child;
    }

}
