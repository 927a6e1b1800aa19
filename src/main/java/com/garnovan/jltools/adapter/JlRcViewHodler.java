package com.garnovan.jltools.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * View holder that finds and caches the views of its item; null when the id is absent.
 */
public class JlRcViewHodler extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public JlRcViewHodler(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
