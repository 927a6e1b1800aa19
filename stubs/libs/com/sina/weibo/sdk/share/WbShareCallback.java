// Stand-in for the Weibo SDK 4.x WbShareCallback (the SDK is not served here): the answer to a Weibo share.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
