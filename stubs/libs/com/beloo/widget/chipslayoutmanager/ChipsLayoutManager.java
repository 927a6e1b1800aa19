// Stand-in for ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager, not served): a small flow layout
// for a support RecyclerView with the builder calls the app makes.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;

import java.util.ArrayList;
import java.util.List;

/**
 * Places items left to right and moves an item to the next row when it does not fit or the row
 * breaker ends the row; rows scroll vertically. Every item is laid out at once, which suits the
 * short chip lists it is used for.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    private int childGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver gravityResolver;
    private IRowBreaker rowBreaker;
    private boolean scrollingEnabled = true;

    private int contentHeight;
    private int scrollY;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setRowBreaker(IRowBreaker breaker) {
            rowBreaker = breaker;
            return this;
        }

        /** Accepted; rows are always laid out horizontally */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** Accepted; items are always packed at the row's start */
        public Builder setRowStrategy(int strategy) {
            return this;
        }

        /**
         * Ignored here; in ChipsLayoutManager this chooses whether the row strategy also applies
         * to the last row.
         */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        List<View> row = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = width(view);
            if (!row.isEmpty() && (x + w > right || (rowBreaker != null && rowBreaker.isItemBreakRow(i - 1)))) {
                placeRow(row, y, rowHeight);
                y += rowHeight;
                x = left;
                rowHeight = 0;
                row.clear();
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutDecorated(view, x + lp.leftMargin, y, x + lp.leftMargin + getDecoratedMeasuredWidth(view), y + getDecoratedMeasuredHeight(view));
            row.add(view);
            x += w;
            rowHeight = Math.max(rowHeight, height(view));
        }
        placeRow(row, y, rowHeight);
        contentHeight = y + rowHeight + getPaddingBottom();
        scrollY = Math.min(scrollY, Math.max(0, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollY);
    }

    /** Moves each item of a finished row down to its vertical gravity within the row's height */
    private void placeRow(List<View> row, int top, int rowHeight) {
        for (View view : row) {
            int position = getPosition(view);
            int gravity = (gravityResolver != null ? gravityResolver.getItemGravity(position) : childGravity) & Gravity.VERTICAL_GRAVITY_MASK;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int free = rowHeight - height(view), offset = lp.topMargin;
            if (gravity == Gravity.BOTTOM) {
                offset += free;
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                offset += free / 2;
            }
            view.offsetTopAndBottom(top + offset - getDecoratedTop(view));
        }
    }

    private int width(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int height(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxScroll = Math.max(0, contentHeight - getHeight());
        int delta = Math.max(-scrollY, Math.min(dy, maxScroll - scrollY));
        scrollY += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
