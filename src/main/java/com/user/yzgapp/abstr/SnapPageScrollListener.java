package com.user.yzgapp.abstr;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Page callbacks, as a ViewPager gives them, for a RecyclerView paged by a PagerSnapHelper with a
 * LinearLayoutManager: onPageScrolled while it moves, onPageSelected once a new page has settled
 * (also for the first page, after the first layout).
 */
public abstract class SnapPageScrollListener extends RecyclerView.OnScrollListener {

    private int selected = RecyclerView.NO_POSITION;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            select(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View page = layoutManager.findViewByPosition(position);
        if (page == null) {
            return;
        }
        boolean vertical = layoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        int size = vertical ? page.getHeight() : page.getWidth();
        int offset = vertical ? -page.getTop() : -page.getLeft();
        onPageScrolled(position, size == 0 ? 0 : (float) offset / size, offset);
        // A layout or a jump without scrolling (scrollToPosition) reports here with the list idle.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            select(recyclerView);
        }
    }

    private void select(RecyclerView recyclerView) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION && position != selected) {
            selected = position;
            onPageSelected(position);
        }
    }

    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
