package com.user.yzgapp.itemclick;

import android.view.View;

/**
 * A shop group of the cart was ticked or unticked.
 */
public interface OnViewItemClickListener {
    void onItemClick(boolean isChecked, View view, int position);
}
