package com.user.yzgapp.itemclick;

import android.view.View;

/**
 * Delete clicked on a cart line.
 */
public interface OnClickDeteleListener {
    void onDetele(View view, int groupPos, int childPos);
}
