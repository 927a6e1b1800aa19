/*
 * Shows a single withdrawal record received as a serializable extra: the bank and card label, the
 * amount behind a ¥ sign, the creation time, and a status text chosen from three known codes.
 */
package com.user.yzgapp.ac.bank.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.user.yzgapp.R;
import com.user.yzgapp.vo.WithdrawalOrderVo;
import com.tortalia.common.BaseActivity;

/**
 * 提现详情: one withdrawal application as the list passed it; nothing is loaded.
 */
public class WithdrawalDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_bank_card)
    TextView tv_bank_card;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_status)
    TextView tv_status;

    public static void startthis(Context context, WithdrawalOrderVo withdrawalOrderVo) {
        Intent intent = new Intent(context, WithdrawalDetailsActivity.class);
        intent.putExtra("WithdrawalOrderVo", withdrawalOrderVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawal_details);
        // startthis is the only shown place that puts this extra. The lines below read vo without
        // a null check, so the extra must be present.
        WithdrawalOrderVo vo = (WithdrawalOrderVo) getIntent().getSerializableExtra("WithdrawalOrderVo");
        // Bank name up to the first "·" and the card's last four digits, as in the list.
        String[] cardBank = vo.getCardBank().split("·");
        // For example, a cardBank of "Bank·Debit" and a cardNo of "6222001234" produce
        // "Bank(1234)". When there is no "·", split returns the whole string.
        tv_bank_card.setText(cardBank[0] + "(" + vo.getCardNo().substring(vo.getCardNo().length() - 4) + ")");
        tv_price.setText("￥" + vo.getDrawAmount());
        tv_create_time.setText(vo.getCreateTime());
        // A String switch needs an exact match. Any other status leaves tv_status with its layout
        // text, and a null status makes the switch throw.
        switch (vo.getStatus()) {
            case "APLLYING":
                tv_status.setText("提现申请中");
                break;
            case "APPLY_SUCCESS":
                tv_status.setText("提现成功");
                break;
            case "APLLY_FAILED":
                tv_status.setText("提现失败");
                break;
        }
    }

    @Override
    protected boolean showTitleBar() {
        // Title text is set before the base class decides whether to show the bar.
        xqtitle_textview.setText("提现详情");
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
