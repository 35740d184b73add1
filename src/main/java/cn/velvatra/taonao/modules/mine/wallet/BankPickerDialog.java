/*
 * Shows the bank list handed in by the caller and reports the entry the user picks through a
 * callback. The constructors only store the listener and the list. onCreate builds the views,
 * fills the list through a BankAdapter and sizes the window. OK looks up the adapter's selected
 * position in that same list, passes the entry to the listener and closes the dialog, while Cancel
 * only closes it. The list is fixed when the dialog is built, so a caller that has no list yet
 * gets an empty dialog whose OK just dismisses.
 */
package cn.velvatra.taonao.modules.mine.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import adapter.BankAdapter;

import model.SearchResult;

import cn.velvatra.taonao.R;

import java.util.List;

public class BankPickerDialog extends Dialog implements View.OnClickListener {

    private ListView provinceList;

    private Button cancelButton;
    private Button okButton;

    private TextView titleView;

    /**
     * The same list goes to the adapter and is indexed in onClick, so its order must not change
     * while the dialog is showing.
     */
    private List<SearchResult.BankInfo> banks;
    private BankAdapter bankAdapter;
    private BankSelectListener listener;

    /**
     * Uses the app's customdialog style as the default theme.
     */
    public BankPickerDialog(Context context, BankSelectListener listener,List<SearchResult.BankInfo> banks) {
        this(context, R.style.customdialog, listener,banks);
    }

    public BankPickerDialog(Context context, int themeId, BankSelectListener listener,List<SearchResult.BankInfo> banks) {
        super(context, themeId);
        this.listener = listener;
        this.banks = banks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root layout params are dropped; the window
        // size is set later in resizeWindow.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.bank_select_listview, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        provinceList = (ListView) rootView.findViewById(R.id.provinceList);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        okButton = (Button) rootView.findViewById(R.id.btnOk);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        setContentView(rootView);

        setCancelable(true);
        // Must run after the findViewById calls above, since showBankList writes to titleView and
        // provinceList; resizeWindow comes after setContentView so the window attributes apply to
        // the shown content.
        showBankList();
        resizeWindow();
    }

    public void showBankList() {
        titleView.setText("\u8bf7\u9009\u62e9\u5f00\u542f\u94f6\u884c");
        // With a null list no adapter is created, and onClick checks for that adapter before
        // reading a selection.
        if (banks != null) {
            bankAdapter = new BankAdapter(getContext(), banks);
            provinceList.setAdapter(bankAdapter);
        }
    }

    public void resizeWindow() {
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 80% of the screen, e.g. 1080 px wide gives (int)(1080 * 0.8) = 864 px; the
        // height follows the content.
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk: {
                // no adapter exists while the bank list has not been loaded
                if (bankAdapter != null) {
                    // The adapter's selected position is used directly as an index into banks, the
                    // list the adapter was built from.
                    int postion = bankAdapter.getSelectedPosition();
                    SearchResult.BankInfo bank = banks.get(postion);
                    if (bank != null) {
                        listener.onBankSelected(banks.get(postion));
                    }
                }
                // Closes the dialog whether or not a bank was reported.
                dismiss();
                break;
            }
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller to receive the chosen bank; called only from the OK branch and
     * only with a non-null entry.
     */
    public interface BankSelectListener {
        void onBankSelected(SearchResult.BankInfo bank);
    }

}
