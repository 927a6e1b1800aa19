package com.user.yzgapp.itemclick;

import android.view.View;

/**
 * The cart changed, so the total price must be worked out again.
 */
public interface OnItemMoneyClickListener {
    void onItemClick(View view, int position);
}
