/*
 * Shows a static page from ac_strategies_make_money with a white title bar titled 赚钱攻略 and
 * swipe-back enabled; startthis launches it with no extras.
 */
package com.user.yzgapp.ac.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class StrategiesMakeMoneyActivity extends BaseActivity {

    public static void startthis(Context context) {
        context.startActivity(new Intent(context, StrategiesMakeMoneyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_strategies_make_money);
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title before the base class decides whether the bar is shown.
        xqtitle_textview.setText("赚钱攻略");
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
