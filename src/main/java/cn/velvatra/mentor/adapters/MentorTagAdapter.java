/*
 * Lists tag names for selection and highlights the row whose name equals the selected tag. setData
 * swaps in a new tag list and selection together, while setSelectedTag changes only the selection.
 * Both call notifyDataSetChanged so the list redraws and getView repaints the highlight. Rows are
 * matched by name, so tags that share a name are highlighted together.
 */
package cn.velvatra.mentor.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velvatra.framework.utils.ListViewUtils;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import java.util.ArrayList;

public class MentorTagAdapter extends BaseAdapter {
	/**
	 * The list starts empty rather than null until setData supplies one.
	 */
	private ArrayList<MentorTagModel> tags = new ArrayList<MentorTagModel>();
	private String selectedTag;

	@Override
	public Object getItem(int position) {
		return getTagModel(position);
	}

	public void setData(ArrayList<MentorTagModel> models, String selectedTag) {
		// The caller's list is stored by reference, and the next redraw reads whatever it then
		// holds.
		this.tags = models;
		this.selectedTag = selectedTag;
		notifyDataSetChanged();
	}

	public void setSelectedTag(String selectedTag) {
		this.selectedTag = selectedTag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ListViewUtils.sizeOf(tags);
	}

	public MentorTagModel getTagModel(int i) {
		return tags.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Each row is inflated anew from the application context, so a highlight from an earlier
		// row never carries over and unselected rows need no reset.
		view = LayoutInflater.from(YoumiApplication.getAppContext().getApplicationContext())
				.inflate(R.layout.item_mentor_select_tag, null);
		SelectTagHolder holder = getHolder(view);

		MentorTagModel tag = tags.get(position);
		holder.nameView.setText(tag.getName());
		// selectedTag must be set before the first row is drawn, because equals is called on it.
		if (selectedTag.equals(tag.getName())) {
			holder.nameView.setBackgroundResource(R.drawable.list_pressed_apptheme_umiwi);
		}
		return view;
	}

	private SelectTagHolder getHolder(View view) {
		SelectTagHolder holder = (SelectTagHolder) view.getTag();
		if (holder == null) {
			holder = new SelectTagHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	private class SelectTagHolder {
		public TextView nameView;

		public SelectTagHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tag);
		}
	}
}
