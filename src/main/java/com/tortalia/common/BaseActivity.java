package com.tortalia.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnovan.jltools.dialog.DataProgressDialog;
import com.user.yzgapp.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: the shared title bar above the screen's layout, view binding, the
 * loading dialog of running requests and the bus registration pair.
 */
public class BaseActivity extends AppCompatActivity {

    protected BaseActivity xqBaseActivity;
    protected TextView xqtitle_textview;
    protected TextView xqtitle_left_textview;
    protected View xqtitle_left_layout;
    protected RelativeLayout xqtitle_right_layout;
    protected View title_bottom_line;

    private Unbinder unbinder;
    private DataProgressDialog progressDialog;
    private final List<Disposable> requests = new ArrayList<>();
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xqBaseActivity = this;
        registObservable();
    }

    /**
     * The layout goes below the title bar; views are bound before the title bar hooks run.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.xq_activity_base);
        ViewGroup content = findViewById(R.id.xq_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        xqtitle_textview = findViewById(R.id.xqtitle_textview);
        xqtitle_left_textview = findViewById(R.id.xqtitle_left_textview);
        xqtitle_left_layout = findViewById(R.id.xqtitle_left_layout);
        xqtitle_right_layout = findViewById(R.id.xqtitle_right_layout);
        title_bottom_line = findViewById(R.id.title_bottom_line);
        xqtitle_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBarBackButonClick();
            }
        });
        unbinder = ButterKnife.bind(this);
        View titleBar = findViewById(R.id.xqtitle_bar);
        titleBar.setVisibility(showTitleBar() ? View.VISIBLE : View.GONE);
        titleBar.setBackgroundColor(getTitlBarColor());
        afterSetContentView();
    }

    protected void afterSetContentView() {
    }

    /**
     * 修改titlebar
     * @return false 不显示标题栏
     */
    protected boolean showTitleBar() {
        return true;
    }

    /**
     * 修改titlebar背景颜色
     */
    protected int getTitlBarColor() {
        return Color.WHITE;
    }

    /**
     * @return true 开启右滑返回功能 (no swipe-back layer is in this build: the hook is kept for
     * the screens that set it)
     */
    protected boolean enableSwipeBack() {
        return false;
    }

    /**
     * Android issue 5497 concerns full-screen windows; this theme is not full screen, so the
     * hook has nothing to fix here.
     */
    protected boolean needFixAnroid54971() {
        return true;
    }

    public void titleBarBackButonClick() {
        onBackPressed();
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * 注册事件
     */
    protected void registObservable() {
    }

    /**
     * 取消事件
     */
    public void unRegistObservable() {
    }

    public boolean isXqAcDestroy() {
        return destroyed;
    }

    /**
     * Shows the loading dialog; cancelling it stops the running requests.
     */
    public void showProgressBar(Disposable d) {
        requests.add(d);
        if (progressDialog == null) {
            progressDialog = new DataProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(dialog -> {
                for (Disposable request : requests) {
                    request.dispose();
                }
                requests.clear();
            });
        }
        if (!progressDialog.isShowing() && !isFinishing() && !destroyed) {
            progressDialog.show();
        }
    }

    public void hiddenProgressBar() {
        // Once hidden, the dialog can no longer cancel the requests it was shown for.
        requests.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        hiddenProgressBar();
        unRegistObservable();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
