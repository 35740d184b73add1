/*
 * Binds the four views of the want-meet list fragment's layout into the fragment's fields and
 * clears them again. bind looks up each id in the inflated source and casts it to the field's
 * type, and unbind nulls the same four fields so the fragment stops holding views once they are
 * torn down.
 */
package cn.velvatra.taonao.modules.mine.wantmeet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class WantMeetFragment$$ViewBinder<T extends WantMeetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so a layout lacking any of
    // these four ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Must mirror bind field for field; the fragment calls ButterKnife.unbind from onDestroyView,
   * which lands here.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.imageView = null;
    target.nodata = null;
    target.swipeRefreshLayout = null;
  }
}
