package com.user.yzgapp.itemclick;

import android.view.View;

/**
 * A cart line was ticked or unticked.
 */
public interface OnClickListenterModel {
    void onItemClick(boolean isChecked, View view, int groupPos, int childPos);
}
