/*
 * Shows the goods tied to one video id in a two-column pull-to-refresh grid, and on opening also
 * asks for a single high-accuracy location fix whose result is merged into the app-wide saved
 * location. A refresh resets the page counter and calls initData, which puts the server list into
 * the adapter, updates the title count and shows or hides the empty-data view. Tapping an item
 * fetches its details and opens an image dialog; choosing an image there opens the store dialog,
 * and an RxBus event later fills in the chosen store. onDestroy cancels any dialogs still held and
 * releases the location client.
 */
package com.user.yzgapp.ac.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.vo.BLatlngVo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.adapter.ShopListAdapter;
import com.user.yzgapp.dialog.ChooseShopDialog;
import com.user.yzgapp.dialog.ChooseShopImageDialog;
import com.user.yzgapp.vo.ReqPageVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.ShopDetailsVo;
import com.user.yzgapp.vo.ShopListVo;
import com.tortalia.common.BaseActivity;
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

public class ShopListActivity extends BaseActivity {

    @BindView(R.id.rc_home_list)
    RecyclerView rc_home_list;//列表
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;//无数据页面
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;//无数据页面文字
    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;//无数据页面图片

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Read from the launch intent in onCreate and sent with every list request; getStringExtra
     * gives null if the extra was not supplied.
     */
    private String videoId;
    private ShopListAdapter shopListAdapter;
    /**
     * Holds only the most recent store dialog; the RxBus handler writes the chosen store into it
     * and onDestroy cancels it.
     */
    private ChooseShopDialog chooseShopDialog;
    /**
     * Most recent image dialog built from a details response; it is replaced on every successful
     * details request.
     */
    private ChooseShopImageDialog chooseShopImageDialog;
    /**
     * Page state: the size is fixed at 10, the page number is reset to 0 on refresh, raised on
     * load-more and stepped back when a load-more fails.
     */
    private ReqPageVo reqPageVo;

    /**
     * Kept so that unRegistObservable can unregister the same observable that registObservable
     * subscribed to.
     */
    private Observable<RxBusVo> rxBusVoShopObservable;
    /**
     * Assigned only in onCreate, so it points at the most recently created instance; onDestroy
     * clears it if it still points at that screen.
     */
    public static ShopListActivity instance;

    /**
     * 启动商品列表页
     */
    public static void startthis(Context context, String videoId){

        // The video id travels as the "videoId" extra, the key onCreate reads back.
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_shop_list);
        instance = this;
        videoId = getIntent().getStringExtra("videoId");
        // The list is set up before location starts, and its autoRefresh already issues the first
        // request, so the goods list does not depend on a location fix.
        initRecycleView();
        startLocation();
    }

    /**
     * 开始定位
     */
    private void startLocation(){

        // Built with the application context rather than the activity; onDestroy releases the
        // client.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Handles the single fix requested by setOnceLocation(true); only a zero error code is used,
     * so a null or failed result leaves the saved location untouched.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {

                    // Starts from the saved location when one exists, so any fields this listener
                    // does not set keep their earlier values; otherwise a fresh object is filled.
                    BLatlngVo bLatlngVo = YZGApp.getBDLocation();
                    if (bLatlngVo == null) {
                        bLatlngVo = new BLatlngVo();
                    }
                    bLatlngVo.setLat(amapLocation.getLatitude());//纬度
                    bLatlngVo.setLon(amapLocation.getLongitude());//经度
                    bLatlngVo.setCity(amapLocation.getCity());
                    bLatlngVo.setDistrict(amapLocation.getDistrict());
                    bLatlngVo.setPoiName(amapLocation.getPoiName());
                    bLatlngVo.setAddress(amapLocation.getAddress());
                    YZGApp.saveBDLocation(bLatlngVo);
                    // Stop is reached only after a successful fix; a failed result returns before
                    // this line.
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    /**
     * 初始化列表
     */
    private void initRecycleView() {

        // The page size is set once here; after this the page number is changed only by the
        // refresh and load-more handlers below.
        reqPageVo = new ReqPageVo();
        reqPageVo.setPageSize(10);

        // Touches on the content are blocked while a refresh or load-more runs, so items cannot be
        // tapped while the list is being replaced.
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        // Load-more is switched off, so with this setting only onRefresh, and therefore
        // initData(true), is triggered.
        smart_refresh_view.setEnableLoadMore(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rc_home_list.setLayoutManager(gridLayoutManager);
        shopListAdapter = new ShopListAdapter(getActivity());
        // Change animations are turned off on the next line so that items rebound by
        // notifyDataSetChanged are redrawn without the default cross-fade.
        shopListAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) rc_home_list.getItemAnimator()). setSupportsChangeAnimations(false);
        rc_home_list.setAdapter(shopListAdapter);
        // Only the item id is used; the type argument is ignored and every tap leads to a details
        // request.
        shopListAdapter.setOnClickShopListener(new ShopListAdapter.OnClickShopListener() {
            @Override
            public void onShop(String id, int type) {

                goodsDetails(id);
            }
        });
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载

                // Advances the page before requesting; onNetReqFinshed steps it back if that
                // request fails.
                reqPageVo.setPageNo(reqPageVo.getPageNo() + 1);
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新

                // Pages count from 0, so a refresh always returns to the first page.
                reqPageVo.setPageNo(0);
                initData(true);
            }
        });
        // Fires onRefresh from code, which performs the first load with isRefresh true.
        smart_refresh_view.autoRefresh();
    }

    /**
     * 加载接口数据
     */
    private void initData(boolean isRefresh) {

        // The request carries only videoId; the page number kept in reqPageVo is not passed to it.
        WebApiPublicService httpService = JlHttpUtils.getInterface(WebApiPublicService.class);
        httpService.goodsList(videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {

                        if (resp.isSuccess()) {// 请求成功

                            // A success with no data leaves the current items and the title
                            // unchanged.
                            if (resp.getData() == null) {
                                return;
                            }
                            List<ShopListVo> shopListVos = Json.str2List(resp.getData(), ShopListVo.class);

                            // Refresh replaces the list while load-more appends to it. Example:
                            // with 4 items shown, a refresh returning 3 leaves 3, and a load-more
                            // returning 3 leaves 7.
                            if (isRefresh) {//刷新
                                shopListAdapter.getmItems().clear();
                            }
                            shopListAdapter.getmItems().addAll(shopListVos);
                            // After the adapter is notified, the title is rebuilt from its count;
                            // with 7 items it reads 商品列表(7).
                            shopListAdapter.notifyDataSetChanged();

                            //设置标题信息
                            xqtitle_left_textview.setText("商品列表(" + shopListAdapter.getItemCount() + ")");
                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            // 请求失败提示后台返回信息
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {

                        // The view binding sets these fields to null on unbind, so a response that
                        // arrives after the screen is torn down stops here without touching any
                        // view.
                        if (smart_refresh_view == null) {//activity销毁
                            return;
                        }
                        if (isRefresh) {//刷新

                            smart_refresh_view.finishRefresh();

                            // The empty-data check runs after every refresh, failed ones included,
                            // so a failed first load still shows the empty page.
                            showNoData();

                        } else {//加载更多
                            smart_refresh_view.finishLoadMore();
                        }

                        //加载更多失败时页码回退
                        if ((isError || !resp.isSuccess()) && !isRefresh) {
                            // When isError is true, resp is not read, so a failure without a response
                            // still rolls back. Example: if page 2 fails, the page number returns
                            // to 1.
                            reqPageVo.setPageNo(reqPageVo.getPageNo() - 1);
                        }
                    }
                });
    }

    /**
     * 无数据页面
     */
    private void showNoData() {

        // Decides from the adapter count alone, so the empty page appears whenever a refresh ends
        // with no items, whether the server returned none, failed, or sent no data.
        if (shopListAdapter.getItemCount() <= 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            tv_not_content.setText("暂无商品类别~");
            iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean showTitleBar() {

        // Sets a zero-count title before any data arrives; initData overwrites it after each
        // successful load that carries data.
        xqtitle_left_textview.setText("商品列表（0）");
        return super.showTitleBar();
    }

    @Override
    protected void registObservable() {

        // The base registration runs first; this screen then adds its own RxBus subscription.
        super.registObservable();

        //注册rxBus
        rxBusVoShopObservable = RxBus.get().register(RxBusVo.class);
        // Events are handled on the main thread because the handler updates a dialog.
        rxBusVoShopObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo vo) throws Exception {
                if (vo != null) {
                    // Only type 2 events are handled, and the store is applied only once a store
                    // dialog exists, so an event that arrives before any image was chosen is
                    // dropped.
                    if (vo.getType() == 2) {//选择门店后，把选择的地址设置到弹窗
                        if (vo.getNearShopVo() != null && chooseShopDialog != null) {
                            chooseShopDialog.setAddress(vo.getNearShopVo());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {

        // Unregisters with the exact observable reference saved in registObservable; registering
        // again would overwrite that reference.
        super.unRegistObservable();

        //取消rxBus注册
        RxBus.get().unregister(RxBusVo.class, rxBusVoShopObservable);
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    /**
     * 查询商品详情
     * @param goodsId
     */
    private void goodsDetails(String goodsId){

        // Fetches the details of the tapped goods; the response feeds both dialogs built below.
        WebApiPublicService httpService = JlHttpUtils.getInterface(WebApiPublicService.class);
        httpService.getGoodsDetails(goodsId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {

                        if(resp.isSuccess()){

                            // The same parsed details object is handed to the image dialog now and
                            // to the store dialog later.
                            ShopDetailsVo shopDetailsVo = Json.str2Obj(resp.getData(),
                                    ShopDetailsVo.class);

                            if(chooseShopImageDialog != null){
                                chooseShopImageDialog = null;
                            }
                            // A new image dialog is made for every successful request; the field
                            // keeps only the newest one, which is the one onDestroy cancels.
                            chooseShopImageDialog = new ChooseShopImageDialog(getActivity(), shopDetailsVo);
                            chooseShopImageDialog.setOnClickChooseShopImageListener(new ChooseShopImageDialog.OnClickChooseShopImageListener() {
                                @Override
                                public void onChooseImage() {

                                    if(chooseShopDialog != null){
                                        chooseShopDialog = null;
                                    }
                                    // The store dialog is created only when an image is chosen,
                                    // and from then on it is the one the RxBus handler fills in.
                                    chooseShopDialog = new ChooseShopDialog(getActivity(), shopDetailsVo);
                                    chooseShopDialog.show();
                                }
                            });
                            chooseShopImageDialog.show();

                        }else if(StringUtils.isNotBlank(resp.getMsg())){
                            // 请求失败提示后台返回信息
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }
                });
    }

    @Override
    protected void onDestroy() {

        // Cancels whichever dialogs are still referenced, releases the location client and lets go
        // of the static instance.
        super.onDestroy();

        // Either dialog may be null if no item was ever opened or no image was chosen.
        if(chooseShopDialog != null){
            chooseShopDialog.cancel();
        }

        if(null != mLocationClient){
            mLocationClient.onDestroy();
        }

        if(chooseShopImageDialog != null){
            chooseShopImageDialog.cancel();
        }

        if(instance == this){
            instance = null;
        }
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
