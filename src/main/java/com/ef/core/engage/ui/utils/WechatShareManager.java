/*
 * Wraps the WeChat OpenSDK IWXAPI in a process-wide singleton that registers the app, starts an
 * OAuth login and sends text, image or web-page share requests. The first getInstance call builds
 * the API handle from the application context. It also registers a broadcast receiver that
 * registers the app again whenever WeChat sends its refresh action. To share, a caller gets a
 * content holder from one of the getShareContent factory methods, then passes it with a scene
 * value to the matching share method, which wraps it in a WXMediaMessage inside a
 * SendMessageToWX.Req. Each holder kind is cached in a field and overwritten by the next factory
 * call, so a holder returned earlier sees the new values too.
 */
package com.ef.core.engage.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareManager {
    public static final String WECHAT_OAUTH_CODE = "wx_auth_code";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";
    public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";
    /**
     * Scene values passed as the way argument of the share methods and copied into req.scene. They
     * match the SDK's session (0) and timeline (1) scene constants.
     */
    public static final int WECHAT_SHARE_TYPE_TALK = 0;
    public static final int WECHAT_SHARE_TYPE_FRENDS = 1;
    /**
     * Share-way codes returned by each holder's getShareWay. None of the share methods here reads
     * them; they only label the holder kind.
     */
    public static final int WECHAT_SHARE_WAY_TEXT = 1;
    public static final int WECHAT_SHARE_WAY_PICTURE = 2;
    public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;
    private static final int THUMB_SIZE = 150;

    /**
     * The single shared instance, created lazily in getInstance and never reset here.
     */
    private static WechatShareManager mInstance;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an Activity reachable.
     */
    private Context mContext;
    private IWXAPI mWXApi;
    /**
     * Cached holders, one per content kind, reused and overwritten by the factory methods below.
     */
    private ShareContentPicture mShareContentPicture;
    private ShareContentText mShareContentText;
    private ShareContentWebpage mShareContentWebpag;

    private WechatShareManager(Context context) {
        mContext = context.getApplicationContext();
        initWechatShare(mContext);
    }

    /**
     * Builds a transaction id by appending the current time in milliseconds to the prefix. For
     * example, prefix "webpage" at time 12345 gives "webpage12345"; a null prefix gives just
     * "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Lazy singleton accessor. The context is used only on the first call; later calls return the
     * existing instance and ignore their argument.
     */
    public static WechatShareManager getInstance(@NonNull Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * Creates the API handle only if none exists; the false argument turns off the SDK's signature
     * check. The app id is then registered with WeChat.
     */
    private void initWechatShare(Context context) {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false);
        }
        mWXApi.registerApp(WECHAT_APP_ID);

        // Registers the same app id again each time WeChat sends its refresh broadcast. The
        // receiver is registered on the application context passed in.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mWXApi.registerApp(WECHAT_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Image share content: a file path for the full image and a drawable resource id used for the
     * thumbnail.
     */
    public class ShareContentPicture {
        private String bitmapPath;
        private int pictureResource;

        public ShareContentPicture(final String bitmapPath, final int pictureResource) {
            this.bitmapPath = bitmapPath;
            this.pictureResource = pictureResource;
        }

        protected String getPicture() {
            return bitmapPath;
        }

        protected int getPictureResource() {
            return pictureResource;
        }

        public void setPicturePath(final String contentPicturePath) {
            bitmapPath = contentPicturePath;
        }

        public void setPictureResource(int trialDialogBackground) {
            pictureResource = trialDialogBackground;
        }

        protected int getShareWay() {
            return WECHAT_SHARE_WAY_PICTURE;
        }

    }

    /**
     * Decodes only the resource id and ignores the path. Returns null if the resource cannot be
     * decoded as a bitmap.
     */
    public Bitmap getPicture(ShareContentPicture shareContentPicture) {
        return BitmapFactory.decodeResource(mContext.getResources(), shareContentPicture.getPictureResource());
    }

    /**
     * Returns the single cached picture holder, creating it on first use. Later calls overwrite
     * its path and resource, so every earlier reference to it carries the new values.
     */
    public ShareContentPicture getShareContentPicture(final String bitmapPath, final int pictureResource) {
        if (mShareContentPicture == null) {
            mShareContentPicture = new ShareContentPicture(bitmapPath, pictureResource);
        } else {
            mShareContentPicture.setPicturePath(bitmapPath);
            mShareContentPicture.setPictureResource(pictureResource);
        }

        return mShareContentPicture;
    }

    /**
     * Text share content. The title becomes the message title, and the content becomes both the
     * text and the description.
     */
    public class ShareContentText {
        private String content;
        private String title;

        public ShareContentText(final String content, final String title) {
            this.content = content;
            this.title = title;
        }

        protected String getContent() {
            return content;
        }

        protected String getTitle() {
            return title;
        }

        protected int getShareWay() {
            return WECHAT_SHARE_WAY_TEXT;
        }
    }

    /**
     * Follows the same reuse rule as the picture holder, but writes the fields directly because
     * this holder has no setters.
     */
    public ShareContentText getShareContentText(final String shareContent, final String title) {
        if (mShareContentText == null) {
            mShareContentText = new ShareContentText(shareContent, title);
        } else {
            mShareContentText.content = shareContent;
            mShareContentText.title = title;
        }

        return mShareContentText;
    }

    /**
     * Web-page share content: the link, title, description and a drawable id for the thumbnail.
     */
    public class ShareContentWebpage {
        private String title;
        private String content;
        private String url;
        private int icon;

        public ShareContentWebpage(final String title, final String content, final String url, final int icon) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.icon = icon;
        }

        protected String getContent() {
            return this.content;
        }

        protected int getIcon() {
            return this.icon;
        }

        protected String getTitle() {
            return this.title;
        }

        protected String getURL() {
            return this.url;
        }

        public void setContent(final String content) {
            this.content = content;
        }

        public void setIcon(final int icon) {
            this.icon = icon;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        protected int getShareWay() {
            return WECHAT_SHARE_WAY_WEBPAGE;
        }
    }

    /**
     * Returns the cached web-page holder, creating it on first use and otherwise overwriting all
     * four fields in place.
     */
    public ShareContentWebpage getShareContentWebpag(final String title, final String content, final String url, final int urlIcon) {
        if (mShareContentWebpag == null) {
            mShareContentWebpag = new ShareContentWebpage(title, content, url, urlIcon);
        } else {
            mShareContentWebpag.setIcon(urlIcon);
            mShareContentWebpag.setTitle(title);
            mShareContentWebpag.setUrl(url);
            mShareContentWebpag.setContent(content);
        }

        return mShareContentWebpag;
    }

    /**
     * Forwards an intent delivered by WeChat to the SDK, which parses it and calls back
     * eventHandler with the request or response it contains.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        mWXApi.handleIntent(intent, eventHandler);
    }

    /**
     * Send auth to wechat for user to confirm
     *
     * @param state - unique id for nonce
     */
    public void sendOAuthRequest(final String state) {
        // Asks WeChat for an auth code with both the base and userinfo scopes. WeChat returns the
        // state value with its response, so the reply can be matched to this request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_base,snsapi_userinfo";
        req.state = state;

        mWXApi.sendReq(req);
    }

    public void sharePicture(ShareContentPicture shareContentPicture, int way) {
        // The full image is decoded from the file path, while the thumbnail comes from the
        // resource id.
        String bitmapPath = shareContentPicture.getPicture();
        Bitmap bmp = BitmapFactory.decodeFile(bitmapPath);
        WXImageObject imageObject = new WXImageObject(bmp);

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), shareContentPicture.getPictureResource());
        // The thumbnail is optional: when the resource cannot be decoded, the message is sent
        // without thumbData.
        if (null != thumbBmp) {
            message.thumbData = MediaUtils.squareThumbBitmapToByteArray(thumbBmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = message;
        // The scene picks the WeChat destination; for example, WECHAT_SHARE_TYPE_FRENDS (1)
        // targets the timeline.
        req.scene = way;

        mWXApi.sendReq(req);
    }

    public void shareText(ShareContentText shareContentText, int way) {
        String text = shareContentText.getContent();

        // initialize a WXTextObject object, fill in text
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // use this WXTextObject object to initialize a WXMediaMessage object
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = shareContentText.getTitle();
        msg.description = text;

        // construct a Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        req.scene = way;

        // call api interface to send data
        mWXApi.sendReq(req);
    }

    /**
     * Builds a link card. The URL goes in the media object, the title and description go on the
     * message, and the thumbnail comes from the icon resource and is skipped when decoding fails,
     * as in sharePicture.
     */
    public void shareWebPage(ShareContentWebpage contentWebpage, int way) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = contentWebpage.getURL();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = contentWebpage.getTitle();
        msg.description = contentWebpage.getContent();
        Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), contentWebpage.getIcon());
        if (null != thumbBmp) {
            msg.thumbData = MediaUtils.squareThumbBitmapToByteArray(thumbBmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = way;

        mWXApi.sendReq(req);
    }

}
