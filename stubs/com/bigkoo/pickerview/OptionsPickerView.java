// Stand-in for the bigkoo Android-PickerView OptionsPickerView: a dialog with a title, a confirm
// button and one wheel per option level (the second level follows the first); confirming reports
// the chosen indices.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Dialog dialog;
    private final TextView title;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean cyclic1;
    private boolean cyclic2;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        title = new TextView(context);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // The third index is always 0 here, since this stub has no third wheel; the
                    // real OptionsPickerView can show and report a third level.
                    listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0);
                }
            }
        });
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        wheels.addView(picker1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(picker2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        dialog.setContentView(root);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        showValues(picker1, options1Items, 0, cyclic1);
        showValues(picker2, options2Items.get(0), 0, cyclic2);
        picker1.setOnValueChangedListener(!linkage ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showValues(picker2, OptionsPickerView.this.options2Items.get(newVal), 0, cyclic2);
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        picker1.setWrapSelectorWheel(cyclic1);
        picker2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        picker1.setValue(option1);
        showValues(picker2, options2Items.get(option1), option2, cyclic2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        listener = optionsSelectListener;
    }

    public void show() {
        dialog.show();
    }

    private static void showValues(NumberPicker picker, List<?> values, int selected, boolean cyclic) {
        String[] texts = new String[values.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(values.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, texts.length - 1));
        picker.setDisplayedValues(texts.length > 0 ? texts : null);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(cyclic);
    }
}
