/*
 * Shares an invite link to WeChat chats, WeChat Moments, QQ or Qzone. init must run first: it
 * creates and registers the WeChat API object and builds the QQ Tencent instance, both held in
 * static fields. showShareInviteFriend stores the calling activity in a static field and shows a
 * SharePop whose four buttons go to the private share methods. Those methods read that stored
 * activity rather than taking one, so they only work after the popup has been shown. WeChat shares
 * use the bundled logo as the thumbnail, or download the given picture first through
 * initNetWorkImage. QQ results are reported as toasts by QQUiListener.
 */
package com.garrario.onegametrade.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.garrario.library.pay.WeChatMethod;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.kefu.SharePop;
import com.garrario.onegametrade.utils.CommonUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 邀请好友分享方法类
 */
public class TencentHelp {
    /**
     * App ID used both to create the WeChat API object and for every registerApp call, including
     * the ones made from the refresh receiver.
     */
    private static String WX_APP_ID = "YOUR_WX_APP_ID";
    private static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Stays null until init runs; both WeChat share methods return silently while it is null.
     */
    public static IWXAPI iwxapi;

    public static Tencent mTencent;
    /**
     * Set by showShareInviteFriend and used as the context for the WeChat install check, the image
     * download and both QQ share calls.
     */
    private static Activity _mActivity;

    /**
     * Call when the activity that opened the popup goes away, so the static field no longer keeps
     * a reference to it.
     */
    public static void release() {
        //防止activity被释放 但是分享还未回来之后处理逻辑活activity对象
        _mActivity = null;
    }

    /**
     * Creates the WeChat API object before registering the app ID on it, because registerApp is
     * called on that object; then builds the QQ instance.
     */
    public static void init(Context context) {
        //获取IWXAPI的实例 此实例专门与app端进行交互
        iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        //将应用的appId 注册到微信 上面的appid 就是我们在微信开发者平台注册应用的时候生成的
        iwxapi.registerApp(WX_APP_ID);

        // Registers the app ID again each time WeChat sends its refresh broadcast. The receiver is
        // registered on whatever context is passed to init.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //将该app注册到微信
                iwxapi.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // Built from the application context rather than the passed context; the third argument is
        // the file provider authority handed to the QQ SDK.
        mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext(), "com.jalromex.games.fileProvider");
    }

    /**
     * The activity is stored before the popup is built, because every share method reads
     * _mActivity and not a parameter. The four strings are final so the anonymous listener can
     * capture them and pass them on when a button is tapped.
     */
    public static void showShareInviteFriend(Activity activity, final String url, final String content, final String title, final String pic) {
        _mActivity = activity;
        new XPopup.Builder(activity).asCustom(new SharePop(_mActivity, new SharePop.OnShareClickListener() {
            @Override
            public void onShareCircle() {
                shareToWxCircle(url, title, content, pic);
            }

            @Override
            public void onShareWechat() {
                shareToWx(url, title, content, pic);
            }

            @Override
            public void onShareQQ() {
                shareToQQ(url, title, content, pic);
            }

            @Override
            public void onShareQzone() {
                shareToQzone(url, title, content, pic);
            }
        })).show();
    }

    /**
     * Callback for initNetWorkImage; onLoad receives null when the download fails.
     */
    public interface onLoadBitmap {
        void onLoad(Bitmap bitmap);
    }

    public onLoadBitmap onLoadBitmap;

    /***********************
     *         分享朋友圈
     **************************************/
    private static void shareToWxCircle(String url, String title, String description, String pic) {
        // Nothing happens and no toast appears if init has not run yet.
        if (iwxapi == null) return;
        try {
            if (isWeiXinAvailable()) {
                WXWebpageObject webpage = new WXWebpageObject();
                // Adds a from=wx marker to the URL the message links to.
                webpage.webpageUrl = url + "?from=wx";
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.title = title;
                msg.description = description;
                // With no picture, the bundled logo is decoded and sent at once. With a picture
                // URL, the send is delayed until the download finishes.
                if (pic == null) {
                    Bitmap thumb = BitmapFactory.decodeResource(ResCompat.getResources(), R.mipmap.app_logo);
                    // 32 is the size limit passed to CommonUtils for the compressed thumbnail
                    // bytes.
                    msg.thumbData = CommonUtils.compressBitmapByteUnderSize(thumb, 32);
                    // Any result shorter than 10 bytes is replaced with the data from
                    // CommonUtils.transFromData.
                    if (msg.thumbData.length < 10) {
                        msg.thumbData = CommonUtils.transFromData();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds becomes the request's transaction string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // 设置发送到朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(req);
                } else {
                    // onLoad runs later on the main thread, after this try block has already
                    // exited. Exceptions thrown inside it are therefore not caught here. msg is
                    // captured by the callback and only filled in there.
                    initNetWorkImage(_mActivity, pic, new onLoadBitmap() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            // If the download failed, nothing is sent and no message is shown to
                            // the user.
                            if (bitmap == null) {
                                return;
                            } else {
                                msg.thumbData = CommonUtils.compressBitmapByteUnderSize(bitmap, 32);
                            }
                            if (msg.thumbData.length < 10) {
                                msg.thumbData = CommonUtils.transFromData();
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // 设置发送到朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            iwxapi.sendReq(req);
                        }
                    });
                }
            } else {
                // Shown when the WeChat install check on the stored activity fails.
                ToastUtils.show("未安装微信");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************
     *         分享微信好友
     **************************************/
    private static void shareToWx(String url, String title, String description, String pic) {
        // Works like shareToWxCircle; the only difference is that the request goes to a chat
        // instead of Moments.
        if (iwxapi == null) return;
        try {
            if (isWeiXinAvailable()) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url + "?from=wx";
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.title = title;
                msg.description = description;
                if (pic == null) {
                    Bitmap thumb = BitmapFactory.decodeResource(ResCompat.getResources(), R.mipmap.app_logo);
                    msg.thumbData = CommonUtils.compressBitmapByteUnderSize(thumb, 32);
                    if (msg.thumbData.length < 10) {
                        msg.thumbData = CommonUtils.transFromData();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // 设置发送给微信好友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxapi.sendReq(req);
                } else {
                    // The send happens in the callback after the download; a null bitmap cancels
                    // it without any toast.
                    initNetWorkImage(_mActivity, pic, new onLoadBitmap() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            } else {
                                msg.thumbData = CommonUtils.compressBitmapByteUnderSize(bitmap, 32);
                            }
                            if (msg.thumbData.length < 10) {
                                msg.thumbData = CommonUtils.transFromData();
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // 设置发送给微信好友
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            iwxapi.sendReq(req);
                        }
                    });
                }
            } else {
                ToastUtils.show("未安装微信");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************
     *        QQ分享
     **************************************/
    private static void shareToQQ(String url, String title, String summary, String imageUrl) {
        // Any exception is caught and printed, including the one thrown when mTencent is still
        // null because init has not run.
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);// 标题
            params.putString("summary", summary);//摘要
            params.putString("targetUrl", url);// 内容地址
            // A missing image URL is sent as an empty string instead of null.
            params.putString("imageUrl", imageUrl == null ? "" : imageUrl);// 网络图片地址
            mTencent.shareToQQ(_mActivity, params, new QQUiListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************
     *        QQ空间
     **************************************/
    private static void shareToQzone(String url, String title, String summary, String imageUrl) {
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("targetUrl", url);
            params.putString("summary", summary);
            // The putStringArrayList call below uses the same key, so it replaces this string and
            // the list is what reaches shareToQzone.
            params.putString("imageUrl", imageUrl);
            ArrayList<String> imageUrls = new ArrayList<>();
            // The list always holds exactly one entry; a null image URL becomes "".
            if (imageUrl == null) {
                imageUrls.add("");
            } else {
                imageUrls.add(imageUrl);
            }
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(_mActivity, params, new QQUiListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks WeChat installation using the stored activity, so it depends on showShareInviteFriend
     * having run first.
     */
    private static boolean isWeiXinAvailable() {
        return WeChatMethod.getMethod().isWeixinAvilible(_mActivity);
    }

    /**
     * 初始化网络图片
     */
    public static void initNetWorkImage(final Context context, final String path, final onLoadBitmap listener) {
        // doInBackground blocks on Glide's future for a 400x400 bitmap and returns null on any
        // exception. onPostExecute then hands the result, null or not, to the listener on the main
        // thread.
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap()
                            .load(path)
                            .submit(400, 400);
                    return futureTarget.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoad(bitmap);
                }
            }
        };
        task.execute();
    }

    /**
     * onError and onWarning show the same failure toast; completion and cancel each show their own
     * toast.
     */
    public static class QQUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }

        @Override
        public void onWarning(int i) {
            ToastUtils.show("分享失败");
        }
    }

}
