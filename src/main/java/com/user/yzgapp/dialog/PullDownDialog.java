/*
 * Shows progress toward a fixed 1500 amount, using the price string given to the constructor.
 * initView compares the parsed price with 1500 to choose the message and the button image, and the
 * button click checks the threshold again. Only a price of at least 1500 makes the button call
 * OnPullDownListener.onPull; every button tap ends in dismiss.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.utils.PriceUtils;
import com.tortalia.common.BaseActivity;

import java.math.BigDecimal;

public class PullDownDialog extends Dialog {

    /**
     * Kept as text and parsed again where it is used, both as a double and as a BigDecimal, so a
     * non-numeric value makes initView throw NumberFormatException.
     */
    private String price;

    private ImageView iv_close;
    private ImageView iv_new_user_submit;

    private TextView tv_pull_down_desc;

    private BaseActivity context;

    public OnPullDownListener onPullDownListener;

    public void setOnPullDownListener(OnPullDownListener onPullDownListener) {
        this.onPullDownListener = onPullDownListener;
    }

    public PullDownDialog(BaseActivity context, String price) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pull_down);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_new_user_submit = (ImageView) findViewById(R.id.iv_new_user_submit);
        tv_pull_down_desc = (TextView) findViewById(R.id.tv_pull_down_desc);

        // At 1500 or more the target message is shown. Below that the message gives the amount
        // reached and the remainder: price "1200" gives 1500.0 - 1200.0 = 300.0, passed to
        // PriceUtils.getCommaFormat as BigDecimal "300.0".
        if (Double.parseDouble(price) >= 1500) {
            tv_pull_down_desc.setText("目标已达成！");
            iv_new_user_submit.setBackgroundResource(R.mipmap.icon_now_pull_donw);
        } else {
            tv_pull_down_desc.setText("目前达成￥" + PriceUtils.getCommaFormat(new BigDecimal(price)) + "，还差￥" + PriceUtils.getCommaFormat(new BigDecimal(1500.0 - Double.parseDouble(price)+"")));
            iv_new_user_submit.setBackgroundResource(R.mipmap.icon_pull_down);
        }

        iv_new_user_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The price is parsed again on each tap, and the listener fires only when the
                // target is met; otherwise the tap just closes the dialog.
                if (Double.parseDouble(price) >= 1500) {
                    if (onPullDownListener != null) {
                        onPullDownListener.onPull();
                    }
                }

                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Close never notifies the listener, whatever the price.
                dismiss();
            }
        });
    }

    /**
     * Callback fired by the submit image once the 1500 threshold is reached.
     */
    public interface OnPullDownListener {
        void onPull();
    }
}
