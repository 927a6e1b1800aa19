// Stand-in for the Weibo SDK 4.x TextObject (the SDK is not served here): the text part of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String title;
    public String text;
    public String actionUrl;
}
