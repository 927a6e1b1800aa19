/*
 * Turns the QQ SDK's three share callbacks into a centered toast on the given activity: success,
 * failure or cancel. The response and error details are not read.
 */
package com.user.yzgapp.share;

import android.app.Activity;

import com.garnovan.jltools.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ and QZone share answers, shown as a toast on the sharing screen.
 */
public class BaseUiListener implements IUiListener {

    /**
     * The activity the toasts are shown on.
     */
    private Activity activity;

    public BaseUiListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showCenterToast(activity, "分享成功");
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showCenterToast(activity, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showCenterToast(activity, "分享取消");
    }
}
