/*
 * Copies the list and amount views from an inflated layout into a WalletPayFragment's fields, and
 * clears them on unbind. Each lookup fails when its id is missing, and the quoted string names the
 * field in that failure's message.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class WalletPayFragment$$ViewBinder<T extends WalletPayFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.money, "field 'moneyView'");
        target.moneyView = finder.castView(view, R.id.money, "field 'moneyView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
        target.moneyView = null;
    }
}
