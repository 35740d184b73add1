// Stand-in for a UnionPay SDK internal: XListView rows ("text") from the stored cards.
package com.unionpay.mobile.android.nocard.views.xlistview;

import android.content.Context;

import model.NoCardTradeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemDataBuilder {

    public static List<Map<String, Object>> build(Context context, List<NoCardTradeInfo.Card> cards, boolean withIndicator) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (NoCardTradeInfo.Card card : cards) {
            Map<String, Object> item = new HashMap<>();
            item.put("text", card.getPan());
            items.add(item);
        }
        return items;
    }
}
