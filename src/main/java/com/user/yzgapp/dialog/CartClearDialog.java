/*
 * Yes-or-no dialog whose answer is passed to the optional listener as a boolean before it closes.
 * The dismiss button reports too, with false, so the host hears back on both button paths. Only
 * the submit path goes through the fast-click check.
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
 * Asks before the cart of the current tab is cleared. Both buttons report the answer to the
 * listener and then close.
 */
public class CartClearDialog extends Dialog {
    public BaseActivity context;
    public TextView tv_dismiss;
    public TextView tv_submit;

    public OnCartClearClickListener onCartClearClickListener;

    public void setOnCartClearClickListener(OnCartClearClickListener onCartClearClickListener) {
        this.onCartClearClickListener = onCartClearClickListener;
    }

    public CartClearDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart_clear);
        // Outside taps are ignored. The back key closes the dialog without calling the listener,
        // since only the buttons report.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path has no preventFastClick guard, so it always answers false at once.
                if (onCartClearClickListener != null) {
                    onCartClearClickListener.onIsClear(false);
                }
                dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // true is passed before dismiss; the host does the clearing.
                if (onCartClearClickListener != null) {
                    onCartClearClickListener.onIsClear(true);
                }
                dismiss();
            }
        });
    }

    public interface OnCartClearClickListener {
        void onIsClear(boolean isClear);
    }
}
