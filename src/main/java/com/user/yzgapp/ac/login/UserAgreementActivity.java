/*
 * A static screen that shows the user agreement layout under a white title bar titled "用户协议".
 * LoginActivity opens it from its agreement link through startthis. It makes no requests, keeps no
 * state, and allows swipe-back.
 */
package com.user.yzgapp.ac.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class UserAgreementActivity extends BaseActivity {


    public static void startthis(Context context) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_agreement);

    }


    @Override
    protected boolean showTitleBar() {
        // The title is set while the base class asks whether to show the bar; the decision is left
        // to the base class.
        xqtitle_textview.setText("用户协议");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Swipe-back is on, so a swipe returns to the screen that opened this one.
        return true;
    }
}
