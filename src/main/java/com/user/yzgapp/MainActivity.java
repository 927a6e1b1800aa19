/*
 * Hosts the app's five-tab main screen, where a bottom navigation bar drives a view pager holding
 * HomeFragment, EarningsFragment, OrderFragment, ShopCartFragment and MeFragment. On creation it
 * registers the WeChat, QQ and Weibo SDKs and marks the stored user info. It then shows a one-time
 * new-user dialog and, while no share image URL is stored, uploads a bundled image and saves the
 * returned URL. Share requests arrive over RxBus as ShareRxBusVo; each one checks that the target
 * client is installed, fetches an invite link from the server and hands it to ShareManage. SDK
 * results come back through onNewIntent, onActivityResult and the Weibo callbacks, and an RxBusVo
 * of type 9 refreshes the order page and switches to it.
 */
package com.user.yzgapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.bumptech.glide.Glide;
import com.garnovan.jltools.JlBaseFragment;
import com.garnovan.jltools.adapter.BaseFrgPagerAdapter;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.user.yzgapp.ac.frm.earnings.EarningsFragment;
import com.user.yzgapp.ac.frm.home.HomeFragment;
import com.user.yzgapp.ac.frm.me.MeFragment;
import com.user.yzgapp.ac.frm.order.OrderFragment;
import com.user.yzgapp.ac.frm.shopcart.ShopCartFragment;
import com.user.yzgapp.dialog.NewUserDialog;
import com.user.yzgapp.share.BaseUiListener;
import com.user.yzgapp.share.ShareManage;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.ShareRxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 首页Main
 */
public class MainActivity extends BaseActivity implements WbShareCallback {
    // tab放置的容器
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottom_navigation;
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager view_pager;

    /**
     * Tab items, added in the same order as fragments, so a tab position is used directly as the
     * pager index.
     */
    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    /**
     * Pages in tab order; index 2 is the OrderFragment that the type-9 bus event refreshes.
     */
    private ArrayList<JlBaseFragment> fragments = new ArrayList<>();
    private BaseFrgPagerAdapter adapter = null;
    /**
     * Last page reported by the adapter when a tab is selected; it is null until the first
     * selection.
     */
    private JlBaseFragment currentFragment;
    /**
     * Time of the last back press that showed the exit prompt; 0 means none yet, so the first
     * press always prompts.
     */
    private long exitTime = 0;
    /**
     * SDK handles are set in onCreate and used by the share handlers and result callbacks, so they
     * are null before onCreate runs.
     */
    private IWXAPI api;
    private Tencent tencent;
    private BaseUiListener baseUiListener;
    private WbShareHandler shareHandler;
    /**
     * These stream references are kept so unRegistObservable can unregister the same instances
     * that registObservable registered.
     */
    private Observable<ShareRxBusVo> shareRxBusVoObservable;
    private Observable<RxBusVo> rxBusObservable;

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void startthis(Context context) {
        // No extras or flags are set; onCreate reads everything it needs from stored user info.
        Intent it = new Intent(context, MainActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // This relies on shareHandler having been created in onCreate; the Weibo outcome is then
        // delivered to the onWbShare callbacks below.
        super.onNewIntent(intent);
        /**
         当前 Intent 中包含了微博客户端的返回数据，必须调用此方法以接收微博客户端的返回数据。
         */
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.activity_main);
        //注册微信APPID
        api = WXAPIFactory.createWXAPI(this.getActivity(), BuildConfig.WEIXIN_APPID, false);
        // Registers this app ID with the WeChat client so later share2Wx calls through api can be
        // handled.
        api.registerApp(BuildConfig.WEIXIN_APPID);
        //注册QQAPPID
        tencent = Tencent.createInstance(BuildConfig.QQ_APPID, this.getActivity());
        // One listener receives QQ and QZone share results, both from the ShareManage calls and
        // from onActivityResult.
        baseUiListener = new BaseUiListener(this);
        //注册微博APPID
        WbSdk.install(getActivity(), new AuthInfo(this.getActivity(), BuildConfig.WEIBO_APPID, "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));
        // shareHandler serves Weibo shares and onNewIntent; registerApp is called once here.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // Creates an empty user info when none is stored, then saves it with the first flag set on
        // every launch.
        RxUserInfoVo rxUserInfoVo = YZGApp.getUserInfo();
        if (rxUserInfoVo == null) {
            rxUserInfoVo = new RxUserInfoVo();
        }
        rxUserInfoVo.setFirst(true);
        YZGApp.saveUserInfo(rxUserInfoVo);
        // initDialog rereads the user info that was saved just above.
        initUi();
        initDialog();
        // The upload runs only while no share image URL is stored; a successful upload stores one,
        // so later launches skip this step.
        if (rxUserInfoVo == null || StringUtils.isBlank(rxUserInfoVo.getLoadShareImage())) {
            initShareImage();
        }

    }

    /**
     * Resolves the bundled share drawable to a local file and passes it to loadShareImage on the
     * main thread.
     */
    public void initShareImage() {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                // get() blocks until the file is ready, which is why subscribeOn moves this work
                // onto the io scheduler.
                File file = Glide.with(getActivity()).load(R.drawable.icon_share_image)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                e.onNext(file);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        loadShareImage(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No file: nothing is stored, so the next onCreate tries again.
                    }
                });

    }

    /**
     * Sends the file as a single multipart form part named file; on success the server's data
     * string is stored as the share image URL that QQ and QZone shares attach.
     */
    private void loadShareImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        MultipartBody multipartBody = builder.build();
        JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(multipartBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase vo) {
                        if (vo.isSuccess()) {
                            RxUserInfoVo rxUserInfoVo = YZGApp.getUserInfo();
                            if (rxUserInfoVo == null) {
                                rxUserInfoVo = new RxUserInfoVo();
                            }
                            rxUserInfoVo.setLoadShareImage(vo.getData());
                            YZGApp.saveUserInfo(rxUserInfoVo);
                        } else {
                            // On a failed response the server message is toasted and nothing is
                            // stored, so onCreate retries the upload on the next launch.
                            ToastUtils.showCenterToast(MainActivity.this.getActivity(), vo.getMsg());
                        }
                    }

                    // These empty overrides do not call super, so the base subscriber's start and
                    // finish handling is skipped, unlike in getTextH5Share.
                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase vo) {
                    }
                });
    }

    /**
     * Kept so that onDestroy can cancel the dialog.
     */
    private NewUserDialog newUserDialog;
    private RxUserInfoVo rxUserInfoVo;

    private void initDialog() {
        rxUserInfoVo = YZGApp.getUserInfo();
        // Example: on a fresh install isUser is false, so the dialog shows and isUser is saved as
        // true; the next launch skips this block.
        if (!rxUserInfoVo.isUser()) {
            if (newUserDialog == null) {
                newUserDialog = new NewUserDialog(getActivity());
            }
            newUserDialog.show();
            rxUserInfoVo.setUser(true);
            YZGApp.saveUserInfo(rxUserInfoVo);
        }

    }

    /**
     * Tab items and fragments are added in matching order, so tab position n always selects pager
     * page n.
     */
    private void initUi() {
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.tb1, R.drawable.selector_main_fun1,
                R.color.white);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.tb2, R.drawable.selector_main_fun2,
                R.color.white);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.tb3, R.drawable.selector_main_fun3,
                R.color.white);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.tb4, R.drawable.selector_main_fun4,
                R.color.white);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem(R.string.tb5, R.drawable.selector_main_fun5,
                R.color.white);
        bottomNavigationItems.add(item1);
        bottomNavigationItems.add(item2);
        bottomNavigationItems.add(item3);
        bottomNavigationItems.add(item4);
        bottomNavigationItems.add(item5);
        bottom_navigation.addItems(bottomNavigationItems);
        // 隐藏背景
        bottom_navigation.setDefaultBackgroundColor(Color.TRANSPARENT);
        // 强制图标着色
        bottom_navigation.setForceTint(true);
        // 显示小标题
        bottom_navigation.setForceTitlesDisplay(true);
        // 滚动时隐藏/显示底部导航栏
        bottom_navigation.setBehaviorTranslationEnabled(true);
        // 配置未选择和选择颜色
        bottom_navigation.setInactiveColor(Color.parseColor("#2E2E2E"));
        bottom_navigation.setAccentColor(Color.parseColor("#9372E6"));
        // 设置标题字体大小
        bottom_navigation.setTitleTextSize(ScreenUtils.dip2px(getActivity(), 10), ScreenUtils.dip2px(getActivity(), 10));
        fragments.add(HomeFragment.newInstance(new Bundle()));
        fragments.add(EarningsFragment.newInstance(new Bundle()));
        fragments.add(OrderFragment.newInstance(new Bundle()));
        fragments.add(ShopCartFragment.newInstance(new Bundle()));
        fragments.add(MeFragment.newInstance(new Bundle()));
        // The adapter receives the same list object, so fragments.get(i) is the page the pager
        // shows at position i.
        adapter = new BaseFrgPagerAdapter(getSupportFragmentManager(), fragments);
        bottom_navigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                if (currentFragment == null) {
                    currentFragment = adapter.getCurrentFragment();
                }
                // Switches pages without animation, then takes the adapter's current fragment and
                // calls pageSelected on it; the earnings page also shows its prompt box.
                view_pager.setCurrentItem(position, false);
                currentFragment = adapter.getCurrentFragment();
                currentFragment.pageSelected();
                if (currentFragment instanceof EarningsFragment) {
                    ((EarningsFragment) currentFragment).showPromptBox();
                }
                // Returning true accepts the tab change.
                return true;
            }
        });
        // A limit equal to the page count keeps all five pages in memory instead of recreating
        // them when tabs switch.
        view_pager.setOffscreenPageLimit(fragments.size());
        view_pager.setAdapter(adapter);
    }

    //分享内容
    private void getTextH5Share(final int type, final String description) {
        // Asks the server for a friend invite URL and, on success, shares vo.getData() as the link
        // to the channel chosen by type, together with description and a fixed invite text.
        JlHttpUtils.getInterface(WebApiPublicService.class).getFriendInviteUrl().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqResult(RespBase vo) {
                if (vo.isSuccess()) {
                    //1为朋友圈2为微信3为QQ4为QQ空间5为微博
                    RxUserInfoVo rxUserInfoVo = YZGApp.getUserInfo();
                    switch (type) {
                        case 1:
                            // Types 1 and 2 differ only in the first boolean passed to share2Wx.
                            ShareManage.share2Wx(MainActivity.this.getActivity(), MainActivity.this.api, true, true,
                                    vo.getData(), description,
                                    "绑定好友邀请码，邀请2位好友，就可获得100元现金奖励，好友购物还可获得成交金额5-35%佣金利益", "");
                            break;
                        case 2:
                            ShareManage.share2Wx(MainActivity.this.getActivity(), MainActivity.this.api, false, true,
                                    vo.getData(), description, "绑定好友邀请码，邀请2位好友，就可获得100元现金奖励，好友购物还可获得成交金额5-35%佣金利益", "");
                            break;
                        case 3:
                            // QQ and QZone receive the stored share image URL, or an empty string
                            // when no image has been uploaded yet.
                            ShareManage.shareToQQ(MainActivity.this.tencent, MainActivity.this.getActivity(), description,
                                    "绑定好友邀请码，邀请2位好友，就可获得100元现金奖励，好友购物还可获得成交金额5-35%佣金利益", vo.getData(),
                                    (rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getLoadShareImage()))
                                            ? rxUserInfoVo.getLoadShareImage() : "",
                                    MainActivity.this.baseUiListener);
                            break;
                        case 4:
                            ShareManage.shareToQZone(MainActivity.this.tencent, MainActivity.this.getActivity(),
                                    description,
                                    "绑定好友邀请码，邀请2位好友，就可获得100元现金奖励，好友购物还可获得成交金额5-35%佣金利益", vo.getData(),
                                    (rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getLoadShareImage()))
                                            ? rxUserInfoVo.getLoadShareImage() : "",
                                    MainActivity.this.baseUiListener);
                            break;
                        case 5:
                            // For Weibo, description is placed ahead of the invite text in the
                            // body, and the third argument is null.
                            ShareManage.shareToWeiBo(MainActivity.this.getActivity(), true, null, description,
                                    description + "\n\n绑定好友邀请码，邀请2位好友，就可获得100元现金奖励，好友购物还可获得成交金额5-35%佣金利益",
                                    vo.getData(), MainActivity.this.shareHandler);
                            break;
                    }
                } else {
                    // Blank server messages are not toasted, so a failure without a message shows
                    // nothing.
                    if (StringUtils.isNotBlank(vo.getMsg())) {
                        ToastUtils.showCenterToast(MainActivity.this.getActivity(), vo.getMsg());
                    }
                }
            }

            @Override
            public void onNetReqStart(Disposable d) {
                // Unlike loadShareImage, this keeps the base subscriber's start and finish
                // handling.
                super.onNetReqStart(d);
            }

            @Override
            public void onNetReqFinshed(boolean isError, Throwable e, RespBase vo) {
                super.onNetReqFinshed(isError, e, vo);
            }
        });
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        // Every ShareRxBusVo first checks that its target client is installed, and a missing
        // client only gets a toast with no network call; types outside 1 to 5 are ignored.
        this.shareRxBusVoObservable = RxBus.get().register(ShareRxBusVo.class);
        this.shareRxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareRxBusVo>() {
            @Override
            public void accept(ShareRxBusVo vo) throws Exception {
                if (vo != null) {
                    switch (vo.getType()) {
                        case 1:
                            if (!MainActivity.this.api.isWXAppInstalled()) {
                                ToastUtils.showCenterToast(MainActivity.this.getActivity(), "请安装微信");
                                return;
                            }
                            MainActivity.this.getTextH5Share(1, vo.getDescription());
                            break;
                        case 2:
                            if (!MainActivity.this.api.isWXAppInstalled()) {
                                ToastUtils.showCenterToast(MainActivity.this.getActivity(), "请安装微信");
                                return;
                            }
                            MainActivity.this.getTextH5Share(2, vo.getDescription());
                            break;
                        case 3:
                            // Types 3 and 4 check the QQ client, and type 5 checks the Weibo
                            // client through shareHandler.
                            if (!MainActivity.this.tencent.isQQInstalled(MainActivity.this.getActivity())) {
                                ToastUtils.showCenterToast(MainActivity.this.getActivity(), "请安装QQ");
                                return;
                            }
                            MainActivity.this.getTextH5Share(3, vo.getDescription());
                            break;
                        case 4:
                            if (!MainActivity.this.tencent.isQQInstalled(MainActivity.this.getActivity())) {
                                ToastUtils.showCenterToast(MainActivity.this.getActivity(), "请安装QQ");
                                return;
                            }
                            MainActivity.this.getTextH5Share(4, vo.getDescription());
                            break;
                        case 5:
                            if (!MainActivity.this.shareHandler.isWbAppInstalled()) {
                                ToastUtils.showCenterToast(MainActivity.this.getActivity(), "请安装微博");
                                return;
                            }
                            MainActivity.this.getTextH5Share(5, vo.getDescription());
                            break;
                    }
                }
            }
        });
        // Only type 9 is acted on; other RxBusVo types fall through the switch.
        this.rxBusObservable = RxBus.get().register(RxBusVo.class);
        this.rxBusObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo vo) throws Exception {
                if (vo != null) {
                    switch (vo.getType()) {
                        // 支付完成后切换到订单页并刷新
                        case 9:
                            // Example: an event of type 9 calls PayUpData on fragments.get(2), the
                            // OrderFragment added third in initUi, and then selects tab 2.
                            if (bottom_navigation != null && fragments != null) {
                                JlBaseFragment jlBaseFragment = fragments.get(2);
                                if (jlBaseFragment instanceof OrderFragment) {
                                    ((OrderFragment) jlBaseFragment).PayUpData();
                                }
                                bottom_navigation.setCurrentItem(2);
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Passes the stored stream instances, so registObservable must have set these fields
        // first.
        RxBus.get().unregister(ShareRxBusVo.class, this.shareRxBusVoObservable);
        RxBus.get().unregister(RxBusVo.class, this.rxBusObservable);
    }

    /**
     * Weibo reaches these three callbacks through doResultIntent in onNewIntent; each outcome only
     * shows a toast.
     */
    @Override
    public void onWbShareSuccess() {
        ToastUtils.showCenterToast(getActivity(), "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showCenterToast(getActivity(), "分享取消");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showCenterToast(getActivity(), "分享失败");
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Hides every part of the base title bar while leaving the base class's return value
        // unchanged.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();

    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms compared with exitTime 0 exceeds 2000, so it prompts
        // and sets exitTime to 10000; a second press at 11500 ms is within 2000 ms and opens the
        // home screen.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showCenterToast(this, "再按一次退出程序！");
            exitTime = System.currentTimeMillis();
        } else {
            // Starting the launcher does not finish this activity, so it stays in its task.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the new-user dialog so it does not outlive this activity's window.
        if (newUserDialog != null) {
            newUserDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the QQ SDK so QQ and QZone share outcomes reach baseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, MainActivity.this.baseUiListener);
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar color is white.
        return Color.rgb(255, 255, 255);
    }

}
