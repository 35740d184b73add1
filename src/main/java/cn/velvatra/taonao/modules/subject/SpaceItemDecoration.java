/*
 * Adds a fixed top gap, in pixels, above every RecyclerView child whose adapter position is not 0.
 */
package cn.velvatra.taonao.modules.subject;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // every item except the header gets a top gap
        if (parent.getChildPosition(view) != 0) {
            // Position 0 keeps the default zero offset, so gaps only appear between rows.
            outRect.top = spacing;
        }
    }
}
