/*
 * Phone-number login using an SMS code and an agreement checkbox. sendSmsCode asks for a code; on
 * success it starts a 60-second TimeCount that greys out the request button and shows the seconds
 * left. Login starts on its own from two places. The code field's watcher starts it once six
 * characters are typed and the agreement is ticked. The agreement toggle starts it when the box
 * becomes ticked and both fields are already filled. A successful login carries device flags over
 * from the cached user, saves the user, opens MainActivity and finishes; a failed login shows the
 * message and resets the countdown.
 */
package com.user.yzgapp.ac.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.LoginRequest;
import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.MainActivity;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity {


    /**
     * The agreement state is held in this view's tag as "select" or "no_select". onClick and the
     * watcher read it with toString, so the layout must give it an initial tag.
     */
    @BindView(R.id.iv_login_agreement)
    ImageView iv_login_agreement;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;  //验证码倒计时
    @BindView(R.id.tv_get_verification_code)
    TextView tv_get_verification_code;  //发送验证码
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_login_err)
    TextView tv_login_err;

    /**
     * Stays null until the first successful code request. Failed logins and onDestroy check it
     * before use.
     */
    private TimeCount timeCount;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        initView();
    }

    private void initView() {
        // Only the code field is watched, so editing the phone number alone never starts a login.
        et_code.addTextChangedListener(new NewTextWatcher()); //验证码输入框添加监听
    }

    @OnClick({R.id.tv_get_verification_code, R.id.ll_login_agreement, R.id.tv_agreement})
    public void onClick(View view) {
        // When FastClickUtils.preventFastClick returns false, the click is dropped before any
        // branch runs.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_verification_code: //发送验证码
                sendSmsCode();
                break;
            case R.id.ll_login_agreement: //同意协议or协议
                // Unticking greys out the code button. Ticking restores its gradient and may log
                // in straight away.
                if (iv_login_agreement.getTag().toString().equals("select")) {
                    iv_login_agreement.setImageResource(R.mipmap.icon_circles);
                    iv_login_agreement.setTag("no_select");
                    tv_get_verification_code.setBackgroundResource(R.drawable.shape_fillet_dddddd_d2d2d2_25dp);
                } else {
                    iv_login_agreement.setImageResource(R.mipmap.icon_select_circles);
                    iv_login_agreement.setTag("select");
                    tv_get_verification_code.setBackgroundResource(R.drawable.shape_fillet_gradient);
                    String phone = et_phone.getText().toString();
                    String code = et_code.getText().toString();
                    // Example: with a phone filled in and code "123456", ticking logs in at once;
                    // with "12345" nothing happens until the watcher sees six characters.
                    if(StringUtils.isNotBlank(phone)
                            && StringUtils.isNotBlank(code)
                                && code.length() ==6){
                        login(phone,code);
                    }
                }
                break;
            case R.id.tv_agreement: //用户协议
                UserAgreementActivity.startthis(getActivity());
                break;
        }
    }

    private void sendSmsCode() {
        String phone = et_phone.getText().toString();
        // An empty or whitespace-only phone stops here with a toast and sends no request.
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCenterToast(this, "手机号不能为空");
            return;
        }
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .sendSmsCode(new SendSmsCodeRequest(phone,1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if(respBase.isSuccess()){
                            // 60000 ms in 1000 ms steps, so the button stays disabled for about a
                            // minute while the seconds count down.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                        }else{
                            // A failed code request only toasts the server message; the button
                            // stays clickable.
                            ToastUtils.showCenterToast(xqBaseActivity, respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }

    private void login(String phone , String code) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .login(new LoginRequest(code,phone,2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if(respBase.isSuccess()){
                            // The parsed user gets the phone from the input field, since it is set
                            // after parsing.
                            RxUserInfoVo rxUserInfoVo = Json.str2Obj(respBase.getData(), RxUserInfoVo.class);
                            rxUserInfoVo.setPhone(phone);
                            // The device's own flags outlive a session: the prompts show once and
                            // the share image is uploaded once.
                            RxUserInfoVo cached = YZGApp.getUserInfo();
                            // With no cached user, as on a first login, the flags keep the values
                            // parsed from the response.
                            if (cached != null) {
                                rxUserInfoVo.setUser(cached.isUser());
                                rxUserInfoVo.setEarning(cached.isEarning());
                                rxUserInfoVo.setLoadShareImage(cached.getLoadShareImage());
                            }
                            YZGApp.saveUserInfo(rxUserInfoVo);
                            // MainActivity is started before finish, so this screen leaves only
                            // once the next one is on its way.
                            MainActivity.startthis(LoginActivity.this.getActivity());
                            LoginActivity.this.finish();
                        }else{
                            tv_login_err.setText(respBase.getMsg());
                            if(timeCount!=null){
                                // Calling onFinish directly re-enables the code button and hides
                                // the countdown at once. cancel then stops further ticks, which
                                // would grey the button out again.
                                timeCount.onFinish();
                                timeCount.cancel();
                            }
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer touch this activity's views.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    protected boolean showTitleBar() {
        // Hides every part of the base title bar; whether the bar itself shows is left to the base
        // class.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();
    }

    @Override
    public void onBackPressed() {
        // Double back press: a press more than 2000 ms after the last recorded one shows a toast
        // and records the time. Example: a press, then another 1500 ms later, goes to the home
        // screen.
        if((System.currentTimeMillis() - exitTime) > 2000){
            ToastUtils.showCenterToast(this,"再按一次退出程序！");
            exitTime = System.currentTimeMillis();
        }else {
            // go to the home screen instead of finishing
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long exitTime = 0;

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Swipe-back is off, so the login screen cannot be dismissed with a swipe.
        return false;
    }

    //获取验证码倒计时
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check keeps a tick from touching views after they have been unbound.
            if(tv_get_verification_code!=null){
                tv_verification_code.setVisibility(View.VISIBLE);
                tv_login_err.setText("");
                tv_get_verification_code.setClickable(false); //设置不能点击
                tv_get_verification_code.setBackgroundResource(R.drawable.shape_fillet_dddddd_d2d2d2_25dp);
                tv_get_verification_code.setText("重新获取");
                // Integer division truncates: 45300 ms left shows "45S".
                tv_verification_code.setText(String.format(Locale.getDefault(), "%dS 后重新获取验证码", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Same null guard as onTick. Also called directly after a failed login to reset the
            // button early.
            if (tv_get_verification_code != null) {
                tv_get_verification_code.setText("获取验证码");
                tv_get_verification_code.setBackgroundResource(R.drawable.shape_fillet_gradient);
                tv_get_verification_code.setClickable(true);//重新获得点击
                tv_verification_code.setVisibility(View.GONE);
            }
        }
    }

    //监听EditText
    private class NewTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The phone is read fresh on each change, so a phone edited after typing the code is
            // the one used.
            String phone = et_phone.getText().toString();
            if (StringUtils.isBlank(phone) || StringUtils.isBlank(editable.toString())) {
                return;
            }else if(editable.toString().length()!=6){
                return;
            }

            // With the agreement unticked this toasts and stops. Ticking it later logs in through
            // onClick's toggle branch.
            if (!iv_login_agreement.getTag().toString().equals("select")) {
                ToastUtils.showCenterToast(getActivity(), "请选择协议");
                return;
            }
            // Each edit that leaves six characters sends a new login request. Deleting a digit and
            // retyping it sends again.
            login(phone,editable.toString());
        }
    }
}
