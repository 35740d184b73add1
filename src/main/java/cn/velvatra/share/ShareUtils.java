/*
 * Builds and shows a OnekeyShare dialog aimed at one of four platforms. The switch sets only the
 * fields that platform reads. The shared text and the image are then set for every platform. share
 * is the shorthand for a network image. shareWithImageSource lets the caller say whether img_url
 * is a local file.
 */
package cn.velvatra.share;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtils {


	public static enum ShareModle {
		SinaWeibo, QQ, WechatFriends, WechatMoments,
	}

	public static void share(Context context, String platform_source, String platform_title, String platform_content, String platform_url, String img_url, ShareModle modle) {
		shareWithImageSource(context, platform_source, platform_title, platform_content, platform_url, img_url, modle, false);
	}

	public static void shareWithImageSource(Context context, String platform_source, String platform_title, String platform_content, String platform_url, String img_url,
			ShareModle modle, boolean isLocalImage) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setDialogMode();

		// QQ gets a site name, site link, title and title link. The two WeChat cases get a title
		// and link. SinaWeibo only picks the platform and relies on the text and image set below.
		switch (modle) {
		case SinaWeibo:
			oks.setPlatform(SinaWeibo.NAME);
			break;
		case QQ:

			oks.setSite(platform_source);
			oks.setSiteUrl(platform_url);

			oks.setTitle(platform_title);
			// titleUrl是标题的网络链接
			oks.setTitleUrl(platform_url);

			oks.setPlatform(QQ.NAME);
			break;
		case WechatFriends:
			oks.setTitle(platform_title);
			oks.setUrl(platform_url);
			oks.setPlatform(Wechat.NAME);
			break;
		case WechatMoments:
			// Moments takes platform_content as its title, unlike WechatFriends, which uses
			// platform_title.
			oks.setTitle(platform_content);
			oks.setUrl(platform_url);
			oks.setPlatform(WechatMoments.NAME);
			break;
		default:
			break;
		}

		// text是分享文本
		oks.setText(platform_content);

		// Exactly one of the two image fields is set, so a local path passed with isLocalImage
		// false would be treated as a URL.
		if (isLocalImage) {
			oks.setImagePath(img_url);
		} else {
			oks.setImageUrl(img_url);
		}
		oks.setSilent(true);
		oks.show(context);
	}
}
