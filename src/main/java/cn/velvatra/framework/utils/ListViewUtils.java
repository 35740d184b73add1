/*
 * Scroll and sizing helpers for ListView. Scrolling to the top pairs a smooth or instant scroll
 * with a setSelection(0) posted 2 s later, so the list ends at item 0 even if the first scroll
 * stops short. setHeightToContent sizes a list so all rows show at once.
 */
package cn.velvatra.framework.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class ListViewUtils {
	public static final int DEFAULT_DELAY = 150;
	public static void scrollToTop(final ListView listView){
		// A null list is ignored.
		if(listView != null){
			scrollToPosition(listView ,0 );
			listView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					listView.setSelection(0);
					
				}
			}, 2000 );
			
		}
	}
	
	@SuppressLint("NewApi")
	public static void scrollToPosition(ListView listView , int position){
		// Above API level 10 the list scrolls smoothly to the given position.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			listView.smoothScrollToPositionFromTop(position , 0);
		}else {
			listView.setSelection(position);
		}
	}

	/**
	 * Sends synthetic touch events at (0,0) to interrupt any fling in progress before the delayed
	 * jump to item 0; below Jelly Bean a single ACTION_CANCEL is sent, otherwise a DOWN/UP pair.
	 */
	public static void forceScrollToTop(final ListView listView) {
		if (listView == null) {
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			listView.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView.setSelection(0);

				}
			}, 2000);
			listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), 
					SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
		} else {
			listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), 
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
			listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.setSelection(0);
				}
			}, 2000);
		}
	}
	
	private ListViewUtils(){}

	/**
	 * Sums each row measured with an unspecified spec (0) plus one divider between each pair:
	 * three 50 px rows with 2 px dividers give 150 + 2 × 2 = 154. Every row is inflated, so the
	 * cost grows with the adapter count, and the list must already have layout params.
	 */
	public static void setHeightToContent(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public static <V> int sizeOf(List<V> list) {
		return list == null ? 0 : list.size();
	}
}
