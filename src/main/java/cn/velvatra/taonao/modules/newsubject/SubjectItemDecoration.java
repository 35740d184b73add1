/*
 * Adds spacing pixels above every row except the one at position 0, which is the adapter's header,
 * so the header sits flush at the top.
 */
package cn.velvatra.taonao.modules.newsubject;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SubjectItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0;

    public SubjectItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        if (position != 0) {
            outRect.top = spacing;
        }
    }
}
