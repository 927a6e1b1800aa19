/*
 * Shows one tab of the home screen as a two-column grid of videos, with pull-to-refresh. The
 * "status" argument picks which web call fills it. After the view is created, initRecycleView sets
 * up the list and starts a refresh, which runs initData. The response replaces the adapter items
 * and is also kept in videoListVos. A tap opens the player with the videos from the tapped one to
 * the end of the list. When the player sends like changes back over RxBus, they are written into
 * the same video objects and the grid is redrawn.
 */
package com.user.yzgapp.ac.frm.home;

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
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.play.PlayVideoListActivity;
import com.user.yzgapp.adapter.HomeAdapter;
import com.user.yzgapp.vo.ReqPageVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.VideoListVo;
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

public class HomeChildFragment extends BaseFragment {
    @BindView(R.id.rc_home_list)
    RecyclerView rc_home_list;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;
    /**
     * Paging state: the page size is 10, the page is reset to 0 on refresh, raised by one per
     * load-more and stepped back when a load-more fails.
     */
    private ReqPageVo reqPageVo;
    private HomeAdapter homeAdapter;

    /**
     * Videos from the last successful response that had data; null until then.
     */
    private List<VideoListVo> videoListVos;
    private Observable<RxBusVo> rxBusVoObservable;
    /**
     * Read from the arguments; "1" selects the full video list, and any other value selects the
     * interest list.
     */
    private String status;
    /**
     * Reused for every tap: cleared, then filled with the videos from the tapped one onward.
     */
    private List<VideoListVo> mDatas = new ArrayList<>();


    public static HomeChildFragment newInstance(Bundle bundle) {
        HomeChildFragment fragment = new HomeChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frm_home_child;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        // Must be read before initRecycleView, whose autoRefresh leads to initData, which compares
        // this value.
        status = getArguments().getString("status");
        initRecycleView();
    }

    private void initRecycleView() {
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);
        // Touches on the content are blocked during refresh and loading, and load-more is off, so
        // the list is filled through refresh.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        smart_refresh_view.setEnableLoadMore(false);
        GridLayoutManager manager = new GridLayoutManager(getBaseActivity(), 2);
        rc_home_list.setLayoutManager(manager);
        homeAdapter = new HomeAdapter(getBaseActivity());
        // Stable ids let the RecyclerView match items across notifyDataSetChanged; with change
        // animations off, a redraw does not flash.
        homeAdapter.setHasStableIds(true);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) rc_home_list.getItemAnimator();
        //防止局部刷新的时候出现闪烁问题
        itemAnimator.setSupportsChangeAnimations(false);
        rc_home_list.setAdapter(homeAdapter);
        homeAdapter.setOnClickHomeItemListener(new HomeAdapter.OnClickHomeItemListener() {
            @Override
            public void onClickItem(int position) {
                // Example: with five videos and a tap at position 2, the videos at 2, 3 and 4 go
                // to the player in that order.
                mDatas.clear();
                for (int index = 0; index < videoListVos.size(); index++) {
                    if (index >= position) {
                        mDatas.add(videoListVos.get(index));
                    }
                }
                PlayVideoListActivity.startthis(getActivity(), mDatas);
            }
        });
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from page 0 and replaces the list.
                reqPageVo.setPageNo(0);
                initData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and onNetReqFinshed steps it back if the
                // request fails.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                initData(false);
            }
        });
        // Runs onRefresh for the first load, so the first response fills an empty list.
        smart_refresh_view.autoRefresh();
    }

    private void initData(final boolean is_refresh) {
        // status must not be null here; HomeFragment always puts "status" in the bundle it passes.
        Observable<RespBase> respBaseObservable = status.equals("1") ? JlHttpUtils.getInterface(WebApiPublicService.class).getVideList() :
                JlHttpUtils.getInterface(WebApiPublicService.class).getVideUserInterestList();
        // The request runs on the io scheduler and the callbacks on the main thread, where the
        // adapter and views can be touched.
        respBaseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase value) {
                        if (value.isSuccess()) {
                            // A success without data leaves the list unchanged; the refresh
                            // indicator is still stopped in onNetReqFinshed.
                            if (value.getData() == null) {
                                return;
                            }
                            videoListVos = Json.str2List(value.getData(), VideoListVo.class);
                            // On refresh the old items are dropped first, so the list then holds
                            // just this response; otherwise the response is appended.
                            if (is_refresh) {
                                homeAdapter.getmItems().clear();
                            }
                            homeAdapter.getmItems().addAll(videoListVos);
                            homeAdapter.notifyDataSetChanged();
                        } else {
                            if (StringUtils.isNotBlank(value.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), value.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase value) {
                        // The views can be unbound before a late response arrives, so nothing is
                        // touched in that case.
                        if (smart_refresh_view == null) {
                            return;
                        }
                        if (is_refresh) {
                            smart_refresh_view.finishRefresh();
                            // The empty check runs only after a refresh and uses the adapter's
                            // item count.
                            showNoData();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                        // With isError true, value is not read, because of short-circuit
                        // evaluation. Example: a load-more from page 0 asks for page 1; if it
                        // fails, the page goes back to 0, so the next load-more asks for page 1
                        // again.
                        if ((isError || !value.isSuccess()) && (!is_refresh)) {
                            reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                        }
                    }
                });
    }

    //展示无数据图片
    private void showNoData() {
        // Zero items shows the empty layout with its picture and text; one or more items hides it
        // again.
        if (homeAdapter.getItemCount() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
            tv_not_content.setText("暂无视频内容~");
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // The text colour is switched only from Android 6.0 (API 23) on, the level where the
        // platform supports dark status bar text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public void registObservable() {
        super.registObservable();
        // The observable is stored so unRegistObservable can unregister this same instance.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusVo>() {
                    @Override
                    public void accept(RxBusVo rxBusVo) throws Exception {
                        if (rxBusVo != null) {
                            // Only type 3 events are handled. The player hands back the videos it
                            // showed (the tapped one to the end) with their likes, which update the
                            // same videos here; the list keeps its videos for later taps.
                            if (rxBusVo.getType() == 3 && videoListVos != null) {
                                for (VideoListVo back : rxBusVo.getVideoListVos()) {
                                    for (VideoListVo vo : videoListVos) {
                                        // Videos are matched by id with equals, so each listed
                                        // video needs a non-null id; each returned video is
                                        // compared with every listed one.
                                        if (vo.getId().equals(back.getId())) {
                                            vo.setLiked(back.getLiked());
                                            vo.setLikedNum(back.getLikedNum());
                                        }
                                    }
                                }
                                // One redraw after all matches, not one per changed video.
                                homeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Must follow registObservable, since it passes the observable that method stored.
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }
}
