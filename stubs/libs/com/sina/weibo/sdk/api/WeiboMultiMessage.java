// Stand-in for the Weibo SDK 4.x WeiboMultiMessage (the SDK is not served here): text and picture of a share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
