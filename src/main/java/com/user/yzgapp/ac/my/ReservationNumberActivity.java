/*
 * Shows a map, locates the device once, and lets the user pick a point whose coordinates drive two
 * shop requests. onCreate shows a loading dialog and starts a single high-accuracy location. The
 * listener stores lat and lon, saves them through YZGApp, centres the map, adds a marker and
 * attaches the marker listeners via initView. Dragging the marker or an RxBus message of type 10
 * replaces lat and lon, and a drag also runs a POI search that relabels tv_poiname. The
 * search-shop button lists shops near that point in a bottom popup, and clicking a marker sends an
 * application for the same point.
 */
package com.user.yzgapp.ac.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.vo.BLatlngVo;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.adapter.NearShopAdapter;
import com.user.yzgapp.utils.MarkerUtils;
import com.user.yzgapp.vo.NearShopVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.widget.MyMapView;
import com.user.yzgapp.widget.PayModePopWindow;
import com.tortalia.common.BaseActivity;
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
 * Acts as its own marker click, marker drag and POI search listener. lat and lon are the shared
 * point that both network calls read, so whichever of the location fix, a drag or an RxBus message
 * wrote last decides what is sent.
 */
public class ReservationNumberActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, PoiSearch.OnPoiSearchListener {


    /**
     * Created in startLocation, stopped after the first successful fix and destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private DataProgressDialog dataLoadDialog;


    /**
     * Taken from view_map once in onCreate. initView only registers the marker listeners after the
     * first location callback, so marker clicks and drags are not reported before then.
     */
    private AMap aMap;

    /**
     * Bound by ReservationNumberActivity_ViewBinding; shows the place name from the location fix,
     * the POI search or the RxBus address.
     */
    @BindView(R.id.tv_poiname)
    TextView tv_poiname;
    /**
     * Looked up in onCreate; every activity lifecycle callback below is forwarded to it, which the
     * map view needs in order to render and release its resources.
     */
    private MyMapView view_map;


    private Observable<RxBusVo> rxBusVoObservable;
    /**
     * Both start at 0.0 until a fix, drag or RxBus message sets them. nearShop and expectShop send
     * them as strings with lon first, e.g. 104.07 and 30.67 become "104.07" and "30.67".
     */
    private double lon;
    private double lat;

    /**
     * Launches with no extras; all location state comes from the location client and the RxBus.
     */
    public static void startthis(Context context) {
        context.startActivity(new Intent(context, ReservationNumberActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reservation_number);
        //加载dialog
        if (dataLoadDialog == null) {
            dataLoadDialog = new DataProgressDialog(this);
        }
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        // The dialog is dismissed in initDataShop or when the location fails, so it stays up until
        // a fix, a failed fix or an RxBus address arrives. Back can cancel it; touches outside
        // cannot.
        dataLoadDialog.show();

        //初始化地图控制器对象
        view_map = (MyMapView) findViewById(R.id.view_map);
        // The map view must receive onCreate with the saved state before getMap is called.
        view_map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = view_map.getMap();
        }
        // Centres the camera on fixed coordinates while waiting, without changing zoom; lat and
        // lon stay 0 until a fix arrives.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.670000, 104.070000)));

        // Location is asynchronous; its result arrives in mLocationListener.
        startLocation();
    }

    /**
     * 初始化AMap对象
     */
    private void initView() {
        // Hides zoom and scale controls, keeps all gestures and registers this activity for marker
        // clicks and drags. It is called from both branches of the location callback, so a failed
        // fix still enables the markers.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); //放大缩小按钮显示
        uiSettings.setScaleControlsEnabled(false);// 比例尺显示
        uiSettings.setAllGesturesEnabled(true); //滑动
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMarkerDragListener(this);

    }

    /**
     * Centres the camera on the point, adds a marker there through MarkerUtils and closes the
     * loading dialog. Both the location fix and RxBus type 10 call it, so the dialog closes on
     * whichever comes first.
     */
    private void initDataShop(double lat, double lon) {

         aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)));
        MarkerUtils.addMarkersToMap(getActivity(), aMap, new LatLng(lat, lon));

        if (dataLoadDialog != null) {
            dataLoadDialog.dismiss();
        }
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // Uses the application context so the client does not hold this activity. With
        // once-location and addresses enabled, one callback carries city, district, POI name and
        // address. Mock locations are refused.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true); // 设置是否返回地址信息
        mLocationOption.setOnceLocation(true); // 设置为单次定位
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption); // 给定位客户端对象设置定位参数
        mLocationClient.startLocation();// 启动定位
    }


    /**
     * Assigned when the activity is constructed, so it already exists when startLocation hands it
     * to the client.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (aMapLocation != null) {

                // Zero is the success code. Any other code leaves lat and lon unchanged and adds no
                // marker; the failure is shown, the loading dialog closed and the marker listeners
                // set, so a chosen address can still be applied for.
                if (aMapLocation.getErrorCode() == 0) {

                    initView();

                    // Reuses the stored location object when there is one, so any field not set
                    // below keeps the value that object held. The object is then written back with
                    // saveBDLocation.
                    BLatlngVo latlngVo = YZGApp.getBDLocation();
                    if (latlngVo == null) {
                        latlngVo = new BLatlngVo();
                    }

                    latlngVo.setLat(aMapLocation.getLatitude());
                    latlngVo.setLon(aMapLocation.getLongitude());
                    latlngVo.setCity(aMapLocation.getCity()); //市
                    latlngVo.setDistrict(aMapLocation.getDistrict());//区
                    latlngVo.setPoiName(aMapLocation.getPoiName());//当前位置
                    latlngVo.setAddress(aMapLocation.getAddress());//当前位置地址

                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();

                    YZGApp.saveBDLocation(latlngVo);
                    //停止定位
                    mLocationClient.stopLocation();
                    // The client is stopped just above because once-location gives a single
                    // result; initDataShop then marks the point and closes the dialog.
                    initDataShop(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    // A blank POI name leaves the label as it was.
                    if (StringUtils.isNotBlank(aMapLocation.getPoiName())) {
                        tv_poiname.setText(aMapLocation.getPoiName());
                    }

                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    System.out.println("显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。");
                    initView();
                    if (dataLoadDialog != null) {
                        dataLoadDialog.dismiss();
                    }
                    ToastUtils.showCenterToast(getActivity(), "定位失败");
                }
            }
        }
    };

    @OnClick({R.id.ll_search_shop, R.id.ll_near_address})
    public void onClick(View v) {
        // Returns early when preventFastClick reports false, filtering repeated taps before a
        // request or activity start.
        if (!FastClickUtils.preventFastClick()) return;
        switch (v.getId()) {
            case R.id.ll_search_shop:
                nearShop(v);
                break;
            case R.id.ll_near_address:
                NearAddressActivity.startthis(getActivity());
                break;
        }
    }

    private void nearShop(View view) {
        // Requests shops near the current point on an io thread and handles the reply on the main
        // thread. The popup is built only on success and shown at the bottom, anchored to the
        // clicked view. If no point has been set yet, both coordinates are sent as "0.0".
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .nearByShopList(lon + "", lat + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {

                        if (resp.isSuccess()) {

                            // Parses the data into a list; a null or empty result is treated below
                            // as no shops.
                            List<NearShopVo> shopVoList = Json.str2List(resp.getData(), NearShopVo.class);
                            PayModePopWindow.newBuilder()
                                    .setView(R.layout.pop_search_shop)
                                    .setAnimationStyle(R.style.AnimUp)
                                    .setBackgroundDrawable(new BitmapDrawable())
                                    .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                                    .setViewOnClickListener(new PayModePopWindow.ViewClickListener() {
                                        @Override
                                        public void getChildView(PopupWindow mPopupWindow, View popView, int layoutResId) {
                                            // The popup hands back its inflated view here, and its
                                            // views are stored into this activity's fields each
                                            // time a popup is shown.
                                            if (layoutResId == R.layout.pop_search_shop) {

                                                ll_nodata = (LinearLayout) popView.findViewById(R.id.ll_nodata);
                                                iv_colse = (ImageView) popView.findViewById(R.id.iv_colse);
                                                tv_shop_num = (TextView) popView.findViewById(R.id.tv_shop_num);
                                                rv_search_shop = (RecyclerView) popView.findViewById(R.id.rv_search_shop);
                                                tv_not_content = (TextView) popView.findViewById(R.id.tv_not_content);
                                                iv_a_blank_page = (ImageView) popView.findViewById(R.id.iv_a_blank_page);

                                                //设置布局管理器
                                                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity()) {
                                                    @Override
                                                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                                                        // An IndexOutOfBoundsException during layout is
                                                        // caught and logged, so an inconsistent adapter
                                                        // state does not crash the popup.
                                                        try {
                                                            super.onLayoutChildren(recycler, state);
                                                        } catch (IndexOutOfBoundsException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                };
                                                rv_search_shop.setLayoutManager(mLinearLayoutManager);
                                                final NearShopAdapter mAdapter = new NearShopAdapter(getActivity(), false);
                                                //Stable
                                                mAdapter.setHasStableIds(true);
                                                // Animation
                                                ((DefaultItemAnimator) rv_search_shop.getItemAnimator()).setSupportsChangeAnimations(false);
                                                // Stable ids and disabled change animations are set
                                                // before the adapter is attached; the list is filled
                                                // after attaching, and notifyDataSetChanged redraws
                                                // it.
                                                rv_search_shop.setAdapter(mAdapter);

                                                // For example, three shops hide the empty view and
                                                // show "搜索结果 3家". A null or empty list shows the
                                                // blank-page image and a count of 0.
                                                if (shopVoList != null && shopVoList.size() > 0) {
                                                    mAdapter.getmItems().clear();
                                                    mAdapter.getmItems().addAll(shopVoList);
                                                    mAdapter.notifyDataSetChanged();
                                                    ll_nodata.setVisibility(View.GONE);
                                                    tv_shop_num.setText("搜索结果 " + shopVoList.size() + "家");
                                                } else {
                                                    ll_nodata.setVisibility(View.VISIBLE);
                                                    iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
                                                    tv_not_content.setText("暂无附件门店");
                                                    tv_shop_num.setText("搜索结果 " + "0" + "家");
                                                }


                                                // The close button uses the same fast-click filter
                                                // and dismisses the popup window passed in.
                                                iv_colse.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View popView) {

                                                        if (!FastClickUtils.preventFastClick()) return;
                                                        mPopupWindow.dismiss();
                                                    }
                                                });

                                            }
                                        }
                                    })
                                    .setBackgroundDarkEnable(true)
                                    .setBackgroundAlpha(0.7f)
                                    .build(getActivity())
                                    .showAsBottom(view);

                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            // A failed reply with a blank message shows nothing.
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }
                });
    }


    /**
     * Popup views, reassigned in getChildView on every new popup; they always refer to the most
     * recently shown one.
     */
    private LinearLayout ll_nodata;
    private ImageView iv_colse;
    private TextView tv_shop_num;
    private RecyclerView rv_search_shop;
    private TextView tv_not_content;
    private ImageView iv_a_blank_page;


    @Override
    public void onMarkerDragStart(Marker marker) {
        // Every drag callback copies the marker position into lat and lon. Drag start does not
        // search, while each drag step and the drag end start a POI search.
        lon = marker.getPosition().longitude;
        lat = marker.getPosition().latitude;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        lon = marker.getPosition().longitude;
        lat = marker.getPosition().latitude;
        // Each drag step starts its own asynchronous search, so several results can arrive, and
        // the last one to arrive sets the label.
        getCity();
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        lon = marker.getPosition().longitude;
        lat = marker.getPosition().latitude;
        getCity();
    }

    /**
     * 根据经纬度获取地址
     */
    private void getCity() {
        // An empty keyword, type and city with a 500 m bound around lat and lon asks for any
        // nearby POI. Only the first page of two items is requested, and only its first item
        // becomes the label.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(2);
        query.setPageNum(0);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 500));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Applies for the current lat and lon, not the clicked marker's own position. Returning
        // false lets the map also run its default marker click handling.
        expectShop();
        return false;
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or an empty list leaves the label unchanged.
        if (poiResult == null) return;
        ArrayList<PoiItem> pois = poiResult.getPois();
        if (pois != null && !pois.isEmpty()) {
            tv_poiname.setText(pois.get(0).getTitle());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * 申请体验店
     */
    private void expectShop() {
        // Sends the same lon-then-lat strings as nearShop. Success shows a fixed confirmation
        // toast; a failure shows the server message only when it is not blank.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .nearByShop(lon + "", lat + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {

                        if (resp.isSuccess()) {

                            ToastUtils.showCenterToast(getActivity(), "申请成功，敬请期待！");
                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }
                });
    }


    @Override
    protected void registObservable() {
        super.registObservable();

        // Must stay paired with unRegistObservable, which hands this same observable back to
        // RxBus.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {

                if (rxBusVo != null) {

                    // Only type 10 is handled: it sets lat and lon from the message, moves the map
                    // and adds a marker, closes the dialog if it is still open, and shows the
                    // message's address. Other types are ignored.
                    switch (rxBusVo.getType()) {

                        case 10://附近门店经纬度
                            lon = rxBusVo.getLon();
                            lat = rxBusVo.getLat();
                            initDataShop(lat, lon);//获取门店位置信息
                            tv_poiname.setText(rxBusVo.getAddress());//选择的地址
                            break;

                    }
                }
            }
        });

    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the map view so its onCreate can restore from savedInstanceState.
        view_map.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        view_map.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        view_map.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view_map.onDestroy();
        // The client is created in onCreate, and the null check covers a destroy without it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text before the base class decides whether to show the title bar.
        xqtitle_textview.setText("预约体验店");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }


}
