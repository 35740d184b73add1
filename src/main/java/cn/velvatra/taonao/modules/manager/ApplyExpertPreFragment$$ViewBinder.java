/*
 * Connects an ApplyExpertPreFragment to its layout. The imageView view is cast into the image
 * field, and apply_expert gets a debounced click listener that calls onClick. unbind clears only
 * image, because apply_expert has no field.
 */
package cn.velvatra.taonao.modules.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import com.shizhefei.view.largeimage.LargeImageView;

public class ApplyExpertPreFragment$$ViewBinder<T extends ApplyExpertPreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'image'");
    target.image = finder.castView(view, R.id.imageView, "field 'image'");
    view = finder.findRequiredView(source, R.id.apply_expert, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
