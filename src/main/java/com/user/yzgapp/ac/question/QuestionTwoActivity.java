/*
 * Presents the static ac_question_two layout beneath a white title bar with a fixed title, and
 * enables swipe-back; startthis is the launch entry point.
 */
package com.user.yzgapp.ac.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class QuestionTwoActivity extends BaseActivity {

    public static void startthis(Context mContext) {
        mContext.startActivity(new Intent(mContext,QuestionTwoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_two);
    }

    @Override
    protected boolean showTitleBar() {
        // Writes the title text first, then defers to the base implementation for whether the
        // title bar is shown.
        xqtitle_textview.setText("佣金规则与提现");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
