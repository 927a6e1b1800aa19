/*
 * Shows a bare spinning ProgressBar in a dialog with no title and a see-through window background.
 */
package com.garnovan.jltools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * 加载中
 */
public class DataProgressDialog extends Dialog {

    public DataProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be removed before setContentView, or Android throws.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
