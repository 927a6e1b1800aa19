/*
 * Shows one image that dismisses the dialog when tapped; there is no callback, so the dialog only
 * informs and closes.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class NewUserDialog extends Dialog{

    private BaseActivity context;

    private ImageView iv_new_user_submit;

    public NewUserDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user);
        // Outside touches are ignored, so the image tap is what closes it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        iv_new_user_submit=(ImageView)findViewById(R.id.iv_new_user_submit);

        iv_new_user_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when FastClickUtils.preventFastClick returns false.
                if (!FastClickUtils.preventFastClick()){
                    return;
                }
               dismiss();
            }
        });
    }
}
