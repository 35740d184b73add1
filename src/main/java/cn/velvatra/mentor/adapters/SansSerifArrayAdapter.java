/*
 * Array adapter over plain strings that keeps the parent's item styling and then switches every
 * item's text to the platform sans-serif typeface, while also storing a selected index and the
 * index of the most recently built row.
 */
package cn.velvatra.mentor.adapters;

import adapter.ArrayTextAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 用于显示不带roman体的列表adapter
 * 
 */
public class SansSerifArrayAdapter extends ArrayTextAdapter<String>
{
	private int position;
	private int selectedPosition;
	/**
	 * 构造函数
	 * @param context
	 * @param values
	 * @param selectedPosition
	 */
	public SansSerifArrayAdapter(final Context context,String[] values,int selectedPosition)
	{
		super(context, values);
		this.selectedPosition = selectedPosition;
	}
	
	/**
	 * 设置选中的index值
	 * @param selectedPosition
	 */
	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
	}

	@Override
	protected void styleTextView( TextView tv)
	{
		// Parent styling runs first, so the sans-serif face set next replaces any typeface it
		// chose.
		super.styleTextView(tv);
		 Typeface face=Typeface.SANS_SERIF;
		tv.setTypeface(face);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		this.position = position;
		return super.getItemView(position, convertView, parent);

	}
	
}
