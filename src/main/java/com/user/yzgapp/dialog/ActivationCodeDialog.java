/*
 * Dialog that shows a given invite code with a close button and an invite button. The code is
 * stored by the constructor and written into the view in onCreate, once the layout exists. The
 * invite button calls the optional listener and then dismisses; the close button only dismisses.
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
 * Shows the invite code just activated. The invite button reports to the listener and closes.
 */
public class ActivationCodeDialog extends Dialog {
    public BaseActivity context;
    public TextView tv_code;
    public TextView tv_dismiss;
    public TextView tv_submit;

    /**
     * Held until onCreate, because the TextView does not exist before setContentView.
     */
    private String code;

    public OnActivationCodeClickListener onActivationCodeClickListener;

    public void setOnActivationCodeClickListener(OnActivationCodeClickListener onActivationCodeClickListener) {
        this.onActivationCodeClickListener = onActivationCodeClickListener;
    }

    public ActivationCodeDialog(BaseActivity context, String code) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activation_code);
        // Taps outside do not close it; only the two buttons or the back key do.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_code.setText(code);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When preventFastClick returns false, nothing happens and the dialog stays open.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The listener runs before dismiss, so the host acts while the dialog is still
                // showing. Without a listener, the button just closes it.
                if (onActivationCodeClickListener != null) {
                    onActivationCodeClickListener.onInvitation();
                }
                dismiss();
            }
        });
    }

    public interface OnActivationCodeClickListener {
        void onInvitation();
    }
}
