/*
 * Shows a sticker message as an image loaded by category and sticker name. The image width is
 * capped at the thumbnail maximum edge, and 0 is given as the background resource for both sides.
 */
package app.message.holder;

import android.widget.ImageView;

import cn.velvatra.im.session.extension.StickerAttachment;
import cn.velvatra.taonao.R;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.StickerManager;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;

public class StickerViewHolder extends MsgViewHolderBase {

    private ImageView image;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected void inflateContentView() {
        image = (ImageView) findViewById(R.id.message_item_sticker_image);

        // set the image max size
        image.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment != null) {
            // Universal Image Loader loads the image asynchronously from the URI that
            // StickerManager builds. A null attachment skips the load and leaves the image view
            // unchanged.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    StickerManager.getInstance().getStickerBitmapUri(attachment.getCategory(), attachment.getStickerName()),
                    image, StickerManager.getInstance().getStickerImageOptions(ScreenUtil.dip2px(2.1312969E09f)));
        }
    }

    /**
     * Returns 0 instead of a drawable id, as rightBackground does.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
