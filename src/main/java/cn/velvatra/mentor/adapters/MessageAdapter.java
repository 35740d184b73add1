/*
 * Binds MessageModel items in a RecyclerView to item_message rows that show an icon, a subcontent
 * line, the content and a formatted time. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindViewHolder, which do the work, and the items list comes from
 * RecyclerAdapter.
 */
package cn.velvatra.mentor.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import recycler.RecyclerAdapter;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.TimeUtils;
import cn.velvatra.mentor.models.MessageModel;
import cn.velvatra.taonao.R;

public class MessageAdapter extends RecyclerAdapter<MessageModel> {


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int type) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
		// bindViewHolder reads this field. RecyclerView creates a holder before binding one, so
		// the field is set by then, and each new holder replaces it with a loader for that
		// parent's context.
		imageLoader = new ImageLoader(parent.getContext());
		return new ViewHolder(view);
	}

	public void bindViewHolder(ViewHolder holder, int position) {
		// The subcontent goes to the title view and the content goes to the message view.
		MessageModel model = items.get(position);
		holder.message.setText(model.getContent());
		imageLoader.load(model.getIcon(), holder.image);
		holder.title.setText(model.getSubcontent());
		holder.time.setText(TimeUtils.formatTime(model.getTimestamp()));
	}

	private ImageLoader imageLoader;

	class ViewHolder extends RecyclerViewHolder {
		@Bind(cn.velvatra.pay.R.id.image)
		ImageView image;
		@Bind(cn.velvatra.pay.R.id.title)
		TextView title;
		@Bind(cn.velvatra.pay.R.id.time)
		TextView time;
		@Bind(R.id.message)
		TextView message;

		public ViewHolder(View itemView) {
			super(itemView);
			// ButterKnife fills the four fields right after the base constructor runs, so they are
			// ready before any bind.
			ButterKnife.bind(this, itemView);
		}
	}
}
