/*
 * Shows the user's earnings records as a paged list with pull-to-refresh and load-more. Creating
 * the screen sets up the list and the refresh layout, then fires an automatic refresh. A refresh
 * resets the shared page request to page 1 and replaces the adapter's items; load-more advances
 * the page and appends. Each request runs userCommisionList on an IO thread and returns to the
 * main thread. There the result fills the adapter, and the finish callback closes the spinner,
 * updates the empty state after a refresh and rolls the page back after a failed load-more.
 */
package com.user.yzgapp.ac.bank.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.RecordDetailsAdapter;
import com.user.yzgapp.vo.EarningRecordVo;
import com.user.yzgapp.vo.ReqPageVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 收益明细
 */
public class RecordDetailsActivity extends BaseActivity {
    @BindView(R.id.rc_record_list)
    RecyclerView rc_record_list;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    private RecordDetailsAdapter recordDetailsAdapter;
    /**
     * Page state shared by both listener callbacks and the request; after setup only pageNo
     * changes, and pageSize stays 10.
     */
    private ReqPageVo reqPageVo;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;
    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;

    /**
     * Starts the screen with no extras; everything shown is fetched after creation.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, RecordDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_record_details);
        initRecycleView();
    }

    private void initRecycleView() {
        reqPageVo = new ReqPageVo();
        // Ten records per request, so each load-more asks for the next block of ten.
        reqPageVo.setPageSize(10);
        // The content can't be touched while a refresh or load-more runs, so the list isn't
        // scrolled or tapped while its items are being replaced.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        // Layout manager that catches an IndexOutOfBoundsException thrown while laying out
        // children and only prints it, so that layout pass doesn't end the app.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_record_list.setLayoutManager(linearLayoutManager);
        recordDetailsAdapter = new RecordDetailsAdapter(getActivity());
        rc_record_list.setAdapter(recordDetailsAdapter);

        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the page before asking. For example, after page 2 this asks for page 3,
                // and a failure sets it back to 2 in the finish callback.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1 and tells initData to clear the old items.
                reqPageVo.setPageNo(1);
                initData(true);
            }
        });
        // Shows the refresh header and fires onRefresh, which makes the first page-1 request;
        // nothing else loads the initial data.
        smart_refresh_view.autoRefresh();
    }

    /**
     * isrefresh decides whether results replace or extend the list and whether the empty state is
     * rechecked; both callbacks capture it.
     */
    private void initData(boolean isrefresh) {
        JlHttpUtils.getInterface(WebApiPublicService.class).userCommisionList(reqPageVo.getPageNo() + "", reqPageVo.getPageSize() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            if (baseResp.isSuccess()) {
                                // Null data leaves the list unchanged, so on a refresh the old
                                // items stay.
                                if (baseResp.getData() == null) {
                                    return;
                                }
                                List<EarningRecordVo> earningRecordVos = Json.str2List(baseResp.getData(), EarningRecordVo.class);
                                // The clear happens only once results have arrived, so a failed
                                // refresh keeps showing the old records.
                                if (isrefresh) {
                                    recordDetailsAdapter.getmItems().clear();

                                }
                                recordDetailsAdapter.getmItems().addAll(earningRecordVos);
                                // A whole-list refresh is used for both replacing and appending.
                                recordDetailsAdapter.notifyDataSetChanged();


                            } else {
                                if (StringUtils.isNotBlank(baseResp.getMsg())) {
                                    ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                                }
                            }

                        } else {

                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwableErr, RespBase baseResp) {
                        // The field is null once the view binding has been unbound, so a late
                        // response stops here before touching any views.
                        if (smart_refresh_view == null) {
                            return;
                        }
                        if (isrefresh) {
                            smart_refresh_view.finishRefresh();
                            // The empty state is checked only after a refresh, once the adapter
                            // holds the new page.
                            showNoData();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                        // isError is tested first, so baseResp is not read when the request ended
                        // in an error. Only load-more rolls its page back; a refresh stays on page
                        // 1.
                        if (isError || !baseResp.isSuccess()) {
                            if (!isrefresh) {
                                reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                            }
                        }
                    }
                });
    }

    private void showNoData() {
        // Shows the placeholder with its text and image when the adapter holds no rows, and hides
        // it otherwise.
        if (recordDetailsAdapter.getItemCount() <= 0) {
            //暂无数据
            ll_nodata.setVisibility(View.VISIBLE);
            tv_not_content.setText("还没有收益记录哦~");
            iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text, then returns whatever the base class returns.
        xqtitle_textview.setText("收益明细");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // White title bar.
        return Color.rgb(255, 255, 255);
    }


}
