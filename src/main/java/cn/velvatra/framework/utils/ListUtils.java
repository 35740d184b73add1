/*
 * Maps ListView positions, which count header rows, to indexes in the backing list and checks that
 * they are in range.
 */
package cn.velvatra.framework.utils;

import android.widget.ListView;

import java.util.ArrayList;

public class ListUtils {

    private static<E> boolean isNull(E e){
        return (e == null);
    }

    /**
     * 判断是否超出数组边长
     */
    private static<E> boolean isIndexInRange(int position, ListView lv, ArrayList<E> dataSet) {
        return (position - lv.getHeaderViewsCount() < dataSet.size() && position - lv.getHeaderViewsCount()
                >= 0);
    }

    /**
     * Example: with 2 headers and 5 items, position 6 maps to index 4 and passes, while position 7
     * maps to 5 and fails.
     */
    public static<E> boolean isValidItem(E e, int position, ListView lv, ArrayList<E> dataSet){
        return (
                (position >= 0 )
                        && ListUtils.isIndexInRange(position, lv, dataSet)
                        && !ListUtils.isNull(e)
                        && (dataSet.size()!=0)
        );
    }

    /**
     * Negative positions give 0; no upper bound is checked.
     */
    public static<E> int toDataPosition(int position, ListView lv){
        return position <= -1 ? 0 : position - lv.getHeaderViewsCount();
    }
}
