/*
 * Receives WeChat SDK callbacks for a share, shows a toast for the result and closes. onCreate
 * creates the API object and hands it the launching intent. onNewIntent does the same for an
 * intent delivered to an instance that is already running. onResp always finishes the activity.
 */
package com.user.yzgapp.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.garnovan.jltools.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.common.BaseActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // The SDK parses the intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns the newest callback rather than
        // the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat to the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only denied, success and cancel get a toast. Any other code finishes without a message.
        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showCenterToast(this,"分享被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showCenterToast(this,"分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showCenterToast(this,"分享被取消");
                break;
        }
        finish();
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text as a side effect, then leaves the visibility decision to the base
        // class.
        xqtitle_textview.setText("分享结果");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }
}
