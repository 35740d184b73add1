/*
 * Binds the grid view of an ExpertCenterFragment from an inflated view and clears it again; bind
 * must run before the fragment touches the grid.
 */
package cn.velvatra.taonao.modules.manager;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class ExpertCenterFragment$$ViewBinder<T extends ExpertCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_center_gridview, "field 'expert_center_gridview'");
    target.expert_center_gridview = finder.castView(view, R.id.expert_center_gridview, "field 'expert_center_gridview'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the fragment's reference to the view once it is unbound.
    target.expert_center_gridview = null;
  }
}
