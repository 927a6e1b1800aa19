/*
 * Profile page. A pull-down refresh, started automatically at creation, fetches user info, updates
 * the header views and writes the avatar, name or phone back into the user record kept by YZGApp.
 * It then always chains a reservation-number request, whose finish callback ends the refresh
 * animation. Taps on menu entries pass a fast-click gate and then open other screens; the
 * customer-service entry fetches a phone number and shows a dialog that opens the dialer. An RxBus
 * subscription reloads the avatar or name from the stored user record when other screens post type
 * 6 or 7. userInfoVo is shared between the loader and the click handler.
 */
package com.user.yzgapp.ac.frm.me;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.editor.MyEditorActivity;
import com.user.yzgapp.ac.invite.InviteFriendsActivity;
import com.user.yzgapp.ac.my.FeedBackActivity;
import com.user.yzgapp.ac.my.MyVideoOrCollectedActivity;
import com.user.yzgapp.ac.my.NewbieGuideActivity;
import com.user.yzgapp.ac.my.ReservationNumberActivity;
import com.user.yzgapp.ac.my.StrategiesMakeMoneyActivity;
import com.user.yzgapp.dialog.ServicePhoneDialog;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.UserInfoVo;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;

    @BindView(R.id.tv_user_name)
    TextView tv_name;

    @BindView(R.id.tv_video_number)
    TextView tv_video_number;//发布视频数量

    @BindView(R.id.tv_goods_number)
    TextView tv_goods_number;//提交衣柜数量

    @BindView(R.id.tv_reservation_number)
    TextView tv_reservation_number;//预约编号

    @BindView(R.id.tv_active_value)
    TextView tv_active_value;//活跃值

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;

    /**
     * Replaced on each successful phone request and cancelled in onDestroy.
     */
    private ServicePhoneDialog servicePhoneDialog;//客服弹框

    //rxbus 观察者
    private Observable<RxBusVo> rxBusVoObservable;

    /**
     * Null until the first successful user-info response; the "my video" and "my wardrobe" taps do
     * nothing while it is null.
     */
    private UserInfoVo userInfoVo;//用户信息数据

    /**
     * 新建实例
     */
    public static MeFragment newInstance(Bundle args) {
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        initView();
    }

    private void initView() {
        smart_refresh_view.setDisableContentWhenRefresh(true);
        smart_refresh_view.setDisableContentWhenLoading(true);
        // Load-more is off. Both callbacks run the same full profile load; the flag only decides
        // which animation gets finished at the end.
        smart_refresh_view.setEnableLoadMore(false);
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载更多数据
                initInfo(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新数据
                initInfo(true);
            }
        });
        // Starts the first profile load as soon as the view is set up.
        smart_refresh_view.autoRefresh();

        //获取字体
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/huakang_font.TTC");
        //设置字体
        tv_reservation_number.setTypeface(typeface);
    }

    /**
     * 个人信息获取
     */
    private void initInfo(boolean isRefresh) {
        // The isRefresh flag is not used here; it is passed on to expectCount, so the refresh
        // animation ends only after both requests have finished.
        WebApiPublicService service = JlHttpUtils.getInterface(WebApiPublicService.class);
        Observable observable = service.userInfo();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase base) {
                        // The views are null once unbound, when the answer comes after the page
                        // is gone.
                        if (smart_refresh_view == null) return;
                        //获取成功
                        if (base.isSuccess()) {
                            //解析用户数据
                            userInfoVo = Json.str2Obj(base.getData(), UserInfoVo.class);
                            // The stored user record is updated field by field below and saved
                            // once with saveUserInfo.
                            RxUserInfoVo vo = YZGApp.getUserInfo();
                            // A blank image URL leaves both the stored avatar and the one on
                            // screen unchanged.
                            if (StringUtils.isNotBlank(userInfoVo.getImagesUrl())) {
                                vo.setImagesUrl(userInfoVo.getImagesUrl());
                                //加载用户头像
                                Glide.with(getActivity())
                                        .load(userInfoVo.getImagesUrl())
                                        .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())//设置为圆形
                                                .placeholder(R.mipmap.icon_user))//默认头像
                                        .into(iv_user_img);
                            }
                            //判断是否设置过用户名称 否则/显示手机号
                            if (StringUtils.isNotBlank(userInfoVo.getNickName())) {
                                // The display name falls back from nickname to phone to a fixed
                                // anonymous label. Only the field actually shown is written to the
                                // stored record.
                                tv_name.setText(userInfoVo.getNickName());
                                vo.setUserName(userInfoVo.getNickName());
                            } else if (StringUtils.isNotBlank(userInfoVo.getPhone())) {
                                vo.setPhone(userInfoVo.getPhone());
                                tv_name.setText(userInfoVo.getPhone());
                            } else {
                                tv_name.setText("匿名用户");
                            }
                            YZGApp.saveUserInfo(vo);
                            tv_video_number.setText(userInfoVo.getVideoNum());//发布视频数量
                            tv_goods_number.setText(userInfoVo.getGoodsNum());//提交衣柜件数
                            // A blank score shows as zero. For example, "12" shows as 活跃值12, and
                            // an empty value shows as 活跃值0.
                            tv_active_value.setText("活跃值" + (StringUtils.isNotBlank(userInfoVo.getActivityScore()) ? userInfoVo.getActivityScore() : "0"));//活跃值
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
                        // Called on success, server failure and network error alike, so the
                        // reservation request, and with it the end of the refresh animation,
                        // always follows.
                        expectCount(isRefresh);
                    }
                });
    }

    /**
     * 预约编号获取
     */
    private void expectCount(boolean isRefresh) {
        WebApiPublicService service = JlHttpUtils.getInterface(WebApiPublicService.class);
        Observable observable = service.expectCount();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase base) {
                        // Skips the UI update when the views were unbound before the response
                        // arrived.
                        if (smart_refresh_view == null) return;
                        //获取成功
                        if (base.isSuccess()) {
                            // The returned data is shown after the "NO." prefix; for example, data
                            // 25 shows as NO.25.
                            tv_reservation_number.setText("NO." + base.getData());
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
                        //判断是否为空
                        if (smart_refresh_view == null) {
                            return;
                        }
                        // This finish callback is the one that ends the animation started for the
                        // profile load.
                        if (isRefresh) {
                            smart_refresh_view.finishRefresh();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                    }
                });
    }


    @OnClick({R.id.iv_user_img, R.id.tv_strategies_to_make_money, R.id.tv_newbie_guide, R.id.tv_feedback, R.id.tv_share_num,
            R.id.ll_reservation_number, R.id.ll_my_video, R.id.ll_my_collected, R.id.tv_contact_customer_service})
    public void onClick(View view) {
        // Clicks that FastClickUtils treats as too quick are dropped before any screen is opened
        // or request is sent.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_user_img://头像
                MyEditorActivity.startthis(getActivity());
                break;
            case R.id.tv_strategies_to_make_money://赚钱攻略
                StrategiesMakeMoneyActivity.startthis(getActivity());
                break;
            case R.id.tv_newbie_guide://新手引导
                NewbieGuideActivity.startthis(getActivity());
                break;
            case R.id.tv_feedback://意见反馈
                FeedBackActivity.startthis(getActivity());
                break;
            case R.id.tv_share_num://分享好友
                InviteFriendsActivity.startthis(getActivity());
                break;
            case R.id.ll_reservation_number://预约编号
                ReservationNumberActivity.startthis(getActivity());
                break;
            case R.id.ll_my_video://我的视频
                if (userInfoVo != null) {
                    // 0 selects the video list and 1 (below) the wardrobe list; both pass the
                    // score, image and nickname from the last loaded profile.
                    MyVideoOrCollectedActivity.startthis(getActivity(), 0, userInfoVo.getActivityScore(), userInfoVo.getImagesUrl(), userInfoVo.getNickName());
                }
                break;
            case R.id.ll_my_collected://我的衣柜
                if (userInfoVo != null) {
                    MyVideoOrCollectedActivity.startthis(getActivity(), 1, userInfoVo.getActivityScore(), userInfoVo.getImagesUrl(), userInfoVo.getNickName());
                }
                break;
            case R.id.tv_contact_customer_service://联系客服
                getPhone();
                break;
        }
    }

    /**
     * 获取客服电话
     */
    private void getPhone() {
        WebApiPublicService service = JlHttpUtils.getInterface(WebApiPublicService.class);
        Observable observable = service.getCustomerPhone();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(final RespBase respBase) {
                        //获取成功
                        if (respBase.isSuccess()) {
                            //判断是否为空
                            if (servicePhoneDialog != null) {
                                servicePhoneDialog = null;
                            }
                            // The dialog is built with the returned phone string.
                            servicePhoneDialog = new ServicePhoneDialog(getBaseActivity(), respBase.getData());
                            servicePhoneDialog.setOnServicePhoneClickListener(new ServicePhoneDialog.OnServicePhoneClickListener() {
                                @Override
                                public void onPhone() {
                                    // respBase is final and captured here, so the dialer gets the
                                    // same number the dialog shows.
                                    diallPhone(respBase.getData());
                                }
                            });
                            servicePhoneDialog.show();
                        } else {
                            //获取失败
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        // Both overrides only defer to HttpSubscriber's default handling.
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase base) {
                        super.onNetReqFinshed(isError, throwable, base);
                    }
                });
    }


    /**
     * 拨打客服电话
     */
    private void diallPhone(String phone) {
        //打开拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void registObservable() {
        super.registObservable();
        //开启观察者模式
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);

        // Events are handled on the main thread because the handler updates views.
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusVo>() {
                    @Override
                    public void accept(RxBusVo rxBusVo) throws Exception {
                        // Type 6 reloads the avatar from the stored user record, not from the
                        // server.
                        if (rxBusVo != null && rxBusVo.getType() == 6) {
                            //接收到修改头像请求   重新赋值
                            RxUserInfoVo vo = YZGApp.getUserInfo();
                            //加载用户头像
                            Glide.with(getActivity())
                                    .load(vo.getImagesUrl())
                                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())//转圆形
                                            .placeholder(R.mipmap.icon_user))//默认头像
                                    .into(iv_user_img);
                        }
                        // Type 7 shows the user name from the stored user record.
                        if (rxBusVo != null && rxBusVo.getType() == 7) {
                            //接收到修改用户名请求   重新赋值
                            RxUserInfoVo vo = YZGApp.getUserInfo();
                            tv_name.setText(vo.getUserName());
                        }
                    }
                });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Removes the observable registered in registObservable under the same RxBusVo key.
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog exists only if a phone request has succeeded.
        if (servicePhoneDialog != null) {
            servicePhoneDialog.cancel();
        }
    }

    @Override
    public void pageSelected() {
        super.pageSelected();
        // The status bar text color is changed only on API 23 (M) and above, as in
        // MeChildFragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public int frgLayoutId() {
        // Layout inflated for this page; it must contain every id bound or listed in the click
        // handler.
        return R.layout.frm_me;
    }

}
