/*
 * Only wraps a row view; BaseRecAdapter subclasses return it from onCreateHolder.
 */
package com.user.yzgapp.baseplay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of BaseRecAdapter's rows.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
