/*
 * Edit text whose setMaxLength caps its content with a length filter.
 */
package cn.velvatra.taonao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

public class PasteAppCompatEditText extends AppCompatEditText {

    public PasteAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Typed or pasted text is cut at maxLength characters.
     */
    public void setMaxLength(int maxLength) {
        // The new array replaces every filter set before, including one made from an XML maxLength
        // attribute.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
