/*
 * Shows the shops that stock one goods spec in a pull-to-refresh list. startthis passes the spec
 * id in the Intent, and onCreate reads it and builds the list. The first automatic refresh then
 * fetches the shops through the web API. Each response is turned into NearShopVo rows on the main
 * thread and written into the adapter's item list. The refresh layout is then closed and the
 * empty-state panel is shown or hidden. reqPageVo holds the page counter that the refresh and
 * load-more callbacks move.
 */
package com.user.yzgapp.ac.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.NearShopAdapter;
import com.user.yzgapp.vo.NearShopVo;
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
 * Descr 附近门店列表页面
 **/
public class NearShopActivity extends BaseActivity {
    /**
     * The view fields below are assigned by NearShopActivity_ViewBinding and are set back to null
     * when that binding is unbound.
     */
    @BindView(R.id.rc_home_list)
    RecyclerView rc_home_list;

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.tv_not_content)
    TextView tv_not_content;

    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;

    private NearShopAdapter nearShopAdapter;

    /**
     * Page counter for the list: reset to 0 on refresh, stepped up on load more and stepped back
     * when a load more fails.
     */
    private ReqPageVo reqPageVo;

    private String goodsSpecId;

    /**
     * Opens the list for one goods spec; the extra key "goodsSpecId" must match the one onCreate
     * reads.
     */
    public static void startthis(Context context, String goodsSpecId){
        Intent in=new Intent(context, NearShopActivity.class);
        in.putExtra("goodsSpecId", goodsSpecId);
        context.startActivity(in);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_list);
        // Read before initRecycleView, because its autoRefresh leads to initData, which sends this
        // id.
        goodsSpecId= getIntent().getStringExtra("goodsSpecId");
        initRecycleView();
    }

    @SuppressLint("CheckResult")
    private void initRecycleView() {
        reqPageVo=new ReqPageVo();
        reqPageVo.setPageSize(10);
        // While a refresh or load runs, the list ignores touches, so rows can't be tapped while
        // the item list is being replaced. Load more is switched off, so rows arrive only through
        // refresh.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        smart_refresh_view.setEnableLoadMore(false);
        // A layout pass that throws IndexOutOfBoundsException is logged and skipped instead of
        // crashing the screen, for example when the item list changes before the adapter is
        // notified.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_home_list.setLayoutManager(layoutManager);
        nearShopAdapter =new NearShopAdapter(getActivity(),true);
        nearShopAdapter.setHasStableIds(true);
        ((DefaultItemAnimator)rc_home_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rc_home_list.setAdapter(nearShopAdapter);
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reqPageVo.setPageNo(reqPageVo.getPageNo()+1);
                initData(false);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over from page 0 and replaces the rows.
                reqPageVo.setPageNo(0);
                initData(true);
            }
        });
        // Shows the refresh header and fires onRefresh, which makes the first request.
        smart_refresh_view.autoRefresh();
    }
    @SuppressLint("CheckResult")
    private void initData(final boolean refresh) {
        // The request carries only goodsSpecId, so each call returns the whole shop list for that
        // spec. It runs on an IO thread, and its callbacks run on the main thread, where the
        // adapter may be touched.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .listBySpecId(goodsSpecId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override   public void onNetReqStart(Disposable d) { }

                    @Override
                    public void onNetReqResult(RespBase result) {
                        if(result.isSuccess()){
                            // Missing data leaves the list as it was, old rows included, even on a
                            // refresh; onNetReqFinshed still closes the header.
                            if(result.getData()==null){ return; }
                            List<NearShopVo> ls= Json.str2List(result.getData(), NearShopVo.class);
                            // A refresh replaces the rows and a load more appends to them.
                            // Example: with 4 rows shown, a refresh returning 3 leaves 3 rows,
                            // while a load more returning 3 would leave 7.
                            if(refresh){nearShopAdapter.getmItems().clear(); }
                            nearShopAdapter.getmItems().addAll(ls);
                            nearShopAdapter.notifyDataSetChanged();
                        }else if(StringUtils.isNotBlank(result.getMsg())){
                            ToastUtils.showCenterToast(getActivity(),result.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase result) {
                        // The view fields are nulled when the bindings are cleared, so a response
                        // arriving after that stops here.
                        if(smart_refresh_view==null){return;}
                        if(refresh){
                            smart_refresh_view.finishRefresh();
                            // The empty panel is updated only after a refresh, once the adapter
                            // already holds the new rows.
                            showNoData();
                        }else{
                            smart_refresh_view.finishLoadMore();
                        }
                        // Undoes the page step of a failed or interrupted load more. For example,
                        // if page 2 fails the page returns to 1, so the next attempt asks for 2
                        // again. isError is checked first, so result is read only when the request
                        // wasn't interrupted.
                        if((isError||!result.isSuccess())&&!refresh){
                            reqPageVo.setPageNo(reqPageVo.getPageNo()-1);
                        }
                    }
                });
    }
    private void showNoData() {
        // With no rows, the placeholder is shown with its text and image; any row hides it.
        if(nearShopAdapter.getItemCount()<=0){
            ll_nodata.setVisibility(View.VISIBLE);
            tv_not_content.setText("暂无附近门店~");
            iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
        }else{
            ll_nodata.setVisibility(View.GONE);
        }
    }


    @Override
    protected boolean showTitleBar() {
        // Sets the left title text before BaseActivity shows the bar.
        xqtitle_left_textview.setText("附近门店");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }
    /**
     * @return true 开启右滑返回功能
     */
    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
