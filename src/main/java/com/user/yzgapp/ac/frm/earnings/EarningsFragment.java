/*
 * Shows the user's earnings page. Each refresh asks the server for user info, and its active flag
 * decides which panel is filled. Activated users get the earnings panel with commission totals and
 * a short record list. Unactivated users get a panel with the invite count, bind state and
 * activation state. Each step of a refresh starts the next from a callback, so userInfo,
 * commisionInfo, userCommisionList (or userInfo, unActive) run in that order. The answers are
 * cached in fields that the click handler reads, so every button except the more-records one does
 * nothing until its request has succeeded once; user actions call their own endpoints and either
 * update a label in place or rerun the chain with autoRefresh.
 */
package com.user.yzgapp.ac.frm.earnings;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.bank.record.RecordDetailsActivity;
import com.user.yzgapp.ac.bank.withdraw.BankWithdrawalActivity;
import com.user.yzgapp.dialog.ActivationCodeDialog;
import com.user.yzgapp.dialog.ActivationCommissionDialog;
import com.user.yzgapp.dialog.BindInvitationCodeDialog;
import com.user.yzgapp.dialog.EarningPromptBoxDialog;
import com.user.yzgapp.dialog.PullDownDialog;
import com.user.yzgapp.dialog.ShareDialog;
import com.user.yzgapp.utils.PriceUtils;
import com.user.yzgapp.utils.TimeUtils;
import com.user.yzgapp.vo.EarningRecordVo;
import com.user.yzgapp.vo.EarningsVo;
import com.user.yzgapp.vo.ShareRxBusVo;
import com.user.yzgapp.vo.UnActiveVo;
import com.user.yzgapp.vo.UserInfoVo;
import com.user.yzgapp.widget.MyTouchView;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>描述：收益<br>
 * </p>
 */

public class EarningsFragment extends BaseFragment {
    /**
     * Pull-to-refresh container whose refresh callback drives every data load; later callbacks
     * test it for null to tell whether the views are still bound.
     */
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smart_refresh_view;
    /**
     * Outer panel whose background drawable is swapped in initInfo between the activated and
     * unactivated look.
     */
    @BindView(R.id.ll_room)
    LinearLayout ll_room;
    @BindView(R.id.ll_earmings)
    LinearLayout ll_earmings;
    @BindView(R.id.tv_un_settleamount)
    TextView tv_un_settleamount;
    @BindView(R.id.tv_commisionamount)
    TextView tv_commisionamount;
    /**
     * Tapping it sends the invite reward query; it is hidden for unactivated users, and for
     * activated users initData sets its visibility from the gift flag.
     */
    @BindView(R.id.my_touch_view)
    MyTouchView my_touch_view;
    /**
     * Filled by initRecord with one inflated row per earning record; it and
     * tv_not_earning_recordvo are shown one at a time.
     */
    @BindView(R.id.ll_earning_recordvo)
    LinearLayout ll_earning_recordvo;
    @BindView(R.id.tv_not_earning_recordvo)
    TextView tv_not_earning_recordvo;
    /**
     * Image sized from the screen width in initView; tapping it tries to activate earnings.
     */
    @BindView(R.id.iv_go_active)
    ImageView iv_go_active;
    @BindView(R.id.ll_unactive)
    LinearLayout ll_unactive;
    @BindView(R.id.tv_invite_num)
    TextView tv_invite_num;
    @BindView(R.id.tv_go_bind)
    TextView tv_go_bind;
    @BindView(R.id.tv_go_activation)
    TextView tv_go_activation;
    /**
     * Last successful commission answer; the withdrawal screen opens only once it is set, and
     * receives it.
     */
    private EarningsVo earningsVo;

    private ActivationCodeDialog activationCodeDialog;
    private BindInvitationCodeDialog bindInvitationCodeDialog;

    /**
     * Last unactivated-state answer; four buttons read it, and the bind and activation requests
     * change its flags in place.
     */
    private UnActiveVo unActiveVo;
    private ShareDialog shareDialog;
    private ActivationCommissionDialog activationCommissionDialog;
    /**
     * Last user-info answer from either branch; the share button takes the invite code from it.
     */
    private UserInfoVo userInfoVo;

    private EarningPromptBoxDialog earningPromptBoxDialog;
    /**
     * Replaced by a new dialog on each successful reward query so it shows that answer's data.
     */
    private PullDownDialog pullDownDialog;

    /**
     * Factory that attaches the given bundle as the fragment arguments.
     */
    public static EarningsFragment newInstance(Bundle bundle) {
        EarningsFragment frg = new EarningsFragment();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public int frgLayoutId() {
        // Layout resource that holds every view bound above.
        return R.layout.frm_earmings;
    }

    @Override
    public void afteronCreateView() {
        // The refresh layout is set up and its first refresh started before the touch listener and
        // image sizing; answers arrive later on the main thread, so none of these steps waits on
        // them.
        super.afteronCreateView();
        initRecycleView();

        my_touch_view.setOnClickTouchViewListener(new MyTouchView.OnClickTouchViewListener() {
            @Override
            public void onTouch() {
                // Every tap sends a fresh reward query.
                inViteeAmount();
            }
        });

        initView();
    }

    /**
     * Sizes the activation image from the screen width with two fixed divisors.
     */
    private void initView() {
        //按屏幕宽度等比计算图片宽高
        double w = new BigDecimal(1.0571428537368774).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double s = ScreenUtils.getScreenWidth(getActivity()) / w;
        int width = (int) s;
        // 3.5 stays 3.5 after rounding, so the height is 1018 / 3.5 = 290.86, cut to 290, keeping
        // a 3.5 to 1 shape.
        s = new BigDecimal(3.5f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        int height = (int) (width / s);

        // The cast requires the image's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_go_active.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iv_go_active.setLayoutParams(layoutParams);
    }

    /**
     * 查询邀请奖励，成功后弹出领取框
     */
    private void inViteeAmount() {
        // Runs the request on the io scheduler and delivers the callbacks on the main thread
        // through an HttpSubscriber bound to the base activity.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .userAnInvitee()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                        // Keeps the base start behaviour, as the other user-triggered requests do,
                        // unlike the refresh chain, whose start callbacks are empty.
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        // Only a success opens the claim dialog; a failure shows the server
                        // message if it is not blank and otherwise stays silent.
                        if (resp.isSuccess()) {
                            if (pullDownDialog != null) {
                                pullDownDialog = null;
                            }
                            pullDownDialog = new PullDownDialog(getBaseActivity(), resp.getData());
                            pullDownDialog.setOnPullDownListener(new PullDownDialog.OnPullDownListener() {

                                @Override
                                public void onPull() {
                                    // Pulling the dialog reports the gift as taken.
                                    overGift();
                                }

                            });
                            pullDownDialog.show();
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                        super.onNetReqFinshed(isError, ex, resp);
                    }

                });
    }

    /**
     * 领取完毕
     */
    private void overGift() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .giftComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // A successful claim reruns the refresh chain, which is how the totals
                            // and the touch view pick up the new state.
                            smart_refresh_view.autoRefresh();
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                        super.onNetReqFinshed(isError, ex, resp);
                    }

                });
    }

    /**
     * Sets up the refresh layout: content is blocked during refresh and load, and both callbacks
     * run initInfo with a flag naming the indicator to close.
     */
    private void initRecycleView() {
        smart_refresh_view.setDisableContentWhenRefresh(true);//如果启用，则在刷新的时候禁止列表的操作
        smart_refresh_view.setDisableContentWhenLoading(true);//如果启用，则在加载的时候禁止列表的操作
        // With load more off, pulling up does not trigger onLoadMore; refreshes come from a pull
        // down or from autoRefresh.
        smart_refresh_view.setEnableLoadMore(false);
        smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isUp false makes the last request of the chain close the load-more indicator
                // instead of the refresh one.
                initInfo(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initInfo(true);
            }

        });
        // Starts the first load as if the user had pulled, so onRefresh runs initInfo(true) with
        // the indicator showing.
        smart_refresh_view.autoRefresh();
    }

    /**
     * Every refresh starts here. The server's active flag picks the earnings layout or the
     * unactivated layout. Only the last request of that branch ends the refresh indicator:
     * userCommision for activated users, initUnActive for the rest. A failed userInfo ends it
     * itself.
     */
    private void initInfo(final boolean isUp) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .userInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    // Start and finish are overridden empty without calling super, unlike the
                    // user-triggered requests further down.
                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        // The views are null once unbound, when the answer comes after the page
                        // is gone.
                        if (smart_refresh_view == null) return;
                        if (resp.isSuccess()) {
                            // Json.str2Obj turns the data string into the user info that both the
                            // branch choice and the share button use.
                            userInfoVo = Json.str2Obj(resp.getData(), UserInfoVo.class);
                            // Activated branch: light panel background, earnings panel shown, and
                            // the chain moves on to the commission totals.
                            if (userInfoVo.isActiveFlag()) {
                                ll_room.setBackgroundResource(R.drawable.shape_fillet_f5f8fa_10dp);
                                ll_unactive.setVisibility(View.GONE);
                                ll_earmings.setVisibility(View.VISIBLE);
                                initData(isUp);
                            } else {
                                // Unactivated branch: the other background, unactivated panel
                                // shown, and the chain moves on to the unactivated state.
                                ll_room.setBackgroundResource(R.drawable.shape_fillet_9372e6_10dp);
                                ll_unactive.setVisibility(View.VISIBLE);
                                ll_earmings.setVisibility(View.GONE);
                                // Only this branch hides the touch view; on the activated branch
                                // initData sets it.
                                my_touch_view.setVisibility(View.GONE);
                                initUnActive(isUp);
                            }
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                            // No further request runs, so the refresh ends here.
                            if (isUp) {
                                smart_refresh_view.finishRefresh();
                            } else {
                                smart_refresh_view.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                    }

                });
    }

    /**
     * Second step for activated users: fills the two totals and the reward entry, then starts the
     * record request.
     */
    private void initData(final boolean isUp) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .commisionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        // Same unbound-view guard as in initInfo.
                        if (smart_refresh_view == null) return;
                        if (resp.isSuccess()) {
                            // A success with empty data leaves the old totals on screen.
                            if (resp.getData() == null) return;

                            // Each amount goes through its string form into a BigDecimal and is
                            // then comma-formatted by PriceUtils; text that is not a plain decimal
                            // number makes the BigDecimal constructor throw NumberFormatException.
                            earningsVo = Json.str2Obj(resp.getData(), EarningsVo.class);
                            tv_un_settleamount.setText(PriceUtils.getCommaFormat(new BigDecimal("" + earningsVo.getUnSettleAmount())));
                            tv_commisionamount.setText(PriceUtils.getCommaFormat(new BigDecimal("" + earningsVo.getCommisionAmount())));
                            // Gift flag true hides the reward touch view and false shows it, so
                            // the reward entry is offered only while the flag is false.
                            if (earningsVo.isHasNewUserGift()) {
                                my_touch_view.setVisibility(View.GONE);
                            } else {
                                my_touch_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                        // Chained from the finish callback instead of the success branch, so the
                        // record request does not depend on the commission answer being a success;
                        // userCommision then closes the indicator.
                        userCommision(isUp);
                    }

                });
    }

    /**
     * Last step for activated users: shows the earning records or the empty placeholder, then
     * closes the indicator in its finish callback.
     */
    private void userCommision(final boolean isUp) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .userCommisionList("0", "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (smart_refresh_view == null) return;
                        if (resp.isSuccess()) {
                            // Json.str2List parses the data; a null list and an empty list both
                            // show the placeholder text instead of rows.
                            List<EarningRecordVo> earningRecordVoList = Json.str2List(resp.getData(), EarningRecordVo.class);
                            if (earningRecordVoList != null && earningRecordVoList.size() > 0) {
                                tv_not_earning_recordvo.setVisibility(View.GONE);
                                ll_earning_recordvo.setVisibility(View.VISIBLE);

                                initRecord(earningRecordVoList);
                            } else {
                                tv_not_earning_recordvo.setVisibility(View.VISIBLE);
                                ll_earning_recordvo.setVisibility(View.GONE);
                            }
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                        // Guarded first because finishing needs the bound layout; the isUp passed
                        // down from the refresh listener then picks the indicator to close.
                        if (smart_refresh_view == null) return;
                        if (isUp) {
                            //刷新_结束
                            smart_refresh_view.finishRefresh();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                    }

                });
    }

    /**
     * Last step for unactivated users: fills the invite count and the bind and activation labels,
     * then closes the indicator.
     */
    private void initUnActive(final boolean isUp) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .unActive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (smart_refresh_view == null) return;
                        if (resp.isSuccess()) {
                            // A success with empty data leaves the labels as they were.
                            if (resp.getData() == null) return;

                            unActiveVo = Json.str2Obj(resp.getData(), UnActiveVo.class);

                            // Shows the invite count against two; for example, inviteNum 1 puts
                            // (1/2) in the text.
                            tv_invite_num.setText("邀请2位(" + unActiveVo.getInviteNum() + "/2)以上好友，即可轻松赚取佣金。");
                            if (unActiveVo.isBindCode()) {
                                tv_go_bind.setText("已绑定");
                            } else {
                                tv_go_bind.setText("去绑定");
                            }

                            // Once an activation code exists, the activation button shows the
                            // invite code itself instead of the prompt.
                            if (unActiveVo.isActiveCode()) {
                                tv_go_activation.setText(unActiveVo.getInviteCode());
                            } else {
                                tv_go_activation.setText("去激活");
                            }
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                        if (smart_refresh_view == null) return;
                        // Same indicator choice as in userCommision, ending the unactivated
                        // branch.
                        if (isUp) {
                            //刷新_结束
                            smart_refresh_view.finishRefresh();
                        } else {
                            smart_refresh_view.finishLoadMore();
                        }
                    }

                });
    }

    /**
     * One handler for seven views bound by ButterKnife; each case first checks the cached answer
     * it needs.
     */
    @OnClick({R.id.tv_bank_card_withdrawal, R.id.tv_more_record, R.id.iv_earmings_share, R.id.tv_go_bind, R.id.tv_go_activation, R.id.tv_go_invitation, R.id.iv_go_active})
    public void onClick(View view) {
        // preventFastClick returning false means the tap came too soon after the last one, and the
        // tap is dropped.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bank_card_withdrawal://银行卡提现
                // Before the first successful commission answer this tap does nothing.
                if (earningsVo != null) {
                    BankWithdrawalActivity.startthis(getActivity(), earningsVo);
                }
                break;
            case R.id.tv_more_record://更多明细
                RecordDetailsActivity.startthis(getActivity());
                break;

            case R.id.iv_earmings_share://分享
                if (userInfoVo != null) {
                    // One ShareDialog is reused by all three share paths; its listener is replaced
                    // on each open so the text holds the code read at that moment.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(getBaseActivity());
                    }
                    final String text = "快来领钱！绑定我的邀请码" + userInfoVo.getInviteCode() + "，就可获得100元现金！";

                    shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                        @Override
                        public void onWechat() {
                            // Each channel callback posts a ShareRxBusVo on RxBus with its own
                            // number, 1 to 5 in the order WeChat, WeChat friends, QQ, QZone,
                            // Weibo, and the same text.
                            RxBus.get().post(new ShareRxBusVo(1, text));
                        }

                        @Override
                        public void onWechatFriends() {
                            RxBus.get().post(new ShareRxBusVo(2, text));
                        }

                        @Override
                        public void onQQ() {
                            RxBus.get().post(new ShareRxBusVo(3, text));
                        }

                        @Override
                        public void onQZone() {
                            RxBus.get().post(new ShareRxBusVo(4, text));
                        }

                        @Override
                        public void onWeiBo() {
                            RxBus.get().post(new ShareRxBusVo(5, text));
                        }
                    });

                    shareDialog.show();
                }
                break;
            case R.id.tv_go_bind://去绑定
                if (unActiveVo != null) {
                    // The bind dialog opens only while no code is bound, otherwise a toast; its
                    // listener is reset each time and passes the entered code to
                    // bindInvitationCode.
                    if (!unActiveVo.isBindCode()) {
                        if (bindInvitationCodeDialog == null) {
                            bindInvitationCodeDialog = new BindInvitationCodeDialog(getBaseActivity());
                        }

                        bindInvitationCodeDialog.setOnBindInvitationClickListener(new BindInvitationCodeDialog.OnBindInvitationClickListener() {
                            @Override
                            public void onBind(String code) {
                                bindInvitationCode(code);
                            }
                        });
                        bindInvitationCodeDialog.show();
                    } else {
                        ToastUtils.showCenterToast(getBaseActivity(), "已绑定");
                    }
                }

                break;
            case R.id.tv_go_activation://去激活
                if (unActiveVo != null) {
                    // Already activated gives a toast; otherwise the server is asked for a code.
                    if (unActiveVo.isActiveCode()) {
                        ToastUtils.showCenterToast(getBaseActivity(), "已激活");
                    } else {
                        initActivation();
                    }
                }
                break;
            case R.id.tv_go_invitation:// 去邀请
                if (unActiveVo != null) {
                    // Inviting needs an activation code because the share text carries the invite
                    // code; without one the tap does nothing.
                    if (unActiveVo.isActiveCode()) {
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(getBaseActivity());
                        }

                        final String text = "快来领钱！绑定我的邀请码" + unActiveVo.getInviteCode() + "，就可获得100元现金！";

                        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                            @Override
                            public void onWechat() {
                                RxBus.get().post(new ShareRxBusVo(1, text));
                            }

                            @Override
                            public void onWechatFriends() {
                                RxBus.get().post(new ShareRxBusVo(2, text));

                            }

                            @Override
                            public void onQQ() {
                                RxBus.get().post(new ShareRxBusVo(3, text));

                            }

                            @Override
                            public void onQZone() {
                                RxBus.get().post(new ShareRxBusVo(4, text));

                            }

                            @Override
                            public void onWeiBo() {
                                RxBus.get().post(new ShareRxBusVo(5, text));

                            }
                        });

                        shareDialog.show();
                    }

                }
                break;
            case R.id.iv_go_active://去激活赚钱
                if (unActiveVo != null) {
                    // All three flags must be true to call authActive; if any is false the
                    // commission dialog is shown instead.
                    if (unActiveVo.isActiveCode() && unActiveVo.isBindCode() && unActiveVo.isInvite()) {//激活码，绑定码，邀请码都有去激赚钱
                        initActive();
                    } else {
                        if (activationCommissionDialog == null) {
                            activationCommissionDialog = new ActivationCommissionDialog(getBaseActivity());
                        }
                        activationCommissionDialog.show();
                    }

                }
                break;
        }
    }

    /**
     * Asks the server for an activation code; on success updates the label in place and shows the
     * code dialog, whose invitation action opens sharing.
     */
    private void initActivation() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .inviteCodeActive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {

                            if (unActiveVo != null) {
                                // The local state is updated from the answer instead of reloading:
                                // the active flag is set and the returned data becomes the invite
                                // code, so the button shows the code at once.
                                unActiveVo.setActiveCode(true);
                                unActiveVo.setInviteCode(resp.getData());
                                if (unActiveVo.isActiveCode()) {
                                    tv_go_activation.setText(unActiveVo.getInviteCode());
                                } else {
                                    tv_go_activation.setText("去激活");
                                }
                            }

                            // The code dialog is built once, with the data of the first successful
                            // activation, and reused afterwards.
                            if (activationCodeDialog == null) {
                                activationCodeDialog = new ActivationCodeDialog(getBaseActivity(), resp.getData());
                            }

                            activationCodeDialog.setOnActivationCodeClickListener(new ActivationCodeDialog.OnActivationCodeClickListener() {
                                @Override
                                public void onInvitation() {
                                    if (shareDialog == null) {
                                        shareDialog = new ShareDialog(getBaseActivity());
                                    }
                                    // Reads the invite code from unActiveVo when the invitation
                                    // action fires, so it is the code stored by the activation
                                    // above.
                                    final String text = "快来领钱！绑定我的邀请码" + unActiveVo.getInviteCode() + "，就可获得100元现金！";

                                    shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                                        @Override
                                        public void onWechat() {
                                            RxBus.get().post(new ShareRxBusVo(1, text));
                                        }

                                        @Override
                                        public void onWechatFriends() {
                                            RxBus.get().post(new ShareRxBusVo(2, text));

                                        }

                                        @Override
                                        public void onQQ() {
                                            RxBus.get().post(new ShareRxBusVo(3, text));

                                        }

                                        @Override
                                        public void onQZone() {
                                            RxBus.get().post(new ShareRxBusVo(4, text));

                                        }

                                        @Override
                                        public void onWeiBo() {
                                            RxBus.get().post(new ShareRxBusVo(5, text));

                                        }
                                    });

                                    shareDialog.show();
                                }
                            });

                            activationCodeDialog.show();
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                        super.onNetReqFinshed(isError, ex, resp);
                    }

                });
    }

    /**
     * Sends the entered code to the server; on success marks the bind flag and label locally and
     * shows a success toast.
     */
    private void bindInvitationCode(String code) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .inviteCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {

                            if (unActiveVo != null) {
                                // Only the bind flag and its label change locally; no refresh runs
                                // after binding.
                                unActiveVo.setBindCode(true);
                                if (unActiveVo.isBindCode()) {
                                    tv_go_bind.setText("已绑定");
                                } else {
                                    tv_go_bind.setText("去绑定");
                                }
                            }

                            ToastUtils.showCenterToast(getActivity(), "绑定成功");
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                        super.onNetReqFinshed(isError, ex, resp);
                    }

                });
    }

    /**
     * Asks the server to activate earnings; a success reloads the page.
     */
    private void initActive() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .authActive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // A success with empty data changes nothing on screen.
                            if (resp.getData() == null) return;

                            // A success with data reruns the refresh chain, so initInfo rereads
                            // the active flag and switches panels if it changed.
                            smart_refresh_view.autoRefresh();
                        } else {
                            if (StringUtils.isNotBlank(resp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resp) {
                    }

                });
    }

    /**
     * Builds one row per record by hand inside the container instead of using an adapter.
     */
    private void initRecord(List<EarningRecordVo> earningRecordVoList) {
        // Cleared first so a later refresh replaces the rows instead of adding to them.
        ll_earning_recordvo.removeAllViews();

        int row = 0;
        for (EarningRecordVo record : earningRecordVoList) {
            row++;
            // Inflated without a parent, then added to the container at the end of the loop.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.rc_item_earning_record, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            View line = view.findViewById(R.id.view_line);

            tv_name.setText(record.getDetailDesc());
            // TimeUtils.getNewTime is given the record's createTime together with a short
            // month-day pattern and the full date-time pattern.
            tv_create_time.setText(TimeUtils.getNewTime(record.getCreateTime(), "MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
            // Every amount gets a leading plus sign; for example, 12.5 is shown as +12.5.
            tv_amount.setText("+" + record.getAmount());

            // row counts rows from 1, so with three records only the third row hides its divider
            // line.
            if (row == earningRecordVoList.size()) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            ll_earning_recordvo.addView(view);
        }
    }

    /**
     * Shows the earnings prompt dialog once per saved user info.
     */
    public void showPromptBox() {
        RxUserInfoVo userInfoVo = YZGApp.getUserInfo();
        // The earning flag is set and saved right after showing, so every later call skips the
        // dialog.
        if (!userInfoVo.isEarning()) {
            if (earningPromptBoxDialog == null) {
                earningPromptBoxDialog = new EarningPromptBoxDialog(getBaseActivity());
            }
            earningPromptBoxDialog.show();

            userInfoVo.setEarning(true);
            YZGApp.saveUserInfo(userInfoVo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each dialog field starts null and is filled only when first needed, so only the dialogs
        // that were created are cancelled.
        if (bindInvitationCodeDialog != null) bindInvitationCodeDialog.cancel();
        if (activationCodeDialog != null) activationCodeDialog.cancel();
        if (activationCommissionDialog != null) activationCommissionDialog.cancel();
        if (pullDownDialog != null) pullDownDialog.cancel();
        if (shareDialog != null) shareDialog.cancel();
        if (earningPromptBoxDialog != null) earningPromptBoxDialog.cancel();
    }

    /**
     * Runs the base page-selected step and then sets the status bar text colour for this page.
     */
    @Override
    public void pageSelected() {
        super.pageSelected();

        // The status bar text colour is changed only on API 23 (M) and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

}
