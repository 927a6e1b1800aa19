package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

/**
 * Tells what commission rights still need: an activated invite code, a bound friend's code and
 * two invited friends. Its only button closes it.
 */
public class ActivationCommissionDialog extends Dialog {
    public BaseActivity context;
    public TextView tv_submit;

    public ActivationCommissionDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activation_commission);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
