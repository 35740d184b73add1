/*
 * Lists bank names as single-choice rows and remembers which one was tapped. getView checks the
 * row whose position equals selectedPosition. A tap stores the new position and calls
 * notifyDataSetChanged so every visible row redraws its check mark, and callers read the choice
 * back through getSelectedPosition.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import model.SearchResult;

/**
 * The banks to choose from; a tap on a row selects it.
 */
public class BankAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchResult.BankInfo> banks;
    /**
     * Starts at 0, so the first bank counts as selected until another row is tapped, even when the
     * list is empty.
     */
    private int selectedPosition;

    public BankAdapter(Context context, List<SearchResult.BankInfo> banks) {
        this.context = context;
        this.banks = banks;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(banks.get(position).getName());
        // Set on every bind because rows are recycled; a reused view would otherwise keep the
        // check state of the bank it showed before.
        textView.setChecked(position == selectedPosition);
        // A new listener is set on each bind so it captures the position of the bank this view now
        // shows.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
