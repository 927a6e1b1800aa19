/*
 * Declares the HTTP endpoints of a shopping backend as a Retrofit service, covering SMS codes,
 * login, profile, addresses, shops, cart, orders, payment, commission and withdrawals, bank cards,
 * videos, invites, image upload and common links. Every method returns Observable<RespBase>, so
 * each endpoint is answered in the same RespBase envelope and the caller reads the actual payload
 * out of it. A Retrofit instance needs an RxJava 2 call adapter and a converter that can write the
 * request objects and read RespBase before it can build this interface. Paths are relative and
 * resolve against that instance's base URL.
 */
package com.tortalia.common.http.webapi;

import com.garnovan.jltools.requestvo.AddressRequest;
import com.garnovan.jltools.requestvo.CardBindRequest;
import com.garnovan.jltools.requestvo.CreateCardOrderRequest;
import com.garnovan.jltools.requestvo.FeedbackRequest;
import com.garnovan.jltools.requestvo.LoginRequest;
import com.garnovan.jltools.requestvo.PayOrderVo;
import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.garnovan.jltools.requestvo.UserInfoRequest;
import com.garnovan.jltools.requestvo.WithdrawRequest;
import com.tortalia.common.http.RespBase;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WebApiPublicService {
    /**
     * 短信
     *
     * @param sendSmsCodeRequest
     * @return
     */
    @POST("msg/pushMsg")
    Observable<RespBase> sendSmsCode(@Body SendSmsCodeRequest sendSmsCodeRequest);

    /**
     * 登录
     *
     * @param loginRequest
     * @return
     */
    @POST("auth/login")
    Observable<RespBase> login(@Body LoginRequest loginRequest);

    /**
     * 退出登录
     *
     * @return
     */
    @GET("auth/logout")
    Observable<RespBase> loginOut();

    /**
     * 用户信息
     *
     * @return
     */
    @GET("user/info")
    Observable<RespBase> userInfo();


    /**
     * 是否是首单
     *
     * @return
     */
    @GET("order/isFirstOrder")
    Observable<RespBase> getFristOrder();

    /**
     * 修改用户信息
     *
     * @param userInfoRequest
     * @return
     */
    @POST("user/update/info")
    Observable<RespBase> saveUserInfo(@Body UserInfoRequest userInfoRequest);

    /**
     * 根据地址id获取地址信息
     *
     * @param id
     * @return
     */
    @GET("user/address/loadById")
    Observable<RespBase> getAddress(@Query("addressId") String id);

    /**
     * 修改地址信息
     *
     * @return
     */
    @POST("user/address/add")
    Observable<RespBase> updateShopAddress(@Body AddressRequest addressRequest);

    /**
     * 获取用户地址信息
     *
     * @return
     */
    @GET("user/address/info")
    Observable<RespBase> getShopAddress();

    /**
     * 新增地址信息
     *
     * @return
     */
    @POST("user/address/add")
    Observable<RespBase> saveShopAddress(@Body AddressRequest addressRequest);

    /**
     * 删除地址信息
     *
     * @return
     */
    @GET("user/address/delete")
    Observable<RespBase> deleteShopAddress(@Query("addressId") String addressId);

    /**
     * 获取周边门店列表
     *
     * @return
     */
    @GET("shop/nearby/list")
    Observable<RespBase> nearByShopList(@Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 获取当前门店信息
     *
     * @return
     */
    @GET("shop/info")
    Observable<RespBase> shopInfo(@Query("shopId") String shopId);

    /**
     * 获取购物车列表
     *
     * @return
     */
    @GET("cart/list")
    Observable<RespBase> getCartList(@Query("pickUpType") String pickUpType);

    /**
     * 加入购物车
     *
     * @return
     */
    @POST("cart/addGoods")
    Observable<RespBase> addShopCart(@Body ShopCartRequest shopCartRequest);

    /**
     * 创建订单
     *
     * @return
     */
    @POST("order/create")
    Observable<RespBase> orderCreate(@Body ShopCartRequest shopCartRequest);

    /**
     * 提交支付
     *
     * @return
     */
    @POST("pay/submit")
    Observable<RespBase> paySubmit(@Body PayOrderVo payOrderVo);


    /**
     * 订单详情
     *
     * @return
     */
    @GET("order/detail")
    Observable<RespBase> orderDetail(@Query("orderId") String orderId);

    /**
     * 订单详情
     */
    @GET("order/detail")
    Observable<RespBase> orderDetails(@Query("orderId") String orderId);

    /**
     * 用户订单列表
     *
     * @return
     */
    @GET("order/listForUser")
    Observable<RespBase> getListForUserOrder(@Query("status") String status);

    /**
     * 订单取消
     */
    @GET("order/cancel")
    Observable<RespBase> cancelOrder(@Query("orderId") String orderId);

    /**
     * 订单删除
     */
    @GET("order/delete")
    Observable<RespBase> deleteOrder(@Query("orderId") String orderId);

    /**
     * 新用户礼品领取
     */
    @GET("user/commision/newUser/gift/complete")
    Observable<RespBase> giftComplete();

    /**
     * 购物车单个删除
     */
    @GET("cart/deleteGoods")
    Observable<RespBase> deleteGoods(@Query("cartId") String cartId);

    /**
     * 清空购物车
     */
    @GET("cart/clear")
    Observable<RespBase> cartClear(@Query("pickUpType") String pickUpType);

    /**
     * 查询应用介绍视频链接
     */
    @GET("common/app/introductions/video/url")
    Observable<RespBase> getVideoUrl();

    /**
     * 获取分销信息
     */
    @GET("user/commision/info")
    Observable<RespBase> commisionInfo();

    /**
     * 获取分销明细列表
     */
    @GET("user/commision/detail/list")
    Observable<RespBase> userCommisionList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 用户分享视频
     */
    @GET("user/share/video")
    Observable<RespBase> shareVideo(@Query("videoId") String videoId);

    /**
     * 获取商品详情
     */
    @GET("goods/detail")
    Observable<RespBase> getGoodsDetails(@Query("goodsId") String goodsId);

    /**
     * 根据查看我的衣橱内的商品
     */
    @GET("user/wardrobe/info/list")
    Observable<RespBase> wardrobeDetails(@Query("goodsId") String goodsId);

    /**
     * 根据查看我试过的衣服
     */
    @GET("user/wardrobe/list")
    Observable<RespBase> userWardrobeList();

    /**
     * 查询用户及被邀请人的下单数量
     */
    @GET("order/userAndInvitee/amount")
    Observable<RespBase> userAnInvitee();

    /**
     * 根据查看我分享的视频列表
     */
    @GET("video/user/shared/list")
    Observable<RespBase> userShareList();


    /**
     * 根据视频id获取到视频内衣服
     */
    @GET("goods/listInVideo")
    Observable<RespBase> goodsList(@Query("videoId") String videoId);

    /**
     * 根据规格id查询门店列表
     */
    @GET("shop/listBySpecId")
    Observable<RespBase> listBySpecId(@Query("goodsSpecId") String goodsSpecId);

    /**
     * 反馈接口
     */
    @POST("user/feedback")
    Observable<RespBase> submitFeedBack(@Body FeedbackRequest feedbackRequest);

    /**
     * 视频列表
     */
    @GET("video/user/list")
    Observable<RespBase> getVideList();


    /**
     * 用户感兴趣的视频列表
     */
    @GET("video/user/interest/list")
    Observable<RespBase> getVideUserInterestList();

    /**
     * 绑定邀请码
     */
    @GET("user/inviteCode/bind")
    Observable<RespBase> inviteCode(@Query("inviteCode") String inviteCode);


    /**
     * 激活邀请码
     */
    @GET("user/inviteCode/active")
    Observable<RespBase> inviteCodeActive();


    /**
     * 通过商品货号获取商品详情
     */
    @GET("goods/queryByGoodsCode")
    Observable<RespBase> queryByGoodsCode(@Query("goodsCode") String goodsCode);


    /**
     * 根据购物车创建订单
     */

    @POST("order/createFromCart")
    Observable<RespBase> createFromCart(@Body CreateCardOrderRequest createCardOrderRequest);

    /**
     * 查询银行卡信息列表
     */
    @GET("user/card/info")
    Observable<RespBase> cardInfoList();

    /**
     * 银行卡绑定
     */

    @POST("user/card/bind")
    Observable<RespBase> cardBind(@Body CardBindRequest cardBindRequest);

    /**
     * 根据银行卡号查询银行卡信息
     */
    @GET("common/bankOfCard")
    Observable<RespBase> commonBankOrCard(@Query("cardNo") String cardNo);

    /**
     * 凭验证码解绑银行卡
     */
    @GET("user/card/unbind")
    Observable<RespBase> cardUnBind(@Query("verifyCode") String verifyCode);
    /**
     * 激活分销权限
     */
    @GET("user/commision/auth/active")
    Observable<RespBase> authActive();

    /**
     * 未激活用户信息
     */
    @GET("user/unActive/info")
    Observable<RespBase> unActive();

    /**
     * 查询当前附近门店数量
     */
    @GET("shop/nearbyShop/expect/count")
    Observable<RespBase> expectCount();

    /**
     * 查询当前附近推荐门店信息
     */
    @GET("shop/nearbyShop/expect")
    Observable<RespBase> nearByShop(@Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 申请提现
     */
    @POST("user/commision/withdraw/apply")
    Observable<RespBase> withdrawApply(@Body WithdrawRequest withdrawRequest);

    /**
     * 查询提现申请列表
     */
    @GET("user/commision/withdraw/apply/list")
    Observable<RespBase> withdrawApplyList();

    /**
     * 加载地区数据
     */
    @GET("api/region/load")
    Observable<RespBase> regionLoad();


    /**
     * 获取我的邀请列表
     */
    @GET("user/invite/list")
    Observable<RespBase> inviteList();


    /**
     * 提现服务费
     */
    @GET("user/commision/withdraw/service/ratio")
    Observable<RespBase> withdrawServiceRatio();


    /**
     * 获取视频分享H5链接
     */
    @GET("common/videoShare/h5/urls")
    Observable<RespBase> videoH5Urls(@Query("videoId") String videoId);

    /**
     * 取消视频点赞
     */
    @GET("video/like/cancel")
    Observable<RespBase> videoCancelLike(@Query("videoId") String videoId);

    /**
     * 视频点赞
     */
    @GET("video/like")
    Observable<RespBase> videoLike(@Query("videoId") String videoId);

    /**
     * 图片上传
     * @param requestBody
     * @return
     */
    @POST("upload/img")
    Observable<RespBase> uploadImg(@Body MultipartBody requestBody);

    /**
     * 获取门店信息
     */
    @GET("shop/info")
    Observable<RespBase> getShopInfo(@Query("shopId") String shopId);

    /**
     * 获取应用下载链接
     */
    @GET("common/app/download/urls")
    Observable<RespBase> appDownload();

    /**
     * 获取售后客服电话
     */
    @GET("common/aftersales/customer/phone")
    Observable<RespBase> getCustomerPhone();

    /**
     * 获取好友邀请H5链接
     */
    @GET("common/friendInvite/h5/url")
    Observable<RespBase> getFriendInviteUrl();
}
