/*
 * Shows a phone number with cancel and submit buttons. The constructor stores the number, which
 * initView writes into tv_phone. Submit calls OnServicePhoneClickListener.onPhone, if one is set,
 * and then dismisses; cancel only dismisses. The dialog places no call itself, so any dialing is
 * up to the listener.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class ServicePhoneDialog extends Dialog {
    public BaseActivity context;
    public TextView tv_dismiss;
    public TextView tv_submit;
    public TextView tv_phone;

    /**
     * Shown exactly as given, with no formatting or validation.
     */
    private String phone;

    public OnServicePhoneClickListener onServicePhoneClickListener;

    public void setOnServicePhoneClickListener(OnServicePhoneClickListener onServicePhoneClickListener) {
        this.onServicePhoneClickListener = onServicePhoneClickListener;
    }

    public ServicePhoneDialog(BaseActivity context, String phone) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.phone=phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_phone);
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        tv_phone.setText(phone);
        // Neither button goes through FastClickUtils, so rapid taps reach the handler.
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss; with no listener, submit simply closes the
                // dialog.
                if (onServicePhoneClickListener != null) {
                    onServicePhoneClickListener.onPhone();
                }
                dismiss();
            }
        });
    }

    /**
     * Callback for the submit button; no number is passed, so the listener must keep its own copy.
     */
    public interface OnServicePhoneClickListener {
        void onPhone();
    }

}
