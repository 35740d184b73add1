// Stand-in for a UnionPay SDK internal: the header banner text of nocard/ui.
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.widget.TextView;

public class InfoBannerView extends TextView {

    public InfoBannerView(Context context, String headerInfo) {
        super(context);
        setText(headerInfo);
    }
}
