package com.garnovan.jltools;

import android.support.v4.app.Fragment;

/**
 * A fragment shown as a page of the main tabs.
 */
public abstract class JlBaseFragment extends Fragment {

    /**
     * 切换到此页面时调用
     */
    public void pageSelected() {
    }
}
