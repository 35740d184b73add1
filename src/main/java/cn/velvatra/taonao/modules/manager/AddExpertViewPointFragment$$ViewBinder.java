/*
 * Connects an AddExpertViewPointFragment to its layout. delete_viewpoint both fills a field and
 * gets a click listener, scroll_view fills scrollView, and up_info only gets a listener. Both
 * debounced listeners call the same onClick, which tells them apart by view id. unbind clears the
 * two fields.
 */
package cn.velvatra.taonao.modules.manager;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class AddExpertViewPointFragment$$ViewBinder<T extends AddExpertViewPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_viewpoint, "field 'delete_viewpoint' and method 'onClick'");
    target.delete_viewpoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.up_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.delete_viewpoint = null;
    target.scrollView = null;
  }
}
