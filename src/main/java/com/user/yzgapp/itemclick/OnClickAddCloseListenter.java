package com.user.yzgapp.itemclick;

import android.view.View;

/**
 * Plus or minus clicked on a cart line; flag 2 adds one, flag 1 takes one away.
 */
public interface OnClickAddCloseListenter {
    void onItemClick(View view, int flag, int groupPos, int childPos, int count);
}
