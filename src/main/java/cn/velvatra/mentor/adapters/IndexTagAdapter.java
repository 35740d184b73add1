/*
 * Shows MentorTagModel entries as rows, each with an icon loaded from the tag's icon address and
 * the tag's name. getView inflates an item_index_tag row and fills it through the IndexTagHolder
 * that getHolder finds or creates.
 */
package cn.velvatra.mentor.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ListViewUtils;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.taonao.R;

import java.util.ArrayList;

public class IndexTagAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getTagModel(position);
	}

	private ArrayList<MentorTagModel> tags;

	public IndexTagAdapter(ArrayList<MentorTagModel> tags) {
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return ListViewUtils.sizeOf(tags);
	}

	public MentorTagModel getTagModel(int i) {
		// i must lie between 0 and getCount minus one, because the list's get throws outside that
		// range.
		return tags.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The view passed in is ignored and a new row is inflated on every call, so nothing from
		// an earlier row carries over. With a null root, the layout's own root layout params are
		// not applied.
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_tag, null);
		IndexTagHolder holder = getHolder(view);

		MentorTagModel tag = tags.get(position);
		final ImageLoader imageLoader = new ImageLoader(parent.getContext());
		imageLoader.load(tag.getIcon(), holder.icon);
		holder.name.setText(tag.getName());
		return view;
	}

	private IndexTagHolder getHolder(View view) {
		IndexTagHolder holder = (IndexTagHolder) view.getTag();
		// A freshly inflated view has no tag yet, so this branch creates the holder and stores it
		// on the view.
		if (holder == null) {
			holder = new IndexTagHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	private class IndexTagHolder {
		public ImageView icon;
		public TextView name;

		public IndexTagHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.image_sc);
			name = (TextView) view.findViewById(R.id.name);
		}
	}

}
