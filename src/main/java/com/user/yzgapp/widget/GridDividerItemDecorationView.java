/*
 * Reserves the gaps between grid cells and paints them. getItemOffsets splits each gap between the
 * two neighbouring cells, and onDraw fills the reserved space around every visible child with the
 * paint colour.
 */
package com.user.yzgapp.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of dividerSize px between the cells of a grid (none at its outer edges), painted in color.
 */
public class GridDividerItemDecorationView extends RecyclerView.ItemDecoration {

    private int dividerSize;
    private Paint paint = new Paint();

    public GridDividerItemDecorationView(int dividerSize, int color) {
        this.dividerSize = dividerSize;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager; the column is worked out as if every
        // item takes one span.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Every cell gives up the same width to the gaps, so the columns stay equal.
        outRect.left = column * dividerSize / spanCount;
        // With spanCount 3 and dividerSize 9, columns 0, 1 and 2 get left/right 0/6, 3/3 and 6/0.
        // That is six px per cell, and 6+3 or 3+6 makes each 9 px gap.
        outRect.right = dividerSize - (column + 1) * dividerSize / spanCount;
        // Only rows after the first get a top gap, so the grid has none at its top edge.
        outRect.top = position >= spanCount ? dividerSize : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = layoutManager.getDecoratedLeft(child);
            int top = layoutManager.getDecoratedTop(child);
            int right = layoutManager.getDecoratedRight(child);
            int bottom = layoutManager.getDecoratedBottom(child);
            // Decorated bounds include the offsets, so these three rects cover the space above,
            // left of and right of the child.
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getTop(), child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), child.getTop(), right, bottom, paint);
        }
    }
}
