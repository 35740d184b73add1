/*
 * Binds the scroll view of an ExpertSocialContactFragment and routes clicks on the submit view to
 * its onClick handler.
 */
package cn.velvatra.taonao.modules.manager;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class ExpertSocialContactFragment$$ViewBinder<T extends ExpertSocialContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // The submit view is looked up only to attach a listener and is not stored;
    // DebouncingOnClickListener drops repeat taps in quick succession before forwarding to
    // onClick.
    view = finder.findRequiredView(source, R.id.up_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only scrollView is cleared because the click view was never kept in a field.
    target.scrollView = null;
  }
}
