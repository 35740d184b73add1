/*
 * Gives each RecyclerView child shared click and long-click listeners when the child is attached
 * to the window. On a click it turns the view into its adapter position before calling the
 * listeners set through the chainable setters. from creates a new instance on every call, and each
 * instance registers its own attach listener. On the same RecyclerView, the instance that
 * registered first sets its listeners on the children, and later ones skip them.
 */
package app.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item click and long-click listeners for a RecyclerView, set on each item view as it is attached.
 * An item view that has its own click listener keeps it.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View view, int position);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * One listener object is shared by every child. The position comes from
     * getChildAdapterPosition at click time and can be NO_POSITION (-1) if the item has left the
     * adapter.
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(recyclerView, v, recyclerView.getChildAdapterPosition(v));
            }
        }
    };

    private final View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns false when no long-click listener is set, so the press is not consumed.
            return longClickListener != null
                    && longClickListener.onItemLongClick(recyclerView, v, recyclerView.getChildAdapterPosition(v));
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A view that already has a click listener keeps its click and long-click
                // handling. Because this check also sees this class's own listener, a recycled
                // view is set up only once.
                if (!view.hasOnClickListeners()) {
                    view.setOnClickListener(onClick);
                    view.setOnLongClickListener(onLongClick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport from(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    /**
     * Can be set or replaced at any time, since the shared view listeners read this field on each
     * click; returns this so calls can be chained.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
        return this;
    }
}
