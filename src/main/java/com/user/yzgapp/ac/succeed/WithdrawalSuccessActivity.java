/*
 * Confirmation screen for a submitted withdrawal: startthis passes the amount and card label as
 * string extras, and onCreate shows both unchanged, with the amount behind a ¥ sign.
 */
package com.user.yzgapp.ac.succeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

/**
 * 提现申请已提交: the amount as typed and the card label as the withdrawal screen showed it.
 */
public class WithdrawalSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_bank_card)
    TextView tv_bank_card;

    public static void startthis(Context context, String drawAmount, String bankCard) {
        Intent intent = new Intent(context, WithdrawalSuccessActivity.class);
        intent.putExtra("drawAmount", drawAmount);
        intent.putExtra("bankCard", bankCard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawal_success);
        // For example, a drawAmount of "100.00" shows as "￥100.00"; the string is not reformatted.
        tv_price.setText("￥" + getIntent().getStringExtra("drawAmount"));
        // The card label is shown exactly as the caller built it.
        tv_bank_card.setText(getIntent().getStringExtra("bankCard"));
    }

    @Override
    protected boolean showTitleBar() {
        // Title text is set before the base class's default decides whether the bar is shown.
        xqtitle_textview.setText("提现");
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
