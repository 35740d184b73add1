/*
 * Shows a share sheet anchored to the bottom of the screen with four platform buttons, and passes
 * the chosen platform to ShareUtils.share. The show method stores the context, title, text, image
 * URL, link and app name in fields of one shared instance. It then creates the dialog and attaches
 * the button listeners. Those listeners read the fields only when a button is tapped, so a later
 * call to show replaces what an earlier dialog's buttons would send.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.pay.R;
import cn.velvatra.share.ShareUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * 分享对话框
 */
public class ShareDialog {

    /**
     * Set on each call to show and read by the listeners at tap time, not captured when the dialog
     * is built.
     */
    private String appName;
    private String shareImageUrl;
    private String shareTitle;
    private String shareUrl;
    private String shareContent;
    private Context context;

    /**
     * SingletonFactory supplies the instance, and the listeners are fields of it, so every dialog
     * shown through here uses the same four listener objects.
     */
    public static ShareDialog getInstance(){
        return SingletonFactory.getInstance(ShareDialog.class);
    }

    public void show(Context context, String shareTitle, String shareContent, String shareImgUrl, String shareUrl){
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImgUrl;
        this.shareUrl = shareUrl;
        // The app name is read from the pay module's resources and goes with every share.
        this.appName = context.getResources().getString(R.string.app_name);

        ViewHolder holder = new ViewHolder(cn.velvatra.taonao.R.layout.dialog_share);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {

                    }
                })
                .create();
        // The buttons exist only inside the created holder view, so the listeners must be attached
        // after create and before show.
        View v = dialog.getHolderView();
        // Each button shares the same stored content, differing only in the target platform.
        v.findViewById(cn.velvatra.taonao.R.id.sinaweibo).setOnClickListener(sinaWeiboClickListener);
        v.findViewById(cn.velvatra.taonao.R.id.wechatfriends).setOnClickListener(wechatFriendsClickListener);
        v.findViewById(cn.velvatra.taonao.R.id.wechatmoments).setOnClickListener(wechatMomentsClickListener);
        v.findViewById(cn.velvatra.taonao.R.id.qq).setOnClickListener(qqClickListener);
        dialog.show();
    }

    /**
     * 新浪微博
     */
    View.OnClickListener sinaWeiboClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareUtils.share(context, appName, shareTitle, shareContent, shareImageUrl, shareUrl, ShareUtils.ShareModle.SinaWeibo);
        }
    };

    /**
     * 微信好友
     */
    View.OnClickListener wechatFriendsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareUtils.share(context, appName, shareTitle, shareContent, shareImageUrl, shareUrl, ShareUtils.ShareModle.WechatFriends);
        }
    };

    /**
     * 微信朋友圈
     */
    View.OnClickListener wechatMomentsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareUtils.share(context, appName, shareTitle, shareContent, shareImageUrl, shareUrl, ShareUtils.ShareModle.WechatMoments);
        }
    };

    /**
     * QQ
     */
    View.OnClickListener qqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The image URL and link are passed through as given, with no check here for null or
            // empty values.
            ShareUtils.share(context, appName, shareTitle, shareContent, shareImageUrl, shareUrl, ShareUtils.ShareModle.QQ);
        }
    };
}
