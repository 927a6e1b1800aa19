/*
 * Unbinds the user's card after SMS verification, using the reserved phone passed in through the
 * Intent. A get-code tap asks the server to send a code to that phone, and a successful reply
 * starts a 60-second countdown that locks the button. Submit sends the trimmed code to cardUnBind.
 * Success toasts, opens AddBankCardActivity and finishes, while any failure toasts the server
 * message and stays on screen. Both taps go through one onClick, and onDestroy cancels the shared
 * countdown so it stops calling back after the screen is gone.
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
import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 解除绑定: an SMS code goes to the card's phone and unbinds the card; card management then
 * reloads in onNewIntent.
 */
public class UnBindCardActivity extends BaseActivity {
    @BindView(R.id.tv_card_phone)
    TextView tv_card_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    /**
     * Set only in onCreate from the "cardPhone" extra. It is null if the caller passed none, and
     * it is used both in the hint text and in the SMS request.
     */
    private String cardPhone;//预留手机号

    /**
     * The phone given here is the only source for cardPhone.
     */
    public static void startthis(Context context, String cardPhone) {
        Intent intent = new Intent(context, UnBindCardActivity.class);
        intent.putExtra("cardPhone", cardPhone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_unbind_card);
        cardPhone = getIntent().getStringExtra("cardPhone");
        tv_card_phone.setText("验证码将发送至预留手机号" + cardPhone);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_submit})
    public void onClick(View view) {
        // A tap is dropped whenever FastClickUtils.preventFastClick returns false. This check is
        // in addition to Butter Knife's own debouncing.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code: //发送验证码
                sendSmsCode();
                break;
            case R.id.tv_submit: //解绑
                // The text is trimmed first, so a code of only spaces counts as blank and never
                // reaches the server.
                String code = et_code.getText().toString().trim();
                if (StringUtils.isBlank(code)) {
                    ToastUtils.showCenterToast(getActivity(), "请输入验证码");
                    return;
                }
                cardUnBind(code);
                break;
        }
    }

    private void sendSmsCode() {
        // The request runs on the io scheduler and delivers on the main thread, so the callback
        // may touch views. The countdown starts only on a successful reply, so a failed send
        // leaves the button tappable.
        JlHttpUtils.getInterface(WebApiPublicService.class).sendSmsCode(new SendSmsCodeRequest(cardPhone, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            timeCount.start();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }
                });
    }

    private void cardUnBind(String code) {
        // Only the typed code is sent. On success the toast, the launch of the add-card screen and
        // finish run in that order on the main thread.
        JlHttpUtils.getInterface(WebApiPublicService.class).cardUnBind(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(), "解绑成功");
                            AddBankCardActivity.startthis(getActivity());
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }
                });
    }

    //获取验证码倒计时
    private final CountDownTimer timeCount = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer ticks every 1000 ms over 60000 ms, and integer division shows whole
            // seconds: for example, 42500 ms left shows "42S". Clickability is reset on every
            // tick, so the button stays locked until onFinish. The null check skips updates once
            // the view field has been cleared.
            if (tv_get_code != null) {
                tv_get_code.setClickable(false);
                tv_get_code.setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            // Unlocks the button and restores its label after the 60 seconds, so a new code can be
            // requested.
            if (tv_get_code != null) {
                tv_get_code.setClickable(true);
                tv_get_code.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no tick or finish callback runs after the activity is destroyed.
        timeCount.cancel();
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the base class's title text before returning its default answer.
        xqtitle_textview.setText("解除绑定");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // Opaque white, with all three channels at 255.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
