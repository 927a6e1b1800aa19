package com.user.yzgapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that slides left to show the button behind it. The first child is the button at the
 * right edge, the second the row itself on top of it. Let go past half the button's width and the
 * row stays open.
 */
public class SwipeItemLayoutView extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private OnSwipeStatusListener onSwipeStatusListener;
    private Status status = Status.Close;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeItemLayoutView(Context context) {
        this(context, null);
    }

    public SwipeItemLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The row takes the touches over it; the button behind gets only those where it shows.
        getChildAt(1).setClickable(true);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener onSwipeStatusListener) {
        this.onSwipeStatusListener = onSwipeStatusListener;
    }

    public void setStatus(final Status status, boolean smooth) {
        float target = status == Status.Open ? -getChildAt(0).getWidth() : 0;
        if (!smooth) {
            getChildAt(1).animate().cancel();
            getChildAt(1).setTranslationX(target);
            changeStatus(status);
            return;
        }
        if (onSwipeStatusListener != null) {
            if (status == Status.Open) {
                onSwipeStatusListener.onStartOpenAnimation();
            } else {
                onSwipeStatusListener.onStartCloseAnimation();
            }
        }
        getChildAt(1).animate().translationX(target).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                changeStatus(status);
            }
        });
    }

    private void changeStatus(Status status) {
        if (this.status != status) {
            this.status = status;
            if (onSwipeStatusListener != null) {
                onSwipeStatusListener.onStatusChanged(status);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    float x = startTranslation + ev.getX() - downX;
                    getChildAt(1).setTranslationX(Math.max(-getChildAt(0).getWidth(), Math.min(0, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setStatus(-getChildAt(1).getTranslationX() > getChildAt(0).getWidth() / 2f ? Status.Open : Status.Close, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void start(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startTranslation = getChildAt(1).getTranslationX();
        dragging = false;
    }

    /**
     * A move wider than the touch slop and wider than it is tall starts a drag, which the list
     * around the row may then no longer take over.
     */
    private void checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
