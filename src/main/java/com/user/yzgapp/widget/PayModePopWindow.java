package com.user.yzgapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup shown at the bottom of the screen, built with newBuilder(); its inflated layout is
 * handed to the ViewClickListener once, before it shows. With background dark on, the
 * activity's window is dimmed to the given alpha until the popup is dismissed.
 */
public class PayModePopWindow extends PopupWindow {

    private final Builder builder;
    private final Activity activity;

    private PayModePopWindow(Context context, Builder builder) {
        super(LayoutInflater.from(context).inflate(builder.layoutResId, null), builder.width, builder.height, true);
        this.builder = builder;
        this.activity = context instanceof Activity ? (Activity) context : null;
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        setBackgroundDrawable(builder.background);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        if (builder.listener != null) {
            builder.listener.getChildView(this, getContentView(), builder.layoutResId);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 从底部弹出
     */
    public void showAsBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        if (builder.backgroundDark) {
            setWindowAlpha(builder.backgroundAlpha);
        }
    }

    private void setWindowAlpha(float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface ViewClickListener {
        void getChildView(PopupWindow mPopupWindow, View view, int layoutResId);
    }

    public static class Builder {
        private int layoutResId;
        private int animationStyle;
        private Drawable background;
        private int width;
        private int height;
        private ViewClickListener listener;
        private boolean backgroundDark;
        private float backgroundAlpha = 1f;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public PayModePopWindow build(Context context) {
            return new PayModePopWindow(context, this);
        }
    }
}
