package com.user.yzgapp.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip of a ViewPager: one tab per page title, of equal width. The title colour fades
 * from the selected colour to the normal one while the pages scroll; a tap on a tab opens its page.
 */
public class GradientTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#9372E6");
    private static final int NORMAL_COLOR = Color.parseColor("#4A4A4A");

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public GradientTabLayout(Context context) {
        this(context, null);
    }

    public GradientTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first. The page listener is
     * added, so the pager's other listeners stay.
     */
    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0 && position + 1 < getChildCount()) {
                    setTabColor(position, (int) evaluator.evaluate(positionOffset, SELECTED_COLOR, NORMAL_COLOR));
                    setTabColor(position + 1, (int) evaluator.evaluate(positionOffset, NORMAL_COLOR, SELECTED_COLOR));
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            setTabColor(i, i == position ? SELECTED_COLOR : NORMAL_COLOR);
            ((TextView) getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void setTabColor(int position, int color) {
        ((TextView) getChildAt(position)).setTextColor(color);
    }
}
