/*
 * Shows one order, fetched by the id passed in the launching intent, and lets the user cancel,
 * delete or pay for it. onCreate starts goodsInfo, which loads the order. The order's pick-up
 * type, compared with ShopMentionEnum.getPS(), then decides whether the delivery address or the
 * shop is loaded next, and both paths end in initGoodsShop, which fills the views and shows the
 * buttons and rows that fit the order status. The pay button opens a popup whose views
 * getChildView wires; confirming calls pay, which submits the chosen way and hands off either to
 * the WeChat SDK or to an Alipay task on a worker thread. Results come back through the static
 * MyHandler, which posts an RxBus event and closes the screen on success; successPay feeds the
 * WeChat success into that same handler. orderVo, shopVo and cityVo are shared between the
 * requests and the rendering, so initGoodsShop must only run once the data its branch reads has
 * arrived.
 */
package com.user.yzgapp.ac.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.PayOrderVo;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.user.yzgapp.R;
import com.user.yzgapp.alipay.PayResult;
import com.user.yzgapp.dialog.CancelOrderDialog;
import com.user.yzgapp.dialog.DeletedOrderDialog;
import com.user.yzgapp.enums.ShopMentionEnum;
import com.user.yzgapp.vo.CityVo;
import com.user.yzgapp.vo.OrderVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.ScanPayVo;
import com.user.yzgapp.vo.ShopVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.user.yzgapp.widget.PayModePopWindow;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailsActivity extends BaseActivity implements PayModePopWindow.ViewClickListener {

    /**
     * Views inside the pay-mode popup; getChildView reassigns them each time a popup is built, so
     * they always point at the latest popup.
     */
    private LinearLayout ll_weichat_pay, ll_alipay_pay;
    private ImageView iv_weichat_pay, iv_alipay_pay, iv_del;
    /**
     * "1" makes pay send WX to paySubmit and any other value sends ALIPAY; the popup sets "2" for
     * Alipay. As a field it survives closing and reopening the popup, and getChildView redraws the
     * selection from it, so WeChat is preselected only the first time.
     */
    private String payWay = "1";  //支付方式类型
    private TextView tv_ok;

    /**
     * Created on the first delete tap and reused on later taps.
     */
    private DeletedOrderDialog deletedOrderDialog;

    @BindView(R.id.iv_goods_image)
    ImageView iv_goods_image;

    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;

    @BindView(R.id.tv_color_size)
    TextView tv_color_size;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_goods_code)
    TextView tv_goods_code;

    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;

    @BindView(R.id.tv_order_pay)
    TextView tv_order_pay;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;

    @BindView(R.id.tv_all_price)
    TextView tv_all_price;

    @BindView(R.id.tv_order_time)
    TextView tv_order_time;

    @BindView(R.id.tv_order_code)
    TextView tv_order_code;

    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    @BindView(R.id.tv_tv_status)
    TextView tv_status;

    @BindView(R.id.ll_get_code)
    LinearLayout ll_get_code;

    @BindView(R.id.tv_delete_order)
    TextView tv_delete_order;

    @BindView(R.id.ll_pay_time)
    LinearLayout ll_pay_time;

    @BindView(R.id.ll_over_time)
    LinearLayout ll_over_time;

    @BindView(R.id.ll_g_time)
    LinearLayout ll_g_time;

    @BindView(R.id.tv_order_pay_time)
    TextView tv_order_pay_time;

    @BindView(R.id.tv_order_over_time)
    TextView tv_order_over_time;

    @BindView(R.id.tv_order_g_time)
    TextView tv_order_g_time;

    @BindView(R.id.tv_shop_all_price)
    TextView tv_shop_all_price;

    @BindView(R.id.tv_yh_price)
    TextView tv_yh_price;

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.ll_zt_address)
    LinearLayout ll_zt_address;

    @BindView(R.id.ll_choose_address)
    LinearLayout ll_choose_address;

    @BindView(R.id.tv_name_phone)
    TextView tv_name_phone;

    @BindView(R.id.tv_ps_address)
    TextView tv_ps_address;

    /**
     * Tag image set at the end of initGoodsShop from the pick-up type.
     */
    @BindView(R.id.iv_order_details_way)
    ImageView iv_order_details_way;

    /**
     * Read from the "orderId" extra in onCreate and used as the key for the details, pay, cancel
     * and delete requests.
     */
    private String orderId;

    /**
     * Null until the details request succeeds with data; initGoodsShop renders from it, and
     * cancelOrder and deletedOrder read its status for the event they post.
     */
    private OrderVo orderVo;

    /**
     * Static reference to the most recently created screen, set in onCreate and cleared in
     * onDestroy only while it still points here, so destroying an older screen does not wipe a
     * newer screen's reference.
     */
    public static OrderDetailsActivity instance;

    /**
     * Created lazily on the first cancel tap; onDestroy cancels it so its window does not outlive
     * the screen.
     */
    private CancelOrderDialog cancelOrderDialog;

    private static MyHandler mHandler;
    /**
     * Message codes read by MyHandler: SDK_PAY_WX comes from successPay, SDK_PAY_FLAG carries the
     * result map of the Alipay task.
     */
    private static final int SDK_PAY_WX = 1;
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Loading dialog for the details chain, created once by goodsInfo and dismissed by whichever
     * request ends the chain.
     */
    private DataProgressDialog dataLoadDialog;

    /**
     * Filled by shopInfo and read only on the non-PS branch of initGoodsShop.
     */
    private ShopVo shopVo;

    /**
     * Filled by getAddress; it stays null when a PS order has no address id, and the address text
     * views then keep their layout content.
     */
    private CityVo cityVo;

    /**
     * Launches the screen; the "orderId" extra key must match the one onCreate reads.
     */
    public static void startthis(Context context, String orderId){
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_details);

        orderId = getIntent().getStringExtra("orderId");
        // The Handler is created here on the main thread, so messages sent from the Alipay worker
        // thread are handled on the main thread. The field is static and each new instance
        // replaces it, so it always targets the most recently created screen; instance is cleared
        // in onDestroy if it is still this screen.
        mHandler = new MyHandler(OrderDetailsActivity.this);
        instance = OrderDetailsActivity.this;
        // The WeChat API object is created once here and reused by pay, which registers the app id
        // before every request.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        goodsInfo();
    }

    private void goodsInfo() {
        // The dialog can be closed with back but not by touching outside, and it is only shown
        // while the activity is alive, because showing a dialog on a finishing or destroyed
        // activity can fail with a window error.
        if(dataLoadDialog == null)
            dataLoadDialog = new DataProgressDialog(OrderDetailsActivity.this);
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        if(!isXqAcDestroy() && !isFinishing())
            dataLoadDialog.show();
        // The loading dialog shown above is dismissed by the finish callback of the follow-up
        // request (getAddress or shopInfo), or directly below when a PS order has no address id
        // or no follow-up request runs (a refusal, no data or a network error).
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .orderDetails(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            if (respBase.isSuccess()) {
                                // With no data there is nothing to render and no follow-up request
                                // will dismiss the dialog, so it is dismissed here.
                                if (respBase.getData() == null){
                                    if(dataLoadDialog != null)
                                        dataLoadDialog.dismiss();
                                    return;
                                }
                                orderVo = Json.str2Obj(respBase.getData(), OrderVo.class);
                                // The pick-up type picks the follow-up: a PS order with a
                                // non-blank address id fetches the address, a PS order without one
                                // renders at once with no address, and any other type fetches the
                                // shop, whose name and address initGoodsShop needs.
                                if(orderVo.getPickUpType().equals(ShopMentionEnum.getPS())) {
                                    if(StringUtils.isNotBlank(orderVo.getUserAddressId())) {
                                        getAddress(orderVo.getUserAddressId());
                                    }else{
                                        if(dataLoadDialog != null)
                                            dataLoadDialog.dismiss();
                                        initGoodsShop();
                                    }
                                }else{
                                    shopInfo();
                                }
                            }else{
                                if(StringUtils.isNotBlank(respBase.getMsg())) {
                                    ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                }
                            }
                        }else{
                            if(dataLoadDialog != null)
                                dataLoadDialog.dismiss();
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        if(isError && dataLoadDialog != null)
                            dataLoadDialog.dismiss();
                    }
                });

    }

    //门店信息
    private void shopInfo() {
        // Loads the order's shop into shopVo and then renders; the dialog left open by goodsInfo
        // is dismissed when this request finishes, whether it succeeded or failed.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .shopInfo(orderVo.getShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            if (respBase.isSuccess()) {
                                // Without data initGoodsShop is not called, so the screen stays
                                // unfilled; this also keeps its non-PS branch from reading a null
                                // shopVo.
                                if (respBase.getData() == null){
                                    return;
                                }
                                shopVo = Json.str2Obj(respBase.getData(), ShopVo.class);
                                initGoodsShop();
                            }else{
                                if(StringUtils.isNotBlank(respBase.getMsg())) {
                                    ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                }
                            }
                        }else{
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        if(dataLoadDialog != null)
                            dataLoadDialog.dismiss();
                    }
                });
    }

    //获取地址
    private void getAddress(String addressId) {
        // Same pattern as shopInfo, but for the delivery address of a PS order, stored in cityVo
        // before rendering.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            if (respBase.isSuccess()) {
                                // Missing data leaves the screen unfilled, as in shopInfo; the
                                // finish callback still dismisses the dialog.
                                if (respBase.getData() == null){
                                    return;
                                }
                                cityVo = Json.str2Obj(respBase.getData(), CityVo.class);
                                initGoodsShop();
                            }else{
                                if(StringUtils.isNotBlank(respBase.getMsg())) {
                                    ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                }
                            }
                        }else{
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        if(dataLoadDialog != null)
                            dataLoadDialog.dismiss();
                    }
                });
    }

    /**
     * Runs on the main thread from a request callback. The address block depends on the pick-up
     * type, the goods and price rows come from orderVo, and the status switch decides which
     * buttons and time rows appear.
     */
    private void initGoodsShop() {
        if(orderVo.getPickUpType().equals(ShopMentionEnum.getPS())) {
            ll_zt_address.setVisibility(View.GONE);
            ll_choose_address.setVisibility(View.VISIBLE);
            if (cityVo != null) {
                tv_name_phone.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
                // isBlank also covers null, so a missing area becomes an empty string instead of
                // the word null; province A, city B, blank area and detail C give "A B  C" with a
                // double space.
                tv_ps_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " "
                        + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
            }
        }else{
            ll_zt_address.setVisibility(View.VISIBLE);
            ll_choose_address.setVisibility(View.GONE);
            tv_shop_name.setText(shopVo.getShopName());
            tv_shop_address.setText(shopVo.getAddress());
        }

        // Rounded-corner transformation built with a radius of 3dp converted to pixels for the
        // current screen density.
        CornerTransformView mCornerTransformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 3));
        mCornerTransformView.setExceptCorner(false, false, false, false);
        // A goods without pictures loads nothing, so the placeholder shows.
        Glide.with(getActivity())
                .load(orderVo.getGoods().getGoodsImages().isEmpty() ? null : orderVo.getGoods().getGoodsImages().get(0))
                .apply(RequestOptions.bitmapTransform(mCornerTransformView)
                        .placeholder(R.drawable.shape_fillet_f2f2f2_3dp))
                .into(iv_goods_image);

        tv_goods_name.setText(orderVo.getGoods().getGoodName());
        tv_price.setText("￥" + orderVo.getGoods().getRetailPrice());
        tv_color_size.setText(orderVo.getColor() + " " + orderVo.getSize());
        tv_count.setText("x" + orderVo.getGoodsCount());
        tv_goods_code.setText("货号：" + orderVo.getGoods().getGoodsCode());
        tv_all_price.setText("实付款：￥" + orderVo.getRealAmount());
        tv_yh_price.setText("-￥" + orderVo.getPayedAmount());
        tv_shop_all_price.setText("￥" + orderVo.getOriginAmount());

        // The over-time and g-time rows both receive modifyTime; the status switch then shows at
        // most one of them, COMPLETE the over-time row and CLOSED the g-time row.
        tv_order_time.setText(orderVo.getCreateTime());
        tv_order_code.setText(orderVo.getOrderNo());
        tv_order_pay_time.setText(orderVo.getPayTime());
        tv_order_over_time.setText(orderVo.getModifyTime());
        tv_order_g_time.setText(orderVo.getModifyTime());
        tv_get_code.setText(orderVo.getPickUpCode());

        // A status with no matching case leaves all these views as the layout defines them. Only
        // CLOSED changes the status text colour, and view_line is set only by PAYED and COMPLETE.
        switch ( orderVo.getStatus() ) {
            case "UN_PAY" :        //待支付
                tv_status.setText("未付款");
                tv_status.setVisibility(View.VISIBLE);
                tv_order_pay.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                ll_get_code.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.GONE);
                ll_over_time.setVisibility(View.GONE);
                ll_g_time.setVisibility(View.GONE);
                break;
            case "PAYED" :           //已付款
                tv_status.setText("已付款");
                tv_status.setVisibility(View.VISIBLE);
                tv_order_pay.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                // In PAYED, the pick-up code row and its divider line appear only when the pick-up
                // type is not PS.
                if(orderVo.getPickUpType().equals(ShopMentionEnum.getPS())){
                    ll_get_code.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }else {
                    ll_get_code.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
                tv_delete_order.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.VISIBLE);
                ll_over_time.setVisibility(View.GONE);
                ll_g_time.setVisibility(View.GONE);
                break;
            case "COMPLETE" :         //订单已完成
                tv_status.setText("已完成");
                tv_status.setVisibility(View.VISIBLE);
                tv_order_pay.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                ll_get_code.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.VISIBLE);
                ll_over_time.setVisibility(View.VISIBLE);
                ll_g_time.setVisibility(View.GONE);
                break;
            case "CLOSED" :        //订单已关闭
                tv_status.setText("已关闭");
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setTextColor(getResources().getColor(R.color.d_9e9e9e));
                tv_order_pay.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                ll_get_code.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.GONE);
                ll_over_time.setVisibility(View.GONE);
                ll_g_time.setVisibility(View.VISIBLE);
                break;
        }

        // Tag image choice uses the same pick-up type test as the address block above.
        if(orderVo.getPickUpType().equals(ShopMentionEnum.getPS())){
            iv_order_details_way.setImageResource(R.mipmap.icon_ps_tag);
        }else{
            iv_order_details_way.setImageResource(R.mipmap.icon_zt_tag);
        }
    }

    /**
     *  确定点击事件，并监听
     */
    @OnClick({R.id.tv_cancel_order, R.id.tv_order_pay, R.id.tv_delete_order})
    public void onClick(View v) {
        // A false result from preventFastClick ends the tap here, so quick repeated taps do not
        // open two dialogs or two popups.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel_order :     // 取消订单
                // The dialog is reused, but its listener is set again on every tap; confirming
                // calls cancelOrder.
                if(cancelOrderDialog == null)
                    cancelOrderDialog = new CancelOrderDialog(getActivity());
                cancelOrderDialog.setOnCancelOrderClickListener(new CancelOrderDialog.OnCancelOrderClickListener() {
                    @Override
                    public void onCancel() {
                        cancelOrder();
                    }
                });
                cancelOrderDialog.show();
                break;
            case R.id.tv_order_pay:     //  立即支付
                // A new popup is built on every tap with this activity as its listener;
                // getChildView receives the popup view and layout id and wires the pay-way views
                // there.
                PayModePopWindow.newBuilder()
                        .setView(R.layout.pop_pay_mode)
                        .setAnimationStyle(R.style.AnimUp)
                        .setBackgroundDrawable(new BitmapDrawable())
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setViewOnClickListener(this)
                        .setBackgroundDarkEnable(true)
                        .setBackgroundAlpha(0.7f)
                        .build(OrderDetailsActivity.this)
                        .showAsBottom(v);
                break;
            case R.id.tv_delete_order:     //  删除订单
                // Same lazy, reused dialog as for cancel; confirming calls deletedOrder.
                if(deletedOrderDialog == null)
                    deletedOrderDialog = new DeletedOrderDialog(getActivity());
                deletedOrderDialog.setOnDeletedOrderClickListener(new DeletedOrderDialog.OnDeletedOrderClickListener() {
                    @Override
                    public void onDeleted() {
                        deletedOrder();
                    }
                });
                deletedOrderDialog.show();
                break;
        }
    }


    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {       //  弹框布局给与id
        // Only the pay-mode layout is handled; any other layout id is ignored.
        switch (layoutResId) {
            case R.layout.pop_pay_mode:
                ll_weichat_pay = (LinearLayout) view.findViewById(R.id.ll_weichat_pay);
                iv_weichat_pay = (ImageView) view.findViewById(R.id.iv_weichat_pay);
                ll_alipay_pay = (LinearLayout) view.findViewById(R.id.ll_alipay_pay);
                iv_alipay_pay = (ImageView) view.findViewById(R.id.iv_alipay_pay);
                tv_ok = (TextView) view.findViewById(R.id.tv_ok);
                iv_del = (ImageView) view.findViewById(R.id.iv_del);

                // Redraws the selection from payWay, so reopening the popup shows the last choice.
                if(payWay.equals("1")) {
                    iv_weichat_pay.setImageResource(R.mipmap.icon_select_circles);
                    iv_alipay_pay.setImageResource(R.mipmap.icon_circles);
                }else{
                    iv_weichat_pay.setImageResource(R.mipmap.icon_circles);
                    iv_alipay_pay.setImageResource(R.mipmap.icon_select_circles);
                }
                // Each choice only swaps the icons and sets payWay; nothing is sent until tv_ok is
                // tapped.
                ll_weichat_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtils.preventFastClick()) {
                            return;
                        }
                        iv_weichat_pay.setImageResource(R.mipmap.icon_select_circles);
                        iv_alipay_pay.setImageResource(R.mipmap.icon_circles);
                        payWay = "1";
                    }
                });
                ll_alipay_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtils.preventFastClick()) {
                            return;
                        }
                        iv_weichat_pay.setImageResource(R.mipmap.icon_circles);
                        iv_alipay_pay.setImageResource(R.mipmap.icon_select_circles);
                        payWay = "2";
                    }
                });
                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!FastClickUtils.preventFastClick()) {
                            return;
                        }
                        // Closing with the delete icon keeps payWay as it is, so the choice shows
                        // again next time.
                        mPopupWindow.dismiss();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!FastClickUtils.preventFastClick()) {
                            return;
                        }
                        // pay only starts an asynchronous request, so the popup closes at once
                        // without waiting for its result.
                        pay();
                        mPopupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Created in onCreate; pay registers the app with it and sends the WeChat request through it.
     */
    private IWXAPI api;
    // 支付
    private void pay() {
        // Submits the order with WX or ALIPAY taken from payWay; on success the reply data holds
        // either the WeChat payment parameters or the Alipay order string.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .paySubmit(new PayOrderVo(orderId, payWay.equals("1") ? "WX" : "ALIPAY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            if (payWay.equals("1")) {
                                // The reply is parsed into ScanPayVo and copied field by field
                                // into PayReq, with packageValue fixed to Sign=WXPay. sendReq
                                // hands the request to WeChat, and this screen learns of success
                                // only when successPay is called.
                                ScanPayVo vo = Json.str2Obj(respBase.getData(), ScanPayVo.class);
                                api.registerApp("WX_APP_ID_PLACEHOLDER");
                                PayReq request = new PayReq();
                                request.appId = vo.getAppid();
                                request.partnerId = vo.getPartnerid();
                                request.prepayId = vo.getPrepayid();
                                request.nonceStr = vo.getNoncestr();
                                request.timeStamp = vo.getTimestamp();
                                request.packageValue = "Sign=WXPay";
                                request.sign = vo.getSign();
                                api.sendReq(request);
                            } else {
                                final String orderInfo = respBase.getData();   // 订单信息
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread; its result map is sent to mHandler, which reads it on
                                // the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(OrderDetailsActivity.this.getActivity());
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            // A failure with a blank message shows nothing and leaves the screen
                            // as it is.
                            if(StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }
                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }

    /**
     * Static nested class holding the activity weakly, so a message still queued after the screen
     * is gone does not keep it in memory; if the activity has been collected, the message is
     * dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        private MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // WeChat success from successPay: posts RxBusVo with code 9 and an empty
                    // string, then closes the screen, the same outcome as a successful Alipay
                    // payment.
                    case SDK_PAY_WX :
                        RxBus.get().post(new RxBusVo(9, ""));
                        activity.finish();
                        break;
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showCenterToast(activity, "支付成功");
                            RxBus.get().post(new RxBusVo(9, ""));
                            activity.finish();
                        } else {
                            // Any other status only shows a failure toast and keeps the screen
                            // open, so the user can try paying again.
                            ToastUtils.showCenterToast(activity, "支付失败");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Asks the server to cancel; on success it posts RxBusVo code 5 with the status the order had
     * when loaded and closes the screen, otherwise it shows the server message if there is one.
     */
    private void cancelOrder() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .cancelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            RxBus.get().post(new RxBusVo(5, orderVo.getStatus()));
                            finish();
                        }else{
                            if(StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }

    /**
     * Same flow as cancelOrder but for deletion, posting the same code 5 event with the loaded
     * status before closing.
     */
    private void deletedOrder() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            RxBus.get().post(new RxBusVo(5, orderVo.getStatus()));
                            finish();
                        }else{
                            if(StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }

    /**
     * Public entry that reports a WeChat payment success. Because mHandler is static, the finish
     * runs on the main thread for the most recently created screen, not necessarily the instance
     * this is called on.
     */
    public void successPay(){
        Message msg = Message.obtain();
        msg.what = SDK_PAY_WX;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        // Cancels the cancel-order dialog so its window does not leak once the activity is
        // destroyed.
        super.onDestroy();
        if(cancelOrderDialog != null){
            cancelOrderDialog.cancel();
        }
        if(instance == this){
            instance = null;
        }
    }

    /**
     *  修改titlebar
     * @return
     */
    @Override
    protected boolean showTitleBar() {
        // Sets the title text before the base class decides whether the bar is shown.
        xqtitle_textview.setText("订单详情");
        return super.showTitleBar();
    }

    /**
     *  修改titlebar背景颜色
     * @return
     */
    @Override
    protected int getTitlBarColor() {
        // RGB 255, 255, 255, so the title bar background is white.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Turns on the base class's swipe-back gesture for this screen.
        return true;
    }
}
