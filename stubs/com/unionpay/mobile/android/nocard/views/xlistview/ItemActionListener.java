// Stand-in for a UnionPay SDK internal: XListView's row callback (action 0: tap, 1: long press).
package com.unionpay.mobile.android.nocard.views.xlistview;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(View view, int index, int action);
}
