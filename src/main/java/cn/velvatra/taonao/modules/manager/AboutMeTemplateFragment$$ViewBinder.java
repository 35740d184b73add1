/*
 * Connects an AboutMeTemplateFragment to its layout. bind puts the tv_template text view into the
 * template field and sends debounced clicks on the replace view to the fragment's onClick. unbind
 * clears the field.
 */
package cn.velvatra.taonao.modules.manager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class AboutMeTemplateFragment$$ViewBinder<T extends AboutMeTemplateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, for the field and for the
    // click target alike.
    view = finder.findRequiredView(source, R.id.tv_template, "field 'template'");
    target.template = finder.castView(view, R.id.tv_template, "field 'template'");
    view = finder.findRequiredView(source, R.id.replace, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.template = null;
  }
}
