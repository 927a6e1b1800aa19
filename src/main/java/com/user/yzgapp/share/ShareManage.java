/*
 * Static helpers that build share requests for the WeChat, QQ, QZone and Weibo SDKs. The WeChat
 * and Weibo paths start a thread because image() waits on a Glide download. WeChat sends from that
 * thread, while Weibo hands its message back to the UI thread for the handler. QQ and QZone pass
 * the picture URL to the SDK as text and run on the caller's thread. image() falls back to a
 * bundled drawable whenever the URL is blank or the download fails.
 */
package com.user.yzgapp.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.user.yzgapp.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Shares a web link to WeChat (friends or Moments), QQ, QZone or Weibo. Pictures given by URL
 * are downloaded on a worker thread first; without one the app's share picture is used.
 */
public class ShareManage {

    /**
     * Used for both width and height, so the WeChat thumbnail is always square.
     */
    private static final int THUMB_SIZE = 150;//微信缩略图边长

    /**
     * @param isSession  true 发给微信好友，false 分享到朋友圈
     * @param localImage true 用应用自带的分享图作缩略图，false 用 imageUrl 的图
     */
    public static void share2Wx(final Context context, final IWXAPI api, final boolean isSession, final boolean localImage,
                                final String url, final String title, final String description, final String imageUrl) {
        // A worker thread is needed because image() blocks on Glide's get(), which Glide refuses
        // to run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                // A null URL makes image() return the bundled picture. The bitmap is then scaled
                // to 150 by 150 without keeping its ratio, so a 600 by 300 picture shrinks four
                // times in width but only twice in height.
                msg.setThumbImage(Bitmap.createScaledBitmap(image(context, localImage ? null : imageUrl), THUMB_SIZE, THUMB_SIZE, true));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The time suffix gives each request its own transaction id.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                // isSession picks a chat with friends; otherwise the link goes to Moments.
                req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }).start();
    }

    public static void shareToQQ(Tencent tencent, Activity activity, String title, String summary, String targetUrl,
                                 String imageUrl, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // A blank URL leaves the picture key out, so QQ shares without a picture; no bundled
        // fallback is used here.
        if (StringUtils.isNotBlank(imageUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }
        tencent.shareToQQ(activity, params, listener);
    }

    public static void shareToQZone(Tencent tencent, Activity activity, String title, String summary, String targetUrl,
                                    String imageUrl, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // QZone takes a list of pictures.
        ArrayList<String> images = new ArrayList<>();
        // With a blank URL the list is put in empty, not left out.
        if (StringUtils.isNotBlank(imageUrl)) {
            images.add(imageUrl);
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        tencent.shareToQzone(activity, params, listener);
    }

    /**
     * @param textOnly true 只分享文字和链接，false 带上 imageUrl 的图
     */
    public static void shareToWeiBo(final Activity activity, final boolean textOnly, final String imageUrl, final String title,
                                    final String text, final String url, final WbShareHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeiboMultiMessage message = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                textObject.title = title;
                // The link is appended to the text, e.g. text "Look" and url "U" give "Look U".
                textObject.text = text + " " + url;
                textObject.actionUrl = url;
                message.textObject = textObject;
                // Only a non-blank URL adds a picture, so a blank one gives no bundled fallback on
                // this path. A failed download still yields the bundled picture through image().
                if (!textOnly && StringUtils.isNotBlank(imageUrl)) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(image(activity, imageUrl));
                    message.imageObject = imageObject;
                }
                // The message is built off the UI thread, but shareMessage is called on it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.shareMessage(message, false);
                    }
                });
            }
        }).start();
    }

    /**
     * The picture at url (a worker-thread call), or the app's share picture when there is none
     * or it can't be loaded.
     */
    private static Bitmap image(Context context, String url) {
        if (StringUtils.isNotBlank(url)) {
            try {
                // The application context keeps this blocking load independent of any activity's
                // lifecycle. get() waits until the whole download is done.
                return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the URL is blank or when any exception, including an interrupt, was thrown
        // while loading.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_image);
    }
}
