package com.user.yzgapp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView of the chosen shop's address in ChooseShopDialog.
 */
public class TextViewDrawableView extends AppCompatTextView {

    public TextViewDrawableView(Context context) {
        super(context);
    }

    public TextViewDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
