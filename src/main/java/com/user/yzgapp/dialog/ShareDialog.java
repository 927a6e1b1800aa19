/*
 * Offers five share targets. Each one's click handler drops taps that FastClickUtils rejects,
 * calls the matching OnShareClickListener method if a listener is set, and then dismisses. Unlike
 * the other dialogs in this package, a tap outside closes it, and that path calls no share method.
 * Every click handler follows the same order of throttle check, callback and dismiss, so the
 * listener runs while the dialog is still showing.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.tortalia.common.BaseActivity;

public class ShareDialog extends Dialog {

    public BaseActivity context;

    public OnShareClickListener onShareClickListener;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public ShareDialog(BaseActivity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Outside taps dismiss without any callback, so a listener cannot tell that path from the
        // back key.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // Each target view maps to exactly one interface method; with no listener set, any tap
        // just closes the dialog.
        findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onWechat();
                }
                // Dismiss runs even when no listener is set, so the dialog always closes after an
                // accepted tap.
                dismiss();
            }
        });

        findViewById(R.id.tv_wechat_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onWechatFriends();
                }
                dismiss();
            }
        });

        // The QQ and QZone buttons are separate views calling separate methods, so one listener
        // can tell the two targets apart.
        findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onQQ();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onQZone();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onWeiBo();
                }
                dismiss();
            }
        });
    }

    /**
     * Implementers must provide all five methods, and only the one matching the tapped view is
     * called per accepted tap.
     */
    public interface OnShareClickListener {
        //微信
        void onWechat();

        //微信朋友圈
        void onWechatFriends();

        //QQ
        void onQQ();

        //QQ空间
        void onQZone();

        //微博
        void onWeiBo();
    }
}
