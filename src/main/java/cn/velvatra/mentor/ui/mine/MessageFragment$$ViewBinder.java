/*
 * Implements ButterKnife's ViewBinder for the message fragment. bind looks up the recycler view
 * and the swipe-refresh layout by id in the source and casts each into its field. unbind nulls
 * both fields.
 */
package cn.velvatra.mentor.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing required view makes bind fail, and the quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
