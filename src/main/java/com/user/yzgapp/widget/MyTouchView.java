package com.user.yzgapp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A floating button that can be dragged anywhere inside its parent. A tap that is not a drag
 * reports onTouch.
 */
public class MyTouchView extends AppCompatTextView {

    public interface OnClickTouchViewListener {
        void onTouch();
    }

    private OnClickTouchViewListener onClickTouchViewListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean moved;

    public MyTouchView(Context context) {
        this(context, null);
    }

    public MyTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickTouchViewListener(OnClickTouchViewListener onClickTouchViewListener) {
        this.onClickTouchViewListener = onClickTouchViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates, because the view itself moves under the finger.
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    View parent = (View) getParent();
                    // Kept inside the parent.
                    setTranslationX(Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), startX + dx)));
                    setTranslationY(Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), startY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (onClickTouchViewListener != null) {
            onClickTouchViewListener.onTouch();
        }
        return true;
    }
}
