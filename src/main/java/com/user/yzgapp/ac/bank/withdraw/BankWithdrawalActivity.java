/*
 * Lets the user withdraw earnings to their bank card. On creation it reads the optional balance
 * from the intent, then loads the card behind a progress dialog. When that request finishes,
 * whether it succeeded or not, it loads the service ratio and closes the dialog; the same chain
 * reruns on a new intent. The card request fills cardId and bankCardVo, which submit needs. Submit
 * checks the typed amount against the balance, builds a WithdrawRequest and sends it, and on
 * success opens the success screen and finishes. The title bar gets a right-hand link to the
 * withdrawal order list.
 */
package com.user.yzgapp.ac.bank.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.WithdrawRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.bank.addcard.AddBankCardActivity;
import com.user.yzgapp.ac.bank.addcard.AddCardActivity;
import com.user.yzgapp.ac.succeed.WithdrawalSuccessActivity;
import com.user.yzgapp.vo.BankCardVo;
import com.user.yzgapp.vo.EarningsVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 银行卡提现
 */
public class BankWithdrawalActivity extends BaseActivity {
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.iv_bank_icon)
    ImageView iv_bank_icon;
    @BindView(R.id.tv_bank_card)
    TextView tv_bank_card;
    @BindView(R.id.ll_add_card)
    LinearLayout ll_add_card;
    @BindView(R.id.tv_add_card)
    TextView tv_add_card;
    @BindView(R.id.tv_can_price)
    TextView tv_can_price;
    /**
     * Card from the last successful card request. It is null when the server returned no card,
     * which is the only case where tapping the add-card prompt opens AddCardActivity.
     */
    private BankCardVo bankCardVo;
    /**
     * Created once and reused across reloads; it is shown in initData and dismissed at the end of
     * initRatio.
     */
    private DataProgressDialog dataLoadDialog;
    /**
     * Id of the loaded card; a blank value stops submit with the add-card message.
     */
    private String cardId;
    /**
     * Rebuilt on each submit; withdrawalApply sends it and reads the amount back on success.
     */
    private WithdrawRequest withdrawRequest;
    private EarningsVo earningsVo;
    /**
     * Set only from a successful ratio response that carries data; otherwise it stays null.
     */
    private Double mRatio;//提现比例

    /**
     * The EarningsVo extra supplies the withdrawable balance that is shown and checked on submit.
     * Started without it (the overload below), the balance is neither shown nor checked here; the
     * server still checks it.
     */
    public static void startthis(Context context, EarningsVo earningsVo) {
        Intent intent = new Intent(context, BankWithdrawalActivity.class);
        intent.putExtra("EarningsVo", earningsVo);
        context.startActivity(intent);
    }

    /**
     * Without the balance extra, the balance line stays unset and the all-amount button does
     * nothing.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, BankWithdrawalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the card and the ratio when an existing instance is brought back with a new
        // intent; earningsVo keeps the value read in onCreate.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bank_withdrawal);
        // Must be read before initView, which displays its balance. Null when started without it.
        earningsVo = (EarningsVo) getIntent().getSerializableExtra("EarningsVo");
        initView();
        initData();
    }

    private void initView() {
        // The balance line is filled only when the extra was given.
        if (earningsVo != null)
            tv_can_price.setText("当前可提现余额为￥" + earningsVo.getUnSettleAmount() + ",");
    }


    private void initData() {
        if (dataLoadDialog == null) {
            dataLoadDialog = new DataProgressDialog(this);
        }
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        // Skips showing the dialog when the activity is finishing or destroyed; the request still
        // runs.
        if (!isXqAcDestroy() && !isFinishing()) {
            dataLoadDialog.show();
        }
        JlHttpUtils.getInterface(WebApiPublicService.class).cardInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            // No card: show the add-card prompt, hide the card row and clear any
                            // earlier card so that submit asks for one.
                            if (baseResp.getData() == null) {
                                ll_add_card.setVisibility(View.GONE);
                                tv_add_card.setVisibility(View.VISIBLE);
                                cardId = null;
                                bankCardVo = null;
                                return;
                            }
                            ll_add_card.setVisibility(View.VISIBLE);
                            tv_add_card.setVisibility(View.GONE);
                            bankCardVo = Json.str2Obj(baseResp.getData(), BankCardVo.class);
                            cardId = bankCardVo.getId();
                            Glide.with(getActivity())
                                    .load(bankCardVo.getCardIcon())
                                    .into(iv_bank_icon);
                            // The label is the part of the bank name before "·" plus the card's
                            // last four digits. For example, bank "ABC·Debit" with a number ending
                            // 1234 gives "ABC(1234)".
                            String[] split = bankCardVo.getCardBank().split("·");
                            tv_bank_card.setText(split[0]+"("+bankCardVo.getCardNo().substring(bankCardVo.getCardNo().length()-4, bankCardVo.getCardNo().length()) + ")");
                        } else {
                            if (StringUtils.isNotBlank(baseResp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwableErr, RespBase baseResp) {
                        // Chained from the finish callback, so the ratio loads after the card
                        // request whether it succeeded or failed, and the dialog stays up across
                        // both.
                        initRatio();
                    }
                });
    }

    private void initRatio() {
        JlHttpUtils.getInterface(WebApiPublicService.class).withdrawServiceRatio()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            if (baseResp.getData() == null) {
                                return;
                            }
                            // Parsed from the response's data string.
                            mRatio = Double.parseDouble(baseResp.getData());
                        } else {
                            if (StringUtils.isNotBlank(baseResp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwableErr, RespBase baseResp) {
                        // Closes the dialog opened in initData, which ends the load chain.
                        if (dataLoadDialog != null) {
                            dataLoadDialog.dismiss();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_add_bank_card, R.id.tv_add_card, R.id.tv_all_withdrawal, R.id.tv_submit_withdrawal})
    public void onClick(View view) {
        // Clicks go through only when preventFastClick returns true.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        // Passed to AddCardActivity as its boolean flag.
        Boolean fromWithdrawal = true;
        switch (view.getId()) {
            case R.id.tv_add_bank_card:
                AddBankCardActivity.startthis(getActivity());
                break;
            case R.id.tv_add_card:
                // Opens the add-card screen only when no card is loaded; with a card, this tap
                // does nothing.
                if (bankCardVo == null) {
                    AddCardActivity.startthis(getActivity(), fromWithdrawal);
                }
                break;
            case R.id.tv_all_withdrawal:
                // Fills the field with the whole balance, but only when the balance extra was
                // given.
                if (earningsVo != null)
                    et_price.setText(earningsVo.getUnSettleAmount() + "");
                break;
            case R.id.tv_submit_withdrawal:
                withdrawRequest = new WithdrawRequest();
                String price = et_price.getText().toString();
                // The checks run in this order: blank, not a number, above balance, not positive,
                // no card. With a balance of 50.0, input "60" shows the maximum message, "0" asks
                // for an amount and a lone "." for a correct one.
                if (!StringUtils.isNotBlank(price)) {
                    ToastUtils.showCenterToast(getActivity(), "请输入提现金额");
                    return;
                }
                else {
                    try {
                        Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        ToastUtils.showCenterToast(getActivity(), "请输入正确的提现金额");
                        return;
                    }
                    if (earningsVo != null && Double.parseDouble(price) > earningsVo.getUnSettleAmount()) {
                        ToastUtils.showCenterToast(getActivity(), "最大提现金额为" + earningsVo.getUnSettleAmount() + ",请重新输入");
                        return;
                    }
                }
                if (Double.parseDouble(price) <= 0) {
                    ToastUtils.showCenterToast(getActivity(), "请输入提现金额");
                    return;
                }
                // The amount is sent as the typed string, not the parsed number, so "50.00" goes
                // out as written.
                withdrawRequest.setDrawAmount(price);
                if (!StringUtils.isNotBlank(cardId)) {
                    ToastUtils.showCenterToast(getActivity(), "请添加银行卡");
                    return;
                }
                withdrawRequest.setCardId(cardId);
                withdrawalApply();
                break;
        }
    }

    private void withdrawalApply() {

        JlHttpUtils.getInterface(WebApiPublicService.class).withdrawApply(withdrawRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        // Keeps HttpSubscriber's default start handling, unlike the other two
                        // requests, whose overrides are empty.
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            // A success with null data neither opens the success screen nor
                            // finishes.
                            if (baseResp.getData() == null) {
                                return;
                            }
                            // Passes the amount that was sent and the card label shown, then
                            // closes this screen so that back doesn't return to the form.
                            WithdrawalSuccessActivity.startthis(getActivity(), withdrawRequest.getDrawAmount(),tv_bank_card.getText().toString());
                            finish();
                        } else {
                            if (StringUtils.isNotBlank(baseResp.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwableErr, RespBase baseResp) {
                        super.onNetReqFinshed(isError, throwableErr, baseResp);
                    }
                });
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("提现");
        // Adds a text label to the title bar's right area on each call. The click listener is set
        // on the whole area and opens the withdrawal order list.
        TextView textView = new TextView(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText("提现账单");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.d_9372e6));
        xqtitle_right_layout.addView(textView);
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawalOrderActivity.startthis(getActivity());
            }
        });
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // White title bar.
        return Color.rgb(255, 255, 255);
    }
}
