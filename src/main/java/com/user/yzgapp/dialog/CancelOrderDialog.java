/*
 * Confirmation dialog with a dismiss and a submit button. Dismiss only closes it. Submit, after a
 * fast-click check, calls the optional listener's onCancel and then closes, so the host carries
 * out the cancellation.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

/**
 * Asks before an unpaid order is cancelled. Cancel just closes it; submit reports to the listener
 * and then closes.
 */
public class CancelOrderDialog extends Dialog {
    public BaseActivity context;
    public TextView tv_dismiss;
    public TextView tv_submit;

    /**
     * Set by the host and may stay null.
     */
    public OnCancelOrderClickListener onCancelOrderClickListener;

    public void setOnCancelOrderClickListener(OnCancelOrderClickListener onCancelOrderClickListener) {
        this.onCancelOrderClickListener = onCancelOrderClickListener;
    }

    public CancelOrderDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        // Outside taps do not close it, so the choice comes from a button or the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If preventFastClick returns false, the tap is dropped and the dialog stays open.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // onCancel runs before dismiss. With no listener, submit just closes the dialog.
                if (onCancelOrderClickListener != null) {
                    onCancelOrderClickListener.onCancel();
                }
                dismiss();
            }
        });
    }

    public interface OnCancelOrderClickListener {
        void onCancel();
    }
}
