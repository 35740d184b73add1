package cn.velvatra.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.velvatra.framework.AppContextHolder;
import session.SessionManager;

/**
 * Helper over Glide requests for URLs, resources, files, URIs and byte arrays.
 */
public class ImageLoader {

    private Context context;

    com.bumptech.glide.load.resource.bitmap.f_2 bitmapPool;

    com.bumptech.glide.load.f_2<Bitmap> bitmapTransformation;


    private final cu.k_2<String, cu.d_2> urlCache =
            new cu.k_2<>(500);


    public ImageLoader(Context context) {
        // A null context falls back to the application context.
        if (context == null) {
            this.context = AppContextHolder.getAppContext();
        } else {
            this.context = context;
        }
        bitmapPool = new com.bumptech.glide.load.resource.bitmap.f_2(Glide.b(this.context).c());
    }

    public void load(String url, ImageView view) {
        // Empty or null URLs are skipped and leave the view untouched. An IllegalArgumentException
        // from the request is dropped.
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.c(context).a(url).f().a(view);
            } catch (IllegalArgumentException e) {

            }
        }
    }

    public void loadWithCookie(String url, ImageView view) {
        // Unlike load, exceptions from the request are not caught here. The cookie is read from
        // SessionManager on every call.
        if (!TextUtils.isEmpty(url)) {
            cu.d_2 glideUrl = new cu.d_2(url,
                    new cu.j_2.a_2()
                            .a("Cookie",
                                    SessionManager.getInstance(AppContextHolder.getContext()).getCookie())
                            .a());
            Glide.c(context).a(glideUrl).f().a(view);
        }
    }

    public void loadWithPlaceholder(String url, ImageView view, int placeHolder) {
        if (!TextUtils.isEmpty(url)) {
            Glide.c(context).a(url).f().d(placeHolder).a(view);
        }
    }

    public void loadBitmap(String url, ImageView view) {
        // There is no empty-URL check here, unlike load.
        Glide.c(context).a(url)
                .j()
                .a(view);
    }

    /**
     * 加载图片以及重载加载完的回调
     */
    public void loadWithListener(String url, ImageView view, RequestListener<? super String, cz.b_2> listener) {
        Glide.c(context).a(url)
                .a(listener)
                .a(view);
    }

    public void loadResource(int resourceId, ImageView view) {
        Glide.c(context).a(Integer.valueOf(resourceId)).a(view);
    }

    public void loadResourceWithPlaceholder(int resourceId, ImageView view, int placeHolder) {
        Glide.c(context).a(Integer.valueOf(resourceId)).d(placeHolder).a(view);
    }

    public void loadFile(File file, ImageView view) {
        Glide.c(context).a(file)
                .a(view);
    }

    public void loadUri(Uri uri, ImageView view) {
        Glide.c(context).a(uri)
                .a(view);
    }

    public void loadBytes(byte[] bytes, ImageView view) {
        Glide.c(context).a(bytes)
                .a(view);
    }

    /**
     * Returning false from both callbacks leaves Glide's default handling in place.
     */
    class DefaultRequestListener<T> implements RequestListener<T, cz.b_2> {
        @Override
        public boolean onException(Exception e, T model, di.m_2<cz.b_2> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(cz.b_2 resource, T model, di.m_2<cz.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Chooses one of the widths listed in a URL marker such as __w-200-400-800__.
     */
    private static class SizedUrlLoader extends cw.a_2 {
        private static final Pattern sizePattern = Pattern.compile("__w-((?:-?\\d+)+)__");

        @Override
        protected String a_(Object model, int width, int height) {
            return rewriteUrl((String) model, width, height);
        }

        public SizedUrlLoader(Context context) {
            super(context);
        }

        public SizedUrlLoader(Context context, cu.k_2 cache) {
            super(context, cache);
        }

        // Replaces the "__w-...__" marker with the first listed width not below the requested width
        protected String rewriteUrl(String url, int width, int height) {
            String candidate = url;
            int imgWidth = 0;
            Matcher m = sizePattern.matcher(url);
            if (m.find()) {
                // If no listed width reaches the requested width, the loop ends on the last entry
                // and that one is used.
                for (String w : m.group(1).split("-")) {
                    imgWidth = Integer.parseInt(w);
                    if (imgWidth >= width) {
                        break;
                    }
                }
                // With width 300, __w-200-400-800__ becomes w400; with width 900 it becomes w800.
                // Only the first marker is replaced, and a chosen value of 0 or below leaves the
                // URL unchanged.
                if (imgWidth > 0) {
                    candidate = m.replaceFirst("w" + imgWidth);
                }
            }
            return candidate;
        }
    }
}
