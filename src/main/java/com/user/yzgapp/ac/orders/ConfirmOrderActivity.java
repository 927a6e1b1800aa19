/*
 * Shows the order-confirmation screen, builds the order, asks the server for a payment and hands
 * it to the WeChat or Alipay SDK. The screen takes one of two inputs: a direct purchase request,
 * or, when that request is null, a list of cart entries turned into a cart order. The first-order
 * offer must load before initRecycleView runs, because that method reads isFirstOrderVo to draw
 * the items and the price after any discount. A submit tap checks the address and payment app,
 * then creates the order, then calls pay(), which reads orderId. Alipay results and WeChat success
 * both go through the static mHandler, which closes this screen and two other screens.
 */
package com.user.yzgapp.ac.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.CreateCardOrderRequest;
import com.garnovan.jltools.requestvo.PayOrderVo;
import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.vo.ItemListVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.address.ChooseAddressActivity;
import com.user.yzgapp.ac.play.PlayVideoListActivity;
import com.user.yzgapp.ac.shop.ShopListActivity;
import com.user.yzgapp.adapter.ComfirmOrderAdapter;
import com.user.yzgapp.alipay.PayResult;
import com.user.yzgapp.dialog.OrderExitDialog;
import com.user.yzgapp.enums.ShopMentionEnum;
import com.user.yzgapp.utils.PriceUtils;
import com.user.yzgapp.vo.CityVo;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.vo.IsFirstOrderVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.ScanPayVo;
import com.user.yzgapp.vo.ShopCartVo;
import com.user.yzgapp.vo.StageListVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Used both to create the IWXAPI in onCreate and to register the app just before a WeChat
     * PayReq is sent.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Static and replaced in each onCreate, so the Alipay thread and successPay post to the
     * handler of the most recently created screen.
     */
    private static MyHandler mHandler;
    /**
     * Set in onCreate to the most recently created screen; onDestroy clears it if it is still
     * this screen.
     */
    public static ConfirmOrderActivity instance;
    /**
     * Created on the first submit tap and reused afterwards. It is dismissed on each validation
     * failure, on a server error that has a message, and when the payment request ends.
     */
    private DataProgressDialog dataLoadDialog;
    @BindView(R.id.rv_order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.ll_choose_address)
    LinearLayout ll_choose_address;
    @BindView(R.id.tv_not_choose_address)
    TextView tv_not_choose_address;
    @BindView(R.id.tv_name_phone)
    TextView tv_name_phone;
    @BindView(R.id.tv_choose_address)
    TextView tv_choose_address;
    @BindView(R.id.tv_ps_way)
    TextView tv_ps_way;

    @BindView(R.id.tv_preferential_price)
    TextView tv_preferential_price;
    @BindView(R.id.tv_preferential_desc)
    TextView tv_preferential_desc;


    @BindView(R.id.tv_all_shop_price)
    TextView tv_all_shop_price;

    @BindView(R.id.tv_goods_all_price)
    TextView tv_goods_all_price;

    @BindView(R.id.iv_weichat_pay)
    ImageView iv_weichat_pay;
    @BindView(R.id.iv_alipay_pay)
    ImageView iv_alipay_pay;
    private ComfirmOrderAdapter comfirmOrderAdapter;
    /**
     * Non-null only for a direct purchase passed in through startthis. Null selects the cart path
     * in onCreate and onClick.
     */
    private ShopCartRequest shopCartRequest;
    /**
     * Built only on the cart path, in onCreate, from every cart goods entry in mDatas.
     */
    private CreateCardOrderRequest createCardOrderRequest;
    private List<ShopCartVo> mDatas;
    /**
     * Also decides the channel string that pay() sends: "WX" for "1", otherwise "ALIPAY".
     */
    private String payWay = "1";//1：微信支付；2：支付宝支付
    /**
     * Stays empty until order creation succeeds. After that it holds one id, or several cart order
     * ids joined by commas. Once it is non-blank, a back press leaves without the exit dialog.
     */
    private String orderId = "";
    private Observable<CityVo> cityVoObservable;
    /**
     * Set only by the CityVo events handled in registObservable. A blank value blocks submission
     * when the order is delivered.
     */
    private String addressId;
    private IWXAPI api;

    /**
     * SDK_PAY_WX is posted by successPay. SDK_PAY_FLAG carries the Alipay result map from the
     * payment thread.
     */
    private static final int SDK_PAY_WX = 1;//支付
    private static final int SDK_PAY_FLAG = 2;

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("确认订单");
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

    /**
     * Pass null for shopCartRequest to use the cart path. The list is cast to Serializable for the
     * Intent, so the list object passed in must actually be serializable. isPs picks delivery or
     * pickup on the cart path, and it is also handed to the adapter on both paths.
     */
    public static void startthis(Context context, ShopCartRequest shopCartRequest, List<ShopCartVo> mDatas, boolean isPs) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("ShopCartRequest", shopCartRequest);
        intent.putExtra("ShopCartVo", (Serializable) mDatas);
        intent.putExtra("isPs", isPs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_confirm_order);
        // The handler and the static instance are set before anything else can post a payment
        // result.
        mHandler = new MyHandler(this);
        instance = this;
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        shopCartRequest = (ShopCartRequest) getIntent().getSerializableExtra("ShopCartRequest");
        mDatas = (List<ShopCartVo>) getIntent().getSerializableExtra("ShopCartVo");
        isPs = getIntent().getBooleanExtra("isPs", false);

        // Cart path: mDatas must be non-null here, because the loop below iterates it directly.
        if (shopCartRequest == null) {
            //购物车下单逻辑
            createCardOrderRequest = new CreateCardOrderRequest();
            List<ItemListVo> itemListVoList = new ArrayList<>();
            // Makes one ItemListVo for each goods entry, copying its count and cart id. Two shops
            // with 2 and 1 entries give an item list of 3.
            for (ShopCartVo shopCartVo : mDatas) {
                for (GoodsSpecVo goodsSpecVo : shopCartVo.getCartGoodsList()) {
                    ItemListVo itemListVo = new ItemListVo();
                    itemListVo.setCount(goodsSpecVo.getCount());
                    itemListVo.setCartId(goodsSpecVo.getCartId());
                    itemListVoList.add(itemListVo);
                }
            }
            createCardOrderRequest.setItemList(itemListVoList);

            // Delivery shows the address row and needs an addressId on submit. Pickup hides the
            // row, and no address is sent.
            if (isPs) {
                ll_choose_address.setVisibility(View.VISIBLE);
                tv_ps_way.setText("平台配送");
            } else {
                ll_choose_address.setVisibility(View.GONE);
                tv_ps_way.setText("门店自提");
            }
        } else {
            // Direct path: the pickup type comes from the request itself, and
            // getOrderPickUpTypeEnum must not be null. Only ShopMentionEnum.getPS() counts as
            // delivery.
            if (shopCartRequest.getOrderPickUpTypeEnum().equals(ShopMentionEnum.getPS())) {
                //平台配送
                ll_choose_address.setVisibility(View.VISIBLE);
                tv_ps_way.setText("平台配送");
            } else {
                ll_choose_address.setVisibility(View.GONE);
                //门店自提
                tv_ps_way.setText("门店自提");
            }
        }


        // payWay starts as "1", so at creation this branch always marks WeChat as selected.
        // onClick keeps the icons and payWay in step after that.
        if (payWay.equals("1")) {
            iv_weichat_pay.setImageResource(R.mipmap.icon_select_circles);
            iv_alipay_pay.setImageResource(R.mipmap.icon_circles);
        } else {
            iv_weichat_pay.setImageResource(R.mipmap.icon_circles);
            iv_alipay_pay.setImageResource(R.mipmap.icon_select_circles);
        }

        // The item list and prices stay empty until the first-order request succeeds. On failure
        // only a toast is shown.
        initFristOrder();
    }

    /**
     * Written by initFristOrder before initRecycleView reads it, so initRecycleView must not run
     * before that response arrives.
     */
    private IsFirstOrderVo isFirstOrderVo;

    private void initRecycleView() {
        // Catches an IndexOutOfBoundsException thrown during child layout and only prints it, so
        // that layout pass ends without crashing the screen.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rv_order_list.setLayoutManager(mLayoutManager);
        comfirmOrderAdapter = new ComfirmOrderAdapter(getActivity(), isPs);
        rv_order_list.setAdapter(comfirmOrderAdapter);
        // Clearing before addAll means a repeated call replaces the adapter's items instead of
        // adding them a second time.
        comfirmOrderAdapter.getmItems().clear();
        comfirmOrderAdapter.getmItems().addAll(mDatas);
        comfirmOrderAdapter.notifyDataSetChanged();

        // Sums count times the parsed retailPrice in double arithmetic. Counts 2 at "9.9" and 1 at
        // "30" give about 49.8. A retailPrice that is not numeric throws NumberFormatException.
        double allShopPrice = 0;
        for (ShopCartVo shopCartVo : mDatas) {
            for (GoodsSpecVo goodsSpecVo : shopCartVo.getCartGoodsList()) {
                allShopPrice += goodsSpecVo.getCount() * Double.parseDouble(goodsSpecVo.getRetailPrice());
            }
        }
        // The double goes through its String form into BigDecimal so that PriceUtils can format it
        // with grouping separators.
        tv_all_shop_price.setText("￥" + PriceUtils.getCommaFormat(new BigDecimal("" + allShopPrice)));

        //总优惠价
        double discount = 0;

        // Each stage covers the range from minAmount up to, but not including, maxAmount. A
        // maxAmount of -1 means there is no upper limit. Every stage is checked, so if ranges
        // overlap the last matching stage sets the discount. With stages [100,200)->10 and
        // [200,-1)->30, a total of 250 matches only the second stage, giving 30 off.
        if (isFirstOrderVo.isFirstOrder()) {
            //是首单显示优惠价
            for (StageListVo stageListVo : isFirstOrderVo.getStageList()) {
                if (stageListVo.getMaxAmount() == -1) {
                    if (allShopPrice >= stageListVo.getMinAmount()) {
                        discount = stageListVo.getGiftAmount();
                        // The discount texts are set only when a stage matches. If no stage
                        // matches, they keep their layout values and discount stays 0.
                        tv_preferential_price.setText("-￥" + stageListVo.getGiftAmount());
                        tv_preferential_desc.setText("首单立减 满" + stageListVo.getMinAmount() + "减" + stageListVo.getGiftAmount());
                        tv_all_price.setText(PriceUtils.getCommaFormat(new BigDecimal("" + (allShopPrice - stageListVo.getGiftAmount()))));
                        tv_goods_all_price.setText("￥" + PriceUtils.getCommaFormat(new BigDecimal("" + (allShopPrice - stageListVo.getGiftAmount()))));
                    }
                } else {
                    if (allShopPrice >= stageListVo.getMinAmount() && allShopPrice < stageListVo.getMaxAmount()) {
                        discount = stageListVo.getGiftAmount();
                        tv_preferential_price.setText("-￥" + stageListVo.getGiftAmount());
                        tv_preferential_desc.setText("首单立减 满" + stageListVo.getMinAmount() + "减" + stageListVo.getGiftAmount());
                        tv_all_price.setText(PriceUtils.getCommaFormat(new BigDecimal("" + (allShopPrice - stageListVo.getGiftAmount()))));
                        tv_goods_all_price.setText("￥" + PriceUtils.getCommaFormat(new BigDecimal("" + (allShopPrice - stageListVo.getGiftAmount()))));
                    }
                }
            }
            //满多少减多少,显示优惠价格,标题使用文字显示
        } else {
            // discount stays 0 here, so the amount to pay equals the goods total.
            tv_preferential_price.setText("无优惠");
        }

        // The amount to pay is the goods total minus the chosen discount, with a currency sign
        // only on the second view. In the example above, 250 - 30 = 220.
        tv_all_price.setText(PriceUtils.getCommaFormat(new BigDecimal("" + (allShopPrice - discount))));
        tv_goods_all_price.setText("￥" + PriceUtils.getCommaFormat(new BigDecimal("" + (allShopPrice - discount))));
    }

    private boolean isPs;

    /**
     * Runs on the io scheduler and delivers the result on the main thread. Success parses
     * IsFirstOrderVo and then builds the list. Failure shows the server message only if it is not
     * blank.
     */
    private void initFristOrder() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getFristOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程（UI线程）运行
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            isFirstOrderVo = Json.str2Obj(respBase.getData(), IsFirstOrderVo.class);
                            initRecycleView();
                        } else {
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                            }
                        }
                    }


                    // These overrides only call super, so HttpSubscriber's default start and
                    // finish handling applies to this request, unlike the order and payment
                    // requests below.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase result) {
                        super.onNetReqFinshed(isError, error, result);
                    }
                });
    }

    /**
     * A tap that FastClickUtils rejects as too quick is dropped before any branch runs.
     */
    @OnClick({R.id.ll_choose_address, R.id.tv_create_order_or_pay, R.id.ll_weichat_pay, R.id.ll_alipay_pay})
    public void onClick(View v) {
        //防止快速重复点击
        if (!FastClickUtils.preventFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_choose_address:
                // The chosen address comes back as a CityVo through RxBus and is handled in
                // registObservable.
                ChooseAddressActivity.startthis(getActivity());
                break;
            case R.id.ll_weichat_pay:
                iv_weichat_pay.setImageResource(R.mipmap.icon_select_circles);
                iv_alipay_pay.setImageResource(R.mipmap.icon_circles);
                payWay = "1";
                break;
            case R.id.ll_alipay_pay:
                iv_weichat_pay.setImageResource(R.mipmap.icon_circles);
                iv_alipay_pay.setImageResource(R.mipmap.icon_select_circles);
                payWay = "2";
                break;
            case R.id.tv_create_order_or_pay:
                // The dialog is shown before validation, so every early return below must dismiss
                // it.
                if (dataLoadDialog == null) {
                    dataLoadDialog = new DataProgressDialog(this);
                }
                dataLoadDialog.setCancelable(true);
                dataLoadDialog.setCanceledOnTouchOutside(false);

                // The dialog is shown only while this screen is still alive, so it is never
                // attached to a destroyed or finishing activity.
                if (!isXqAcDestroy() && !isFinishing()) {
                    dataLoadDialog.show();
                }


                // Direct purchase: validate the address for delivery, copy it into the request,
                // then check the payment app.
                if (shopCartRequest != null) {
                    if (shopCartRequest.getOrderPickUpTypeEnum().equals(ShopMentionEnum.getPS())) {
                        //平台配送,地址id不能为空
                        if (StringUtils.isBlank(addressId)) {
                            ToastUtils.showCenterToast(getActivity(), "请选择配送地址");
                            if (dataLoadDialog != null) {
                                dataLoadDialog.dismiss();
                            }
                            return;
                        }
                        // Written only for delivery. Pickup leaves the request's address field as
                        // it arrived.
                        shopCartRequest.setAddressId(addressId);
                    }
                    // Only WeChat needs its app installed beforehand. The Alipay path has no such
                    // check.
                    if (payWay.equals("1")) {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.show(getActivity(), "请先安装微信");
                            if (dataLoadDialog != null) {
                                dataLoadDialog.dismiss();
                            }
                            return;
                        }
                    }
                    confirmOrder(shopCartRequest);
                } else {
                    // Cart path: the same checks as above, but driven by isPs and applied to
                    // createCardOrderRequest.
                    if (isPs) {
                        //平台配送,地址id不能为空
                        if (StringUtils.isBlank(addressId)) {
                            ToastUtils.showCenterToast(getActivity(), "请选择配送地址");
                            if (dataLoadDialog != null) {
                                dataLoadDialog.dismiss();
                            }
                            return;
                        }
                        createCardOrderRequest.setAddressId(addressId);
                    }
                    if (payWay.equals("1")) {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.show(getActivity(), "请先安装微信");
                            if (dataLoadDialog != null) {
                                dataLoadDialog.dismiss();
                            }
                            return;
                        }
                    }
                    confirmCartOrder(createCardOrderRequest);
                }

                break;
        }
    }


    /**
     * Creates a direct order. The response data is the new order id as a string, which pay() uses
     * right away.
     */
    private void confirmOrder(ShopCartRequest shopCartRequest) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .orderCreate(shopCartRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程（UI线程）运行
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // Overwrites any id from an earlier tap, so pay() always uses the
                            // order just created.
                            orderId = respBase.getData();
                            pay();
                        } else {
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                if (dataLoadDialog != null) {
                                    dataLoadDialog.dismiss();
                                }
                            }
                        }
                    }

                    // Overridden without calling super, so HttpSubscriber's own start and finish
                    // handling is skipped for this request. The progress dialog stays open into
                    // pay().
                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase result) {
                    }
                });
    }

    /**
     * Creates orders from the cart. The response data is a JSON list of order ids, which are
     * joined with commas into orderId before paying.
     */
    private void confirmCartOrder(CreateCardOrderRequest cartOrderRequest) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .createFromCart(cartOrderRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程（UI线程）运行
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // The list must hold at least one id: if it were empty, orderId would
                            // stay empty and substring(0, -1) would throw
                            // StringIndexOutOfBoundsException.
                            List<String> list = Json.str2List(respBase.getData(), String.class);
                            // The ids of this new order replace those of an earlier tap.
                            orderId = "";
                            for (String orderIdtemp : list) {
                                orderId += (orderIdtemp + ",");
                            }
                            // Drops the trailing comma: ["a1","b2"] gives "a1,b2," and then
                            // "a1,b2".
                            orderId = orderId.substring(0, orderId.length() - 1);
                            // Posts an RxBusVo with code 4 once the cart order exists, before
                            // payment is requested.
                            RxBus.get().post(new RxBusVo(4, ""));
                            pay();

                        } else {
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                if (dataLoadDialog != null) {
                                    dataLoadDialog.dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase result) {
                    }
                });
    }


    private void pay() {
        // Captured once as a final value, so the response handler uses the channel that was sent
        // even if payWay changes later.
        final boolean isWx = payWay.equals("1");
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .paySubmit(new PayOrderVo(orderId, isWx ? "WX" : "ALIPAY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程（UI线程）运行
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            if (isWx) {
                                // The response data is parsed as ScanPayVo, and its fields fill a
                                // WeChat PayReq. packageValue is the fixed value "Sign=WXPay".
                                ScanPayVo scanPayVo = Json.str2Obj(respBase.getData(), ScanPayVo.class);
                                // Registers the app id just before sendReq. The payment result
                                // does not return here; successPay is the entry that reports
                                // WeChat success to the handler.
                                api.registerApp(APP_ID);
                                PayReq req = new PayReq();
                                req.appId = scanPayVo.getAppid();
                                req.partnerId = scanPayVo.getPartnerid();
                                req.prepayId = scanPayVo.getPrepayid();
                                req.nonceStr = scanPayVo.getNoncestr();
                                req.timeStamp = scanPayVo.getTimestamp();
                                req.packageValue = "Sign=WXPay";
                                req.sign = scanPayVo.getSign();
                                api.sendReq(req);
                            } else {
                                // For Alipay the response data is the order info string passed
                                // unchanged to PayTask.
                                final String orderInfo = respBase.getData();
                                // payV2 waits for the Alipay flow to finish, so it runs on a new
                                // thread instead of the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // Sends the result map as SDK_PAY_FLAG, reading the static
                                        // mHandler at send time, which belongs to the most
                                        // recently created screen.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                if (dataLoadDialog != null) {
                                    dataLoadDialog.dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    // Runs after this request ends, on success or error, so the dialog closes once
                    // payment has been handed to the SDK or has failed.
                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase result) {
                        if (dataLoadDialog != null) {
                            dataLoadDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        // Address events are observed on the main thread because the handler updates views and
        // addressId directly.
        cityVoObservable = RxBus.get().register(CityVo.class);
        //在主线程处理选中的地址
        cityVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CityVo>() {
            @Override
            public void accept(CityVo cityVo) throws Exception {
                //这里可以对rxbus发送的消息进行处理
                if (cityVo != null) {
                    // Stores the id used on submit, then replaces the empty-address hint with the
                    // name, phone and address views.
                    addressId = cityVo.getId();
                    tv_name_phone.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
                    // A blank area becomes an empty string, which leaves a double space: "Prov
                    // City  Detail".
                    tv_choose_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());

                    tv_not_choose_address.setVisibility(View.GONE);
                    tv_name_phone.setVisibility(View.VISIBLE);
                    tv_choose_address.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Unregisters the same observable that registObservable stored, so this screen stops
        // receiving address events.
        RxBus.get().unregister(CityVo.class, cityVoObservable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, because a newer screen may already have replaced
        // it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // 订单尚未生成，确认后再退出
        if (StringUtils.isNotBlank(orderId)) {
            // With an order already created, back leaves directly and skips the exit dialog.
            super.onBackPressed();
            return;
        }
        // Before any order exists, back only shows the dialog, and the screen finishes only from
        // its confirm listener.
        OrderExitDialog orderExitDialog = new OrderExitDialog(this);
        orderExitDialog.setOnOrderExitClickListener(this::finish);
        orderExitDialog.show();
    }

    /**
     * Handles payment results on the thread it was created on, the main thread in onCreate. It
     * holds its screen only through a WeakReference.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        private MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // If the screen has already been collected, the message is dropped without any action.
            final BaseActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    //微信支付成功
                    case SDK_PAY_WX:
                        // WeChat success posts an RxBusVo with code 9, finishes the shop list and
                        // video list screens if they exist, then finishes this screen.
                        RxBus.get().post(new RxBusVo(9, ""));
                        if (ShopListActivity.instance != null) {
                            ShopListActivity.instance.finish();
                        }
                        if (PlayVideoListActivity.instance != null) {
                            PlayVideoListActivity.instance.finish();
                        }
                        activity.finish();
                        break;
                    // The Alipay result map is wrapped in PayResult, and only its status is used
                    // to choose between success and failure.
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        // Any status other than "9000" only shows a failure toast and keeps the
                        // screen open, so the user can tap pay again.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            ToastUtils.showCenterToast(activity, "支付成功");
                            RxBus.get().post(new RxBusVo(9, ""));
                            if (ShopListActivity.instance != null) {
                                ShopListActivity.instance.finish();
                            }
                            if (PlayVideoListActivity.instance != null) {
                                PlayVideoListActivity.instance.finish();
                            }
                            activity.finish();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
     * Entry for reporting WeChat success from outside this class. It needs onCreate to have set
     * mHandler first, or the call throws NullPointerException. Message.obtain takes a message from
     * the shared pool.
     */
    public void successPay() {
        Message msg = Message.obtain();
        msg.what = SDK_PAY_WX;
        mHandler.sendMessage(msg);
    }
}
