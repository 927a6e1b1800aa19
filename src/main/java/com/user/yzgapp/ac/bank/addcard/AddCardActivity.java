/*
 * Binds a bank card through three server steps. commonBankOrCard must return data for the card
 * number; that data labels the bank, and only then does sendSmsCode go to the entered phone. A
 * successful send starts a 60-second countdown on the code button. Submitting sends card, phone
 * and code to cardBind; on success, the screen chosen by fromWithdrawal is started and this one
 * finishes. Failures show the server's msg.
 */
package com.user.yzgapp.ac.bank.addcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.CardBindRequest;
import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.bank.withdraw.BankWithdrawalActivity;
import com.user.yzgapp.vo.BankCardVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 添加银行卡: the card number names its bank, an SMS code goes to the card's phone, then the card
 * is bound. Afterwards the screen that opened it is brought back and reloads in onNewIntent.
 */
public class AddCardActivity extends BaseActivity {
    /**
     * Bound in setContentView and set to null by the unbind in BaseActivity.onDestroy, so the
     * timer callbacks check tv_get_code for null.
     */
    @BindView(R.id.et_card_no)
    EditText et_card_no;
    @BindView(R.id.tv_card_bank)
    TextView tv_card_bank;
    @BindView(R.id.et_card_phone)
    EditText et_card_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    /**
     * true when opened from the withdrawal screen, false from card management.
     */
    private boolean fromWithdrawal;

    public static void startthis(Context context, boolean fromWithdrawal) {
        Intent intent = new Intent(context, AddCardActivity.class);
        // The extra key differs from the parameter name; onCreate must read the same key.
        intent.putExtra("unfencingCard", fromWithdrawal);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_card);
        // A missing extra means false, so the card-management screen becomes the return target.
        fromWithdrawal = getIntent().getBooleanExtra("unfencingCard", false);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_submit})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        // Both buttons need the card number and the phone, so these checks run before the switch.
        String cardNo = et_card_no.getText().toString().trim();
        String phone = et_card_phone.getText().toString().trim();
        if (StringUtils.isBlank(cardNo)) {
            ToastUtils.showCenterToast(getActivity(), "请输入银行卡号");
            return;
        }
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCenterToast(getActivity(), "请输入预留手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code: //识别银行后发送验证码
                bankOfCard(cardNo, phone);
                break;
            case R.id.tv_submit: //绑定
                String code = et_code.getText().toString().trim();
                // The code is required only for binding.
                if (StringUtils.isBlank(code)) {
                    ToastUtils.showCenterToast(getActivity(), "请输入验证码");
                    return;
                }
                // Card and phone are the values read and checked above, shared with the code
                // branch.
                CardBindRequest request = new CardBindRequest();
                request.setCardNo(cardNo);
                request.setCardPhone(phone);
                request.setVerifyCode(code);
                cardBind(request);
                break;
        }
    }

    /**
     * The code is sent only for a number whose bank is known.
     */
    private void bankOfCard(String cardNo, String phone) {
        // Each tap of the code button repeats the bank lookup before any SMS is sent.
        JlHttpUtils.getInterface(WebApiPublicService.class).commonBankOrCard(cardNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        // A success without data counts as an unknown card: the bank label is
                        // cleared and no code is sent.
                        if (baseResp.isSuccess() && baseResp.getData() != null) {
                            // data is the JSON text of a BankCardVo; only its bank name is shown.
                            tv_card_bank.setText(Json.str2Obj(baseResp.getData(), BankCardVo.class).getCardBank());
                            sendSmsCode(phone);
                        } else {
                            tv_card_bank.setText("");
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }
                });
    }

    private void sendSmsCode(String phone) {
        // The code goes to the phone typed on this screen.
        JlHttpUtils.getInterface(WebApiPublicService.class).sendSmsCode(new SendSmsCodeRequest(phone, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            // The countdown starts only after the server accepts the send, so a
                            // failed send leaves the button usable.
                            timeCount.start();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }
                });
    }

    private void cardBind(CardBindRequest request) {
        JlHttpUtils.getInterface(WebApiPublicService.class).cardBind(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(), "绑定成功");
                            // Which screen is started depends only on fromWithdrawal.
                            if (fromWithdrawal) {
                                BankWithdrawalActivity.startthis(getActivity());
                            } else {
                                AddBankCardActivity.startthis(getActivity());
                            }
                            // Finishing after starting the next screen removes this form from the
                            // back stack.
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }
                });
    }

    //获取验证码倒计时
    private final CountDownTimer timeCount = new CountDownTimer(60000, 1000) {
        // Shows whole seconds left using integer division, so 42500 ms shows 42S; the button stays
        // unclickable while the timer ticks.
        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_get_code != null) {
                tv_get_code.setClickable(false);
                tv_get_code.setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            // After 60 seconds, the button becomes clickable again with its original text.
            if (tv_get_code != null) {
                tv_get_code.setClickable(true);
                tv_get_code.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks once the screen is gone.
        timeCount.cancel();
    }

    @Override
    protected boolean showTitleBar() {
        // Runs during setContentView, after the title views are found.
        xqtitle_textview.setText("添加银行卡");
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
