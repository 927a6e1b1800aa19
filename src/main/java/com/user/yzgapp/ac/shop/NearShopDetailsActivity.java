/*
 * Shows one shop's details: name, hours, phone, address, its position on a non-interactive AMap
 * view and a carousel of its images. onCreate reads the shop id, creates the map, starts the
 * getShopInfo request and sets up the map. The response arrives on the main thread and fills
 * nearShopDetailsVo, and setData draws everything from it. Clicks on the back icon, the navigation
 * view and the phone number go through onClick, which checks that nearShopDetailsVo is loaded
 * before navigating or dialing. The map view and banner follow the activity lifecycle through the
 * onResume, onPause, onDestroy and onSaveInstanceState overrides.
 */
package com.user.yzgapp.ac.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.vo.BLatlngVo;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.image.PicturesShowActivity;
import com.user.yzgapp.utils.MapUtils;
import com.user.yzgapp.vo.NearShopDetailsVo;
import com.user.yzgapp.widget.GlideImageLoader;
import com.user.yzgapp.widget.MyMapView;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * Descr 门店详情页面
 **/
public class NearShopDetailsActivity extends BaseActivity {
    /**
     * Looked up in onCreate rather than by the binding; it is handed the activity's saved state
     * through its own onCreate before its map is used.
     */
    MyMapView view_map;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @BindView(R.id.tv_working_time)
    TextView tv_working_time;

    @BindView(R.id.tv_shop_phone)
    TextView tv_shop_phone;

    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;

    @BindView(R.id.banner_view)
    Banner banner_view;

    @BindView(R.id.tv_banner_number)
    TextView tv_banner_number;

    /**
     * Map taken from view_map in initView; setData moves its camera and adds the shop marker.
     */
    private AMap aMap;

    /**
     * Null until getShopInfo succeeds. onClick checks it before navigating or dialing.
     */
    private NearShopDetailsVo nearShopDetailsVo;

    private String shopId;


    public  static void startthis(Context context,String shopId){
        Intent in=new Intent(context, NearShopDetailsActivity.class);
        // The key "ShopId" must match the one onCreate reads.
        in.putExtra("ShopId",shopId);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_near_shop_details);
        shopId= getIntent().getStringExtra("ShopId");
        view_map = (MyMapView)findViewById(R.id.view_map);
        view_map.onCreate(savedInstanceState);
        // The request starts before the map is set up. Its result is posted to the main thread, so
        // it is handled only after onCreate returns, by which time initView has assigned aMap.
        initData();
        initView();
    }

    /**
     * 地图初始化
     */
    private void initView() {
        if (aMap == null) {
            aMap = view_map.getMap();
        }
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//是否显示缩放按钮
        settings.setScaleControlsEnabled(false);//是否显示比例尺
        // All gestures are off, so the map only shows the shop's position and can't be panned or
        // zoomed.
        settings.setAllGesturesEnabled(false);
    }

    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getShopInfo(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqResult(RespBase result) {
                        if(result.isSuccess()){
                            // Parses the data into details and draws them; a failed request only
                            // shows its message, and only when that message isn't blank.
                            nearShopDetailsVo= Json.str2Obj(result.getData(),NearShopDetailsVo.class);
                            setData();
                        }else if(StringUtils.isNotBlank(result.getMsg())){
                            ToastUtils.showCenterToast(getActivity(),result.getMsg());
                        }
                    }
                    @Override   public void onNetReqStart(Disposable d) { super.onNetReqStart(d);}
                    @Override   public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase result) {
                        super.onNetReqFinshed(isError, throwable, result);
                    }
                });
    }

    private void setData() {
        tv_shop_name.setText(nearShopDetailsVo.getShopName());
        tv_working_time.setText("营业时间：" + nearShopDetailsVo.getWorkingTime());
        tv_shop_phone.setText( "联系电话：" + nearShopDetailsVo.getPhone());
        tv_shop_address.setText(nearShopDetailsVo.getAddress());

        // Centers the map on the shop and pins a marker there; LatLng takes latitude first.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(nearShopDetailsVo.getLatitude(),nearShopDetailsVo.getLongitude())));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(nearShopDetailsVo.getLatitude(),nearShopDetailsVo.getLongitude()));
        aMap.addMarker(markerOptions);

        // Without an image list, the text and map are still filled but the banner is left unset.
        if (banner_view == null || nearShopDetailsVo.getImagesUrlList() == null) {return; }
        banner_view.setBannerStyle(0);
        //设置图片加载器
        banner_view.setImageLoader(new GlideImageLoader());
        banner_view.update(nearShopDetailsVo.getImagesUrlList());
        // Autoplay runs only with two or more images, so a single image stays still.
        if (nearShopDetailsVo.getImagesUrlList().size() > 1) {
            banner_view.isAutoPlay(true);
        } else {
            banner_view.isAutoPlay(false);
        }
        //设置轮播时间
        banner_view.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner_view.setIndicatorGravity(6);
        banner_view.start();
        banner_view.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Rapid repeat taps are dropped; a tap opens the picture viewer on the tapped
                // image's position.
                if(!FastClickUtils.preventFastClick()){return;}
                PicturesShowActivity.startthis(getActivity(),nearShopDetailsVo.getImagesUrlList(),position);
            }
        });
        //轮播图片- 页面滑动监听
        banner_view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(tv_banner_number!=null){
                    // The counter is 1-based: the second of three images shows "2/3".
                    tv_banner_number.setText((position + 1) + "/" + nearShopDetailsVo.getImagesUrlList().size());
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.view_to_gd,R.id.iv_go_back,R.id.tv_shop_phone})
    public void onClick(View v){
        // Rapid repeat clicks are ignored for all three views.
        if(!FastClickUtils.preventFastClick()){return;}
        switch (v.getId()){
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.view_to_gd:
                BLatlngVo bdLocation = YZGApp.getBDLocation();
                // Navigation needs both a location held by the app and loaded shop details;
                // otherwise the click does nothing.
                if(bdLocation != null && nearShopDetailsVo != null){
                    try {
                        // Navigates to the shop's own point. A failed launch (no AMap app) is
                        // told to the user.
                        MapUtils.goGaode(getActivity(), nearShopDetailsVo.getLatitude(), nearShopDetailsVo.getLongitude(), nearShopDetailsVo.getAddress());
                    }catch (Exception e){ ToastUtils.showCenterToast(getActivity(), "请先安装高德地图"); }
                }
                break;
            case R.id.tv_shop_phone:
                // A blank phone number, or details not (yet) loaded, does nothing.
                if(nearShopDetailsVo == null || !StringUtils.isNotBlank(nearShopDetailsVo.getPhone())){ return;}
                diallPhone(nearShopDetailsVo.getPhone());
                break;
        }
    }

    private void diallPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent callintent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        callintent.setData(data);
        startActivity(callintent);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle.
        view_map.onSaveInstanceState(outState);
    }

    //生命周期管理
    @Override
    protected void onResume() {
        super.onResume();
        // The banner's autoplay is stopped in onPause and restarted here, so it pauses while the
        // page is hidden.
        view_map.onResume();
        if(banner_view!=null){ banner_view.startAutoPlay(); }
    }
    @Override
    protected void onPause() {
        super.onPause();
        view_map.onPause();
        if(banner_view!=null){  banner_view.stopAutoPlay();}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        view_map.onDestroy();
    }

    @Override
    protected boolean showTitleBar() {
        // Hides the base title bar's text, side areas and bottom line; this page offers its own
        // back icon, iv_go_back.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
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
