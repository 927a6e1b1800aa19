/*
 * Asks for confirmation with a message and cancel and confirm buttons. The message is the built-in
 * default or the text given to the second constructor, and it is set on tv_desc in initView.
 * Confirm calls the registered OnOrderExitClickListener, if any, before dismissing; cancel only
 * dismisses.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;

/**
 * 退出订单生成
 */
public class OrderExitDialog extends Dialog {

    /**
     * The default prompt, kept when the single-argument constructor is used.
     */
    private String desc = "订单尚未生成，确定退出？";
    private Context context;

    public OnOrderExitClickListener onOrderExitClickListener;

    public void setOnOrderExitClickListener(OnOrderExitClickListener onOrderExitClickListener) {
        this.onOrderExitClickListener = onOrderExitClickListener;
    }

    public OrderExitDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * desc replaces the default message and is shown as given.
     */
    public OrderExitDialog(Context context, String desc) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_exit);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView tv_desc = findViewById(R.id.tv_desc);
        tv_desc.setText(desc);
        // Cancel closes the dialog without notifying the listener.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The listener is called before dismiss; with no listener set, confirm behaves
                // like cancel.
                if (onOrderExitClickListener != null) {
                    onOrderExitClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Callback for the confirm button.
     */
    public interface OnOrderExitClickListener {
        void onClick();
    }
}
