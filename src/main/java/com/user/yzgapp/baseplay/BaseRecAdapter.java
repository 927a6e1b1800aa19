package com.user.yzgapp.baseplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a given list: subclasses build their holder with onCreateHolder (rows inflated
 * through getViewByRes) and fill it in onHolder.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {

    private List<T> dataList;
    protected Context context;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public abstract void onHolder(K holder, T data, int position);

    public abstract K onCreateHolder();

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        this.context = parent.getContext();
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onHolder(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Inflates a row into the list's parent without attaching it, so its layout params are set.
     */
    protected View getViewByRes(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }
}
