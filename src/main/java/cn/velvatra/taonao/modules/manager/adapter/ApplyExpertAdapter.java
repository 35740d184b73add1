/*
 * Binds a list of extra-profile entries for an expert application to rows that each show an icon
 * and a name. getView reuses a row's ApplyExpertViewHolder through the view tag, then picks one of
 * two looks per entry. An entry with a non-empty detail URL shows its own remote image with dark
 * text. An entry without one gets a fixed local icon chosen by its row position, with light text.
 * The adapter reads the list it was given directly, so callers that change that list must call
 * notifyDataSetChanged afterwards.
 */
package cn.velvatra.taonao.modules.manager.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velvatra.framework.utils.ListViewUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.model.ApplyExpertModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 申请成为专家，编辑其他资料的适配器
 */
public class ApplyExpertAdapter extends BaseAdapter{

	/**
	 * The same list object the caller passed in, not a copy; getItems hands it back, so edits made
	 * through it show up on the next notifyDataSetChanged.
	 */
	private List<ApplyExpertModel.ExpertMoreItem> items;
	/**
	 * Used only to look up text colors from resources in getView.
	 */
	Activity activity;

	/**
	 * 传入资料列表
	 */
	public ApplyExpertAdapter(Activity activity,
                              List<ApplyExpertModel.ExpertMoreItem> items) {
		this.items = items;
		this.activity = activity;
	}

	/**
	 * 列表
	 */
	public List<ApplyExpertModel.ExpertMoreItem> getItems() {
		return this.items;
	}

	/**
	 * 返回某一项
	 */
	public ApplyExpertModel.ExpertMoreItem getEntry(int i) {
		// Indexes the list directly, so an index outside 0..size-1 throws
		// IndexOutOfBoundsException; getItem goes through here too.
		return this.items.get(i);
	}

	@Override
	public int getCount() {
		return ListViewUtils.sizeOf(items);
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplyExpertViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is stored in the tag; later reuse then skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_more, null);
			viewHolder = new ApplyExpertViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ApplyExpertViewHolder) convertView.getTag();
		}
		ApplyExpertModel.ExpertMoreItem item = this.items.get(position);
		// A filled detail URL marks an entry the user has already supplied: its image URL is
		// loaded into the drawee and the name is drawn in the darker s_404040 color.
		if(!TextUtils.isEmpty(item.getDetailUrl())){
			Uri uri = Uri.parse(item.getImage());
			viewHolder.avatarView.setImageURI(uri);
			viewHolder.nameView.setText(item.getName());
			viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.s_404040));
		}else{
			// Without a detail URL the icon depends on the row position, not on the entry, so the
			// list order must match these slots. Positions 0, 1, 2 and 3 each get their own
			// drawable with the lighter s_bbbbbb color.
			switch (position) {
				case 0:
					//新浪微博图标
					viewHolder.avatarView.setImageResource(R.drawable.more_sina_icon);
					viewHolder.nameView.setText(item.getName());
					viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.s_bbbbbb));
					break;
				case 1:
					//领英图标
					viewHolder.avatarView.setImageResource(R.drawable.more_linkedin_icon);
					viewHolder.nameView.setText(item.getName());
					viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.s_bbbbbb));
					break;
				case 2:
					//知乎图标
					viewHolder.avatarView.setImageResource(R.drawable.more_zhihu_icon);
					viewHolder.nameView.setText(item.getName());
					viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.s_bbbbbb));
					break;
				case 3:
					//其它资料图标
					viewHolder.avatarView.setImageResource(R.drawable.more_others);
					// Slot 3 falls back to the literal label 其它 when the entry has no name; for
					// example, an empty name at position 3 shows 其它 beside the more_others icon.
					if(!TextUtils.isEmpty(item.getName())){
						viewHolder.nameView.setText(item.getName());
					}else{
						viewHolder.nameView.setText("其它");
					}
					viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.s_bbbbbb));
					break;
				default:
					break;
			}
		}

		return convertView;
	}

    /**
     * Returns the holder stored in the view's tag, creating and tagging one first when the tag is
     * empty.
     */
    private ApplyExpertViewHolder getViewHolder(View convertView) {
        ApplyExpertViewHolder viewHolder = (ApplyExpertViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ApplyExpertViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }


    /**
     * Caches the avatar and name views found in item_expert_more so that recycled rows reuse them.
     */
    private class ApplyExpertViewHolder {
        public SimpleDraweeView avatarView;

        public TextView nameView;

        public ApplyExpertViewHolder(View convertView){
            this.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.more_avatar);
            this.nameView = (TextView) convertView.findViewById(R.id.more_name);
        }
    }
}
