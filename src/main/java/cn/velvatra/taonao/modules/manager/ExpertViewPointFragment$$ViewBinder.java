/*
 * Binds the add button, list view and pull-to-refresh layout of an ExpertViewPointFragment; every
 * view is required, so a missing id fails at bind time.
 */
package cn.velvatra.taonao.modules.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class ExpertViewPointFragment$$ViewBinder<T extends ExpertViewPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_viewpoint, "field 'add_viewpoint'");
    // Kept as a plain View, so no cast is needed.
    target.add_viewpoint = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
  }

  @Override public void unbind(T target) {
    // All three references are cleared, which lets the fragment's null check on swipeRefresh
    // detect an unbound view.
    target.add_viewpoint = null;
    target.mListView = null;
    target.swipeRefresh = null;
  }
}
