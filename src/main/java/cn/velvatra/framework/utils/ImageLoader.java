/*
 * Wraps Glide to load images from URLs, resources, files, URIs and byte arrays into ImageViews,
 * using one context fixed at construction. The URL helpers skip empty strings, and loadWithCookie
 * sends the session cookies as a request header. A nested loader rewrites a width marker in URLs
 * to pick one of the listed image widths for the requested size.
 */
package cn.velvatra.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.velvatra.framework.AppContextHolder;
import session.SessionManager;

public class ImageLoader {

    private Context context;

    /**
     * A center-crop transformation backed by Glide's shared bitmap pool, built once per loader.
     */
    CenterCrop bitmapPool;

    Transformation<Bitmap> bitmapTransformation;


    /**
     * Holds up to 500 URL-to-GlideUrl entries, the kind of cache that SizedUrlLoader's second
     * constructor accepts.
     */
    private final ModelCache<String, GlideUrl> urlCache =
            new ModelCache<>(500);


    public ImageLoader(Context context) {
        // With no context given, loads are tied to the application context rather than to a
        // screen's lifecycle.
        if (context == null) {
            this.context = AppContextHolder.getAppContext();
        } else {
            this.context = context;
        }
        bitmapPool = new CenterCrop(Glide.get(this.context).getBitmapPool());
    }

    public void load(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // An IllegalArgumentException from Glide is swallowed and the view is left
                // unchanged; the other load methods let it propagate.
                Glide.with(context).load(url).dontAnimate().into(view);
            } catch (IllegalArgumentException e) {

            }
        }
    }

    public void loadWithCookie(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            // Cookies are read from the session when this call is made, so a later login does not
            // change this request's header.
            GlideUrl glideUrl = new GlideUrl(url,
                    new LazyHeaders.Builder()
                            .addHeader("Cookie",
                                    SessionManager.getInstance(AppContextHolder.getContext()).getCookies())
                            .build());
            Glide.with(context).load(glideUrl).dontAnimate().into(view);
        }
    }

    public void loadWithPlaceholder(String url, ImageView view, int placeHolder) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).dontAnimate().placeholder(placeHolder).into(view);
        }
    }

    /**
     * asBitmap decodes a single still bitmap, so an animated source shows only its first frame.
     */
    public void loadBitmap(String url, ImageView view) {
        Glide.with(context).load(url)
                .asBitmap()
                .into(view);
    }

    /**
     * 加载图片以及重载加载完的回调
     */
    public void loadWithListener(String url, ImageView view, RequestListener<? super String, GlideDrawable> listener) {
        Glide.with(context).load(url)
                .listener(listener)
                .into(view);
    }

    public void loadResource(int resourceId, ImageView view) {
        // The resource id is boxed so that Glide treats it as a resource id.
        Glide.with(context).load(Integer.valueOf(resourceId)).into(view);
    }

    public void loadResourceWithPlaceholder(int resourceId, ImageView view, int placeHolder) {
        Glide.with(context).load(Integer.valueOf(resourceId)).placeholder(placeHolder).into(view);
    }

    public void loadFile(File file, ImageView view) {
        Glide.with(context).load(file)
                .into(view);
    }

    public void loadUri(Uri uri, ImageView view) {
        Glide.with(context).load(uri)
                .into(view);
    }

    public void loadBytes(byte[] bytes, ImageView view) {
        Glide.with(context).load(bytes)
                .into(view);
    }

    /**
     * Returning false from both callbacks lets Glide go on with its default handling of the
     * target.
     */
    class DefaultRequestListener<T> implements RequestListener<T, GlideDrawable> {
        @Override
        public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }

    private static class SizedUrlLoader extends BaseGlideUrlLoader {
        private static final Pattern sizePattern = Pattern.compile("__w-((?:-?\\d+)+)__");

        /**
         * Glide passes the target's width and height; only the width is used.
         */
        @Override
        protected String getUrl(Object model, int width, int height) {
            return rewriteUrl((String) model, width, height);
        }

        public SizedUrlLoader(Context context) {
            super(context);
        }

        public SizedUrlLoader(Context context, ModelCache cache) {
            super(context, cache);
        }

        // Replaces the "__w-...__" marker with the first listed width not below the requested width
        protected String rewriteUrl(String url, int width, int height) {
            String candidate = url;
            int imgWidth = 0;
            Matcher m = sizePattern.matcher(url);
            // Example: "img__w-100-200-400__.jpg" with width 150 scans 100, then 200 and stops,
            // giving "imgw200.jpg"; with width 500 no entry fits, so the last one, 400, is used.
            if (m.find()) {
                for (String w : m.group(1).split("-")) {
                    imgWidth = Integer.parseInt(w);
                    if (imgWidth >= width) {
                        break;
                    }
                }
                // A chosen width of zero or below leaves the URL unchanged.
                if (imgWidth > 0) {
                    candidate = m.replaceFirst("w" + imgWidth);
                }
            }
            return candidate;
        }
    }
}
