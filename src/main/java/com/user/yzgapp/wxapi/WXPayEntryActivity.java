/*
 * Receives WeChat Pay callbacks. On success it tells any open ConfirmOrderActivity and
 * OrderDetailsActivity through their static instance fields, then shows a toast and closes. Intent
 * handling in onCreate and onNewIntent works as in the share entry activity. A response that is
 * not a pay response gets no toast and does not close the page.
 */
package com.user.yzgapp.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.garnovan.jltools.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.user.yzgapp.ac.orders.ConfirmOrderActivity;
import com.user.yzgapp.ac.orders.OrderDetailsActivity;
import com.tortalia.common.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Re-handles the new intent so a reused instance also reports the newest payment result.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only COMMAND_PAY_BY_WX responses are handled here. Any other type falls through, leaving
        // the page open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode 0 counts as paid. Every other code, including a user cancel, shows
            // "支付失败" and notifies no page.
            if (resp.errCode == 0) {
                // The two pages are checked separately. If both are alive, both get successPay; a
                // null instance is skipped.
                if (ConfirmOrderActivity.instance != null) {
                    ConfirmOrderActivity.instance.successPay();
                }
                if (OrderDetailsActivity.instance != null) {
                    OrderDetailsActivity.instance.successPay();
                }
                ToastUtils.showCenterToast(this, "支付成功");
            } else {
                ToastUtils.showCenterToast(this, "支付失败");
            }
            finish();
        }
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
        xqtitle_textview.setText("支付结果");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }
}
