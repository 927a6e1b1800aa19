/*
 * Dialog with a text field for an invite code, plus cancel and submit buttons. Submit trims the
 * text and refuses a blank code with a toast, keeping the dialog open. Otherwise it hands the code
 * to the optional listener and dismisses; the dialog checks nothing beyond blankness.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Takes a friend's invite code. Submit passes the typed code to the listener and closes; the
 * server judges the code.
 */
public class BindInvitationCodeDialog extends Dialog {
    public BaseActivity context;
    public EditText et_code;
    public TextView tv_dismiss;
    public TextView tv_submit;

    public OnBindInvitationClickListener onBindInvitationClickListener;

    public void setOnBindInvitationClickListener(OnBindInvitationClickListener onBindInvitationClickListener) {
        this.onBindInvitationClickListener = onBindInvitationClickListener;
    }

    public BindInvitationCodeDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_invitation_code);
        // Outside taps do not close it, so typed text stays until a button or the back key is
        // pressed.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        et_code = (EditText) findViewById(R.id.et_code);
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
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Trimming strips outer spaces, e.g. "  AB12 " becomes "AB12". A field holding
                // only spaces becomes empty and is caught next.
                String code = et_code.getText().toString().trim();
                if (StringUtils.isBlank(code)) {
                    ToastUtils.showCenterToast(context, "邀请码不能为空");
                    // The dialog stays open here so a code can still be typed.
                    return;
                }
                // Without a listener, a valid code is dropped and the dialog still closes.
                if (onBindInvitationClickListener != null) {
                    onBindInvitationClickListener.onBind(code);
                }
                dismiss();
            }
        });
    }

    public interface OnBindInvitationClickListener {
        void onBind(String code);
    }
}
