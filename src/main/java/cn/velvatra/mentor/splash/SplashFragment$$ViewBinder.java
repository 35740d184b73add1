package cn.velvatra.mentor.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

/**
 * Binds splashImage by id; findRequiredView fails when the view is missing, and unbind nulls the
 * field to drop the view reference.
 */
public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.splashImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.splash_image,
                "field 'splashImage'"), R.id.splash_image, "field 'splashImage'");
    }

    @Override
    public void unbind(T target) {
        target.splashImage = null;
    }
}
