/*
 * Shows a single image in a dialog that closes when that image is tapped; it offers no callback,
 * so callers learn of closing only through Dialog's own listeners.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class EarningPromptBoxDialog extends Dialog{

    private ImageView iv_earning_prompt_box;

    private BaseActivity context;

    public EarningPromptBoxDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earning_prompt_box);
        // Outside taps do not dismiss, so tapping the image is the on-screen way to close.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        iv_earning_prompt_box=(ImageView)findViewById(R.id.iv_earning_prompt_box);

        iv_earning_prompt_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtils.preventFastClick rejects are ignored.
                if (!FastClickUtils.preventFastClick()){
                    return;
                }
                dismiss();
            }
        });
    }
}
