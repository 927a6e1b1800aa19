/*
 * Fragment base that binds the inflated layout's views before any hook runs, so afteronCreateView
 * and registObservable may use bound fields. onDestroyView calls unRegistObservable while the
 * views are still bound, and only then unbinds them.
 */
package com.tortalia.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnovan.jltools.JlBaseFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: inflates frgLayoutId, binds its views, then calls afteronCreateView
 * and registObservable; the view's end unregisters and unbinds.
 */
public abstract class BaseFragment extends JlBaseFragment {

    private Unbinder unbinder;

    /**
     * 设置layoutId
     */
    public abstract int frgLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(frgLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        afteronCreateView();
        registObservable();
        return view;
    }

    public void afteronCreateView() {
    }

    /**
     * 监听事件
     */
    public void registObservable() {
    }

    /**
     * 取消观察
     */
    public void unRegistObservable() {
    }

    public BaseActivity getBaseActivity() {
        // Casts the host, so it throws when the host is another activity type and returns null
        // while the fragment is detached.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        unRegistObservable();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
