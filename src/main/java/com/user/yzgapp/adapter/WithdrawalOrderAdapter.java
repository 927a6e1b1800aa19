/*
 * Lists WithdrawalOrderVo withdrawals with a bank label, the amount, the formatted create time and
 * a status text. Tapping a row, after the fast-click check, opens the withdrawal details screen
 * for that order and finishes the hosting activity.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.bank.withdraw.WithdrawalDetailsActivity;
import com.user.yzgapp.utils.TimeUtils;
import com.user.yzgapp.vo.WithdrawalOrderVo;
import com.tortalia.common.BaseActivity;

public class WithdrawalOrderAdapter extends JlBaseRcAdpater<WithdrawalOrderVo> {
    BaseActivity mBaseActivity;

    public WithdrawalOrderAdapter(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_withdrawal_order, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_bank_card = holder.get(R.id.tv_bank_card);
        TextView tv_price = holder.get(R.id.tv_price);
        TextView tv_create_time = holder.get(R.id.tv_create_time);
        TextView tv_status = holder.get(R.id.tv_status);
        final WithdrawalOrderVo withdrawalOrderVo = getItem(position);
        // Only the part before the first middle dot is shown; for example, "Bank·Savings" gives
        // "Bank", and a name with no dot is kept whole.
        String[] cardNo = withdrawalOrderVo.getCardBank().split("·");
        // Shows the last four characters of the card number; for example, "6222021234567890" gives
        // "提现-Bank(7890)".
        tv_bank_card.setText("提现-" + cardNo[0]+ "(" + withdrawalOrderVo.getCardNo().substring(withdrawalOrderVo.getCardNo().length() - 4, withdrawalOrderVo.getCardNo().length()) + ")");
        tv_price.setText("￥" + withdrawalOrderVo.getDrawAmount());
        tv_create_time.setText(TimeUtils.getNewTime(withdrawalOrderVo.getCreateTime(), "MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
        // Status is matched against these exact strings; any other value sets no text, so the view
        // keeps whatever text it had before.
        switch (withdrawalOrderVo.getStatus()) {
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Starts the details screen with this row's order, then closes the list activity,
                // so going back does not return to this list.
                WithdrawalDetailsActivity.startthis(mBaseActivity,withdrawalOrderVo);
                mBaseActivity.finish();
            }
        });

    }
}
