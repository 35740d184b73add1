/*
 * Copies the pinned-header list view from an inflated layout into a
 * WalletTransactionListFramgment's mListView, failing if the id is missing, and clears that field
 * on unbind.
 */
package cn.velvatra.mentor.pay;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.mentor.view.PinnedHeaderListView;
import cn.velvatra.taonao.R;

public class WalletTransactionListFramgment$$ViewBinder<T extends WalletTransactionListFramgment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
    }
}
