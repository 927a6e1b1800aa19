/*
 * Shows a two-button prompt: the cancel button only dismisses, while the submit button calls
 * OnDeletedOrderClickListener.onDeleted, if one is set, and then dismisses. Neither button passes
 * through FastClickUtils, so quick repeated taps are not filtered here.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class DeletedOrderDialog extends Dialog {
    public BaseActivity context;
    public TextView tv_dismiss;
    public TextView tv_submit;

    public OnDeletedOrderClickListener onDeletedOrderClickListener;

    public void setOnDeletedOrderClickListener(OnDeletedOrderClickListener onDeletedOrderClickListener) {
        this.onDeletedOrderClickListener = onDeletedOrderClickListener;
    }

    public DeletedOrderDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deleted_order);
        // Touching outside does not close the dialog.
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
                // The callback runs before dismiss, so it still sees the dialog showing; with no
                // listener set, submit acts like cancel.
                if (onDeletedOrderClickListener != null) {
                    onDeletedOrderClickListener.onDeleted();
                }
                dismiss();
            }
        });
    }

    /**
     * Single callback raised by the submit button.
     */
    public interface OnDeletedOrderClickListener {
        void onDeleted();
    }

}
