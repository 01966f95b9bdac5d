/*
 * Sends text, image and web page shares to WeChat through the OpenSDK IWXAPI held by one
 * process-wide instance. Callers get the instance from getInstance, fill a content holder from one
 * of the getShareContent methods, and pass it with a scene constant to shareText, sharePicture or
 * shareWebPage. Each share method builds a WXMediaMessage around the matching media object and
 * adds a thumbnail decoded from a drawable resource where there is one. It then wraps the message
 * in a SendMessageToWX.Req with a timestamped transaction id and hands it to sendReq. The three
 * holders are cached per manager and reused across calls.
 */
package com.ef.core.engage.deprecatedui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareManager {
    /**
     * Tags returned by each content holder's getShareWay, one value per kind of content.
     */
    public static final int WECHAT_SHARE_WAY_TEXT = 1;
    public static final int WECHAT_SHARE_WAY_PICTURE = 2;
    public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;
    public static final String WECHAT_MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";

    /**
     * Scene values copied from the SDK and written into Req.scene: TALK targets a chat session and
     * FRENDS the timeline, so pass one of these as shareType.
     */
    public static final int WECHAT_SHARE_TYPE_TALK = SendMessageToWX.Req.WXSceneSession;//微信聊天
    public static final int WECHAT_SHARE_TYPE_FRENDS = SendMessageToWX.Req.WXSceneTimeline;//微信朋友圈

    private final static int THUMB_SIZE = 150;
    /**
     * Set by the first getInstance call and never reset, so it lives for the rest of the process.
     */
    private static WechatShareManager instance = null;
    /**
     * Created in initApi during construction, so it is already set when any share method calls
     * sendReq.
     */
    private IWXAPI wxApi;
    /**
     * Always the application Context (see getInstance), used to decode drawable resources for
     * thumbnails.
     */
    private Context context;
    /**
     * One cached holder per content kind, created on first request and then overwritten in place
     * by the matching getShareContent method.
     */
    private ShareContentText textShare;
    private ShareContentPicture pictureShare;
    private ShareContentWebpage webpageShare;

    private WechatShareManager(Context context) {
        this.context = context;
        initApi(context);
    }

    /**
     * Appends the current time in milliseconds to the type label, so at millisecond 123456 the
     * label textshare gives textshare123456 and a null label gives just 123456. Two requests of
     * the same type in the same millisecond get the same id.
     */
    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The null check keeps one IWXAPI per manager, while registerApp runs on every call with the
     * fixed app id.
     */
    private void initApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false);
        }
        wxApi.registerApp(WECHAT_APP_ID);
    }

    /**
     * Creates the shared instance on first use. The application Context of that first call is the one kept,
     * and Contexts passed on later calls are ignored.
     */
    public static WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Decodes the holder's drawable resource id, not its file path, and returns whatever
     * BitmapFactory yields for that resource.
     */
    public Bitmap getPicture(ShareContentPicture shareContentPicture) {
        return BitmapFactory.decodeResource(context.getResources(), shareContentPicture.getPictureResource());
    }

    /**
     * Returns the same cached holder on every call after the first, updating its path and
     * resource. A reference kept from an earlier call therefore shows the new values.
     */
    public ShareContentPicture getShareContentPicture(String picture, int pictureResource) {
        if (pictureShare == null) {
            pictureShare = new ShareContentPicture(picture, pictureResource);
        } else {
            pictureShare.setPicturePath(picture);
            pictureShare.setPictureResource(pictureResource);
        }
        return pictureShare;
    }

    /**
     * Same reuse as the picture holder: text and title are written directly on the cached
     * instance.
     */
    public ShareContentText getShareContentText(String content, String title) {
        if (textShare == null) {
            textShare = new ShareContentText(content, title);
        } else {
            textShare.content = content;
            textShare.title = title;
        }
        return textShare;
    }

    /**
     * Reuses the cached web page holder and overwrites all four fields. The argument order here is
     * title, content, url, icon.
     */
    public ShareContentWebpage getShareContentWebpag(String title, String content, String url, int iconResource) {
        if (webpageShare == null) {
            webpageShare = new ShareContentWebpage(title, content, url, iconResource);
        } else {
            webpageShare.setIcon(iconResource);
            webpageShare.setTitle(title);
            webpageShare.setUrl(url);
            webpageShare.setContent(content);
        }
        return webpageShare;
    }

    /**
     * The shared image is decoded from the holder's file path, while the thumbnail comes
     * separately from its drawable resource.
     */
    public void sharePicture(ShareContentPicture shareContentPicture, int shareType) {
        Bitmap bmp = BitmapFactory.decodeFile(shareContentPicture.getPicture()); // path为本地图片路径
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), shareContentPicture.getPictureResource());
        // A resource that does not decode leaves thumbData unset, and the message goes out without
        // a thumbnail.
        if (thumbBmp != null) {
            byte[] data = MediaUtils.squareThumbBitmapToByteArray(thumbBmp);
            msg.thumbData = data;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("imgshareappdata");
        req.message = msg;
        // shareType goes straight into Req.scene, so it should be one of the WECHAT_SHARE_TYPE
        // constants.
        req.scene = shareType;
        wxApi.sendReq(req);
    }

    public void shareText(ShareContentText shareContentText, int shareType) {
        String text = shareContentText.getContent();

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The content doubles as the message description, while the title comes from the holder.
        msg.title = shareContentText.getTitle();
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("textshare");
        req.message = msg;
        req.scene = shareType;
        wxApi.sendReq(req);
    }

    public void shareWebPage(ShareContentWebpage webpage, int shareType) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = webpage.getURL();

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = webpage.getTitle();
        msg.description = webpage.getContent();
        // The icon resource supplies the thumbnail, and as with pictures a failed decode just
        // omits thumbData.
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), webpage.getIcon());
        if (thumbBmp != null) {
            byte[] data = MediaUtils.squareThumbBitmapToByteArray(thumbBmp);
            msg.thumbData = data;
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = shareType;
        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing manager, such as the one
     * getShareContentPicture supplies.
     */
    public class ShareContentPicture {
        /**
         * Local file path of the full image that sharePicture sends.
         */
        private String picturePath;
        /**
         * Drawable resource id used for the thumbnail and by getPicture.
         */
        private int pictureResource;

        public ShareContentPicture(String picturePath, int pictureResource) {
            this.picturePath = picturePath;
            this.pictureResource = pictureResource;
        }

        protected String getPicture() {
            return picturePath;
        }

        protected int getPictureResource() {
            return pictureResource;
        }

        protected int getShareWay() {
            return WECHAT_SHARE_WAY_PICTURE;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public void setPictureResource(int pictureResource) {
            this.pictureResource = pictureResource;
        }
    }
    public class ShareContentText {
        private String content;
        private String title;

        public ShareContentText(String content, String title) {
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
     * Holds what shareWebPage reads: url for the page object, title and content for the message
     * text, and icon as a drawable id for the thumbnail.
     */
    public class ShareContentWebpage {
        private String title;
        private String content;
        private String url;
        private int icon;

        public ShareContentWebpage(String title, String content, String url,int icon) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.icon = icon;
        }

        protected String getContent() {
            return content;
        }

        protected int getIcon() {
            return icon;
        }

        protected String getTitle() {
            return title;
        }

        protected String getURL() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        protected int getShareWay() {
            return WECHAT_SHARE_WAY_WEBPAGE;
        }
    }
}
