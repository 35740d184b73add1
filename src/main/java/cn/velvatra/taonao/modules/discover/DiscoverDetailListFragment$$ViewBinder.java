/*
 * ButterKnife binder for DiscoverDetailListFragment: bind looks up four views by id in source and
 * assigns them to the fragment's package-private fields, and unbind nulls the same four. The
 * fragment calls these through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView. findRequiredView throws when an id is absent, so every id here must exist in the
 * inflated layout.
 */
package cn.velvatra.taonao.modules.discover;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class DiscoverDetailListFragment$$ViewBinder<T extends cn.velvatra.taonao.modules.discover.DiscoverDetailListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these after the view is destroyed stops the fragment holding views from a layout it
    // no longer shows.
    target.mRecyclerView = null;
    target.imageView = null;
    target.nodata = null;
    target.swipeRefreshLayout = null;
  }
}
