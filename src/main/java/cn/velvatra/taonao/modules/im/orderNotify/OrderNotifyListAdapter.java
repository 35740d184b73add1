/*
 * Feeds a ListView with order-notice rows: each OrderNoticeItem becomes one inflated card, and its
 * optional fields appear only when the item has text for them. The adapter keeps the same
 * ArrayList the caller passes in. Clearing or appending to that list elsewhere, followed by
 * notifyDataSetChanged, therefore changes what getCount and getView see. getView reuses rows
 * through a ViewHolder kept in the row's tag. For each row it decides whether a time header
 * appears by comparing the row with the previous item, and it sets a click that opens an
 * order-detail screen chosen by the item's role.
 */
package cn.velvatra.taonao.modules.im.orderNotify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import notice.OrderNoticeItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.buyerorder.BuyServiceOrderDetailFragment;
import cn.velvatra.taonao.modules.mine.seller.ExpertOrderDetailFragment;

import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;

import youmi.ContainerActivity;

public class OrderNotifyListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Shared by reference with the caller. It may be null; then getCount reports 0 and addItems
	 * takes the list it is given as the new backing list.
	 */
	ArrayList<OrderNoticeItem> items;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public OrderNotifyListAdapter(Activity activity,
			ArrayList<OrderNoticeItem> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Appends a page of items. When no list exists yet, the passed list itself becomes the backing
	 * list. Callers must call notifyDataSetChanged afterwards, as the fragment does, because this
	 * method does not.
	 */
	public void addItems(ArrayList<OrderNoticeItem> itemsTag) {
		if (items == null) {
			items = itemsTag;
		} else {
			items.addAll(itemsTag);
		}
	}

	/**
	 * Returns null when the list is null or empty. Otherwise the position goes straight to get.
	 */
	public OrderNoticeItem getItemOrNull(int position) {
		if (items != null && items.size() > 0) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Backs getItem, and returns null when no list is set.
	 */
	public OrderNoticeItem getItemAt(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes when rows are cleared or inserted
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and gets a ViewHolder in its tag. A recycled row reuses its
		// holder, which is why each branch below sets both the visible and the gone state, so
		// nothing carries over from the row's previous item.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_order_notify_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads items directly, which relies on the list being non-null whenever getCount is
		// positive.
		final OrderNoticeItem item = items.get(position);
		// timestamps are in seconds; a time header is shown when more than five minutes lie between neighbours
		if (position == 0) {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(TimeUtil.getTimeShowString(
					item.getTimestamp() * 1000L, true));
		} else {
			holder.time.setVisibility(View.GONE);
			if (items.get(position - 1).getTimestamp() - item.getTimestamp() > 5 * 60) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(TimeUtil.getTimeShowString(
						item.getTimestamp() * 1000L, true));
			} else {
				holder.time.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(item.getTitle());
		} else {
			holder.title.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getExt())) {
			holder.ext.setVisibility(View.VISIBLE);
			holder.ext.setText(item.getExt());
		} else {
			holder.ext.setVisibility(View.GONE);
		}
		// Each optional field from here on follows one pattern. With non-empty text, the *_all
		// view is shown and the paired TextView gets the text. With null or empty text, the *_all
		// view is hidden and the TextView keeps its old text, unseen.
		if (!TextUtils.isEmpty(item.getProductName())) {
			holder.service_name_all.setVisibility(View.VISIBLE);
			holder.service_name.setText(item.getProductName());
		} else {
			holder.service_name_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getMeetTypeTag())) {
			holder.service_type_all.setVisibility(View.VISIBLE);
			holder.service_type.setText(item.getMeetTypeTag());
		} else {
			holder.service_type_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getStatusTag())) {
			holder.order_status_all.setVisibility(View.VISIBLE);
			holder.order_status.setText(item.getStatusTag());
		} else {
			holder.order_status_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getOrderAmount())) {
			holder.order_amount_all.setVisibility(View.VISIBLE);
			holder.order_amount.setText(item.getOrderAmount());
		} else {
			holder.order_amount_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getComment())) {
			holder.user_message_all.setVisibility(View.VISIBLE);
			holder.user_message.setText(item.getComment());
		} else {
			holder.user_message_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getMeetTime())) {
			holder.user_meet_time_all.setVisibility(View.VISIBLE);
			holder.user_meet_time.setText(item.getMeetTime());
			// A deleted meeting draws the time struck through in grey. setFlags replaces all paint
			// flags, so the else branch resets them to anti-aliasing only and restores the normal
			// colour, which removes a strike-through left on a recycled row.
			if (item.isMeetDeleted()) {
				holder.user_meet_time.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.user_meet_time.setTextColor(this.activity.getResources()
						.getColor(R.color.color_grey_999999));
			} else {
				holder.user_meet_time.getPaint().setFlags(
						Paint.ANTI_ALIAS_FLAG);
				holder.user_meet_time.setTextColor(this.activity.getResources()
						.getColor(R.color.s_404040));
			}
		} else {
			holder.user_meet_time_all.setVisibility(View.GONE);
		}
		// The address gets the same deleted-meeting styling as the meeting time, driven by the
		// same isMeetDeleted flag.
		if (!TextUtils.isEmpty(item.getAddress())) {
			holder.user_meet_place_all.setVisibility(View.VISIBLE);
			holder.user_meet_place.setText(item.getAddress());
			if (item.isMeetDeleted()) {
				holder.user_meet_place.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.user_meet_place.setTextColor(this.activity
						.getResources().getColor(R.color.color_grey_999999));
			} else {
				holder.user_meet_place.getPaint().setFlags(
						Paint.ANTI_ALIAS_FLAG);
				holder.user_meet_place.setTextColor(this.activity
						.getResources().getColor(R.color.s_404040));
			}
		} else {
			holder.user_meet_place_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getQuestion())) {
			holder.expert_question_all.setVisibility(View.VISIBLE);
			holder.expert_question.setText(item.getQuestion());
		} else {
			holder.expert_question_all.setVisibility(View.GONE);
		}
		// The answer getters fill views with different names: answer1 goes into user_answer,
		// answer3 into user_question and answer4 into user_advice_time.
		if (!TextUtils.isEmpty(item.getAnswer1())) {
			holder.user_answer_all.setVisibility(View.VISIBLE);
			holder.user_answer.setText(item.getAnswer1());
		} else {
			holder.user_answer_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getAnswer3())) {
			holder.user_question_all.setVisibility(View.VISIBLE);
			holder.user_question.setText(item.getAnswer3());
		} else {
			holder.user_question_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getAnswer4())) {
			holder.user_advice_time_all.setVisibility(View.VISIBLE);
			holder.user_advice_time.setText(item.getAnswer4());
		} else {
			holder.user_advice_time_all.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getCreateTime())) {
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(item.getCreateTime());
		} else {
			holder.date.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getContent())) {
			holder.message_content.setVisibility(View.VISIBLE);
			holder.message_content.setText(item.getContent());
		} else {
			holder.message_content.setVisibility(View.GONE);
		}
		// The action label depends on the notice type string; only "3" and "6" are handled here.
		if (item.getType().equals("3")) {
			holder.view_or_comment.setText("查看详情");
		} else if (item.getType().equals("6")) {
			holder.view_or_comment.setText("去评价");
		}

		// The listener captures this row's item and is replaced on each getView call, so a
		// recycled card opens its current item's order. Role "user" opens the buyer order detail
		// and "tutor" the expert order detail. Both are hosted in ContainerActivity through the
		// fragment-class extra, with the item's URL under key_url. Any other role does nothing on
		// click.
		holder.list_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getRole().equals("user")) {
					Intent intent = new Intent(activity,
							ContainerActivity.class);
					intent.putExtra("key.fragmentClass",
							BuyServiceOrderDetailFragment.class);
					intent.putExtra("key_url", item.getUrl());
					activity.startActivity(intent);
				} else if (item.getRole().equals("tutor")) {
					Intent intent = new Intent(activity,
							ContainerActivity.class);
					intent.putExtra("key.fragmentClass",
							ExpertOrderDetailFragment.class);
					intent.putExtra("key_url", item.getUrl());
					activity.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds a row's views so getView avoids repeated lookups. The fields are package-private
	 * because the generated binder assigns them directly.
	 */
	class ViewHolder {
		@Bind(R.id.time)
        TextView time;
		@Bind(R.id.list_item)
        CardView list_item;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.message_content)
        TextView message_content;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.service_name)
        TextView service_name;
        @Bind(R.id.service_name_all)
        View service_name_all;
        @Bind(R.id.service_type)
        TextView service_type;
        @Bind(R.id.service_type_all)
        View service_type_all;
        @Bind(R.id.order_status)
        TextView order_status;
        @Bind(R.id.order_status_all)
        View order_status_all;
        @Bind(R.id.order_amount)
        TextView order_amount;
        @Bind(R.id.order_amount_all)
        View order_amount_all;
        @Bind(R.id.user_message)
        TextView user_message;
        @Bind(R.id.user_message_all)
        View user_message_all;
        @Bind(R.id.user_question)
        TextView user_question;
        @Bind(R.id.user_question_all)
        View user_question_all;
        @Bind(R.id.expert_question)
        TextView expert_question;
        @Bind(R.id.expert_question_all)
        View expert_question_all;
        @Bind(R.id.user_answer)
        TextView user_answer;
        @Bind(R.id.user_answer_all)
        View user_answer_all;
        @Bind(R.id.user_advice_time)
        TextView user_advice_time;
        @Bind(R.id.user_advice_time_all)
        View user_advice_time_all;
        @Bind(R.id.user_meet_time)
        TextView user_meet_time;
        @Bind(R.id.user_meet_time_all)
        View user_meet_time_all;
        @Bind(R.id.user_meet_place)
        TextView user_meet_place;
        @Bind(R.id.user_meet_place_all)
        View user_meet_place_all;
        @Bind(R.id.ext)
        TextView ext;
        @Bind(R.id.view_or_comment)
        TextView view_or_comment;

        ViewHolder(View view) {

			// Fills the @Bind fields through the generated ViewBinder; the holder cannot be used
			// before this returns.
			ButterKnife.bind(this, view);
		}
	}
}
