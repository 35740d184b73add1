/*
 * Reformats its own text after each change: the separator is stripped, then put back after each
 * group size in pattern. Nothing happens until setPattern has been called. The formatting flag
 * stops the listener from reacting to the change its own replace causes.
 */
package cn.velvatra.taonao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Splits what is typed into groups (the pattern's sizes) joined by the separator, as for a
 * bank card number: 6222 0000 1111 2222.
 */
public class XEditText extends AppCompatEditText {

    private int[] pattern;
    private String separator = "";
    private boolean formatting;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || pattern == null) {
                    return;
                }
                // Set before the replace, so the nested afterTextChanged that the replace triggers
                // returns at once.
                formatting = true;
                String raw = separator.isEmpty() ? s.toString() : s.toString().replace(separator, "");
                StringBuilder formatted = new StringBuilder();
                int index = 0;
                // Example with pattern {4,4,4,4} and separator " ": "62220" becomes "6222 0". A
                // separator is only added when characters follow, so "6222" gets none, and
                // deleting back to "6222 " yields "6222".
                for (int i = 0; i < pattern.length && index < raw.length(); i++) {
                    int end = Math.min(index + pattern[i], raw.length());
                    formatted.append(raw, index, end);
                    index = end;
                    if (index < raw.length()) {
                        formatted.append(separator);
                    }
                }
                // Characters beyond the sum of the pattern's sizes are appended without any
                // separators.
                formatted.append(raw.substring(index));
                // Skips the edit when the text already has the right form.
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
                formatting = false;
            }
        });
    }

    public void setPattern(int[] pattern) {
        this.pattern = pattern;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }
}
