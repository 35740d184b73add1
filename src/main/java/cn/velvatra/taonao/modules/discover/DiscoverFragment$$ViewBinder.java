/*
 * Binds DiscoverFragment's toolbarActionbar and mRecyclerView from the inflated view by id and
 * clears both on unbind; DiscoverFragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView. Both lookups are required, so the layout must contain both
 * ids.
 */
package cn.velvatra.taonao.modules.discover;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class DiscoverFragment$$ViewBinder<T extends cn.velvatra.taonao.modules.discover.DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'");
    target.toolbarActionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbarActionbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarActionbar = null;
    target.mRecyclerView = null;
  }
}
