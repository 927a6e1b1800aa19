/*
 * Keeps the item list inside the adapter, where getItemCount and getItem read it; subclasses
 * supply the view holders and the binding.
 */
package com.garnovan.jltools.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over its own mutable list.
 */
public abstract class JlBaseRcAdpater<T> extends RecyclerView.Adapter<JlRcViewHodler> {

    private final List<T> mItems = new ArrayList<>();

    /**
     * Returns the live list, so callers that change it must also call the adapter's notify
     * methods.
     */
    public List<T> getmItems() {
        return mItems;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
