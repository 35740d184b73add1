/*
 * Feeds a ListView of notice items. Each row shows a title, creation time and content, plus a time
 * header that appears only on the first row or after a gap of more than 300 between neighbouring
 * timestamps. Tapping a row opens a screen chosen by the item's detail-URL type. The list object
 * is shared with the caller that passed it in, so outside clears and the appends from addMessages
 * act on the same data. Callers must call notifyDataSetChanged after either.
 */
package cn.velvatra.taonao.modules.im.notifyMessage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import notice.NoticeItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.expert.service.ExpertServiceDetailActivityNew;
import cn.velvatra.taonao.modules.manager.ExpertCenterFragment;
import cn.velvatra.taonao.modules.manager.ManagerServiceFragment;

import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;

import youmi.ContainerActivity;
import youmi.utils.ClickUtils;

public class NotifyMessageListAdapter extends BaseAdapter {
    /**
     * Same list object as the caller's; it may be null, which getCount reports as zero rows.
     */
    ArrayList<NoticeItem> messages;
    private Activity activity;

    public NotifyMessageListAdapter(Activity activity, ArrayList<NoticeItem> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /**
     * Adopts the given list as it is when none is held, otherwise appends to the held one. It does
     * not refresh the view, so callers follow with notifyDataSetChanged.
     */
    public void addMessages(ArrayList<NoticeItem> messages) {
        if (this.messages == null) {
            this.messages = messages;
        } else {
            this.messages.addAll(messages);
        }
    }

    /**
     * Null only for a null or empty list; on a non-empty list the index is not checked, so index 5
     * on three items throws IndexOutOfBoundsException from ArrayList.get.
     */
    public NoticeItem getMessageOrNull(int index) {
        return this.messages != null && this.messages.size() > 0 ? this.messages.get(index) : null;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }


    /**
     * Returns null only when no list is held; an out-of-range position still throws.
     */
    public NoticeItem getMessageAt(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are added or cleared.
        return position;
    }


    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // New rows are inflated and get their holder stored as the view tag; recycled rows reuse
        // that tag instead of looking the views up again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_notify_message_list, parent, false);
            holder = new NotifyMessageListAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NotifyMessageListAdapter.ViewHolder) view.getTag();
        }
        final NoticeItem message = this.messages.get(position);
        // Visibility is set on every branch because recycled rows keep the previous item's state.
        // Timestamps are multiplied by 1000 before formatting, so they are treated as seconds. The
        // gap is previous minus current: with previous 1000 and current 600 the gap is 400 and the
        // header shows, while with current 800 it is 200 and the header stays hidden. An item
        // newer than its predecessor gives a negative gap and no header.
        if(position == 0) {
            holder.time.setVisibility(View.VISIBLE);
            String time = TimeUtil.getTimeShowString(message.getTimestamp() * 1000, true);
            holder.time.setText(time);
        } else {
            holder.time.setVisibility(View.GONE);
            long lastTime = messages.get(position - 1).getTimestamp();
            long thisTime = message.getTimestamp();
            long space = lastTime - thisTime;
            if(space > 300){
                holder.time.setVisibility(View.VISIBLE);
                String time = TimeUtil.getTimeShowString(message.getTimestamp() * 1000, true);
                holder.time.setText(time);
            } else {
                holder.time.setVisibility(View.GONE);
            }
        }

        holder.title.setText(message.getTitle());
        holder.date.setText(message.getCreateTime());
        holder.message_content.setText(message.getContent());

        // A new listener is set on each bind, replacing the one from the row's earlier item, so a
        // recycled row opens its current message.
        holder.list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types not listed fall through to default, and the tap does nothing; 11 and 12
                // open fixed screens without using the URL.
                switch (message.getDetailUrlType()) {
                    case "4":
                        Intent intent = new Intent(activity, ExpertDetailActivityNew.class);
                        intent.putExtra("key_url", message.getDetailUrl());
                        activity.startActivity(intent);
                        break;
                    case "9":
                        Intent intent1 = new Intent(activity, ExpertServiceDetailActivityNew.class);
                        // Only this type passes the link through ClickUtils.toUrl; the others
                        // pass it unchanged.
                        intent1.putExtra("key_url", ClickUtils.toUrl(message.getDetailUrl()));
                        activity.startActivity(intent1);
                        break;
                    case "10":
                        // ContainerActivity receives the fragment class to host under
                        // key.fragmentClass; the web page gets the raw URL under WEBURL rather
                        // than key_url.
                        Intent intent2 = new Intent(activity, ContainerActivity.class);
                        intent2.putExtra("key.fragmentClass", WebFragment.class);
                        intent2.putExtra("WEBURL", message.getDetailUrl());
                        activity.startActivity(intent2);
                        break;
                    case "11":
                        Intent intent4 = new Intent(activity, ContainerActivity.class);
                        intent4.putExtra("key.fragmentClass", ExpertCenterFragment.class);
                        activity.startActivity(intent4);
                        break;
                    case "12":
                        Intent intent3 = new Intent(activity, ContainerActivity.class);
                        intent3.putExtra("key.fragmentClass", ManagerServiceFragment.class);
                        activity.startActivity(intent3);
                        break;
                    default:
                        break;

                }
            }
        });
        return view;
    }

    /**
     * Created once per inflated row and kept as its tag; ButterKnife.bind fills the annotated
     * fields through the generated binder.
     */
    class ViewHolder {
        @Bind(R.id.list_item)
        CardView list_item;//聊天框
        @Bind(R.id.time)
        TextView time;//时间
        @Bind(R.id.expert_image)
        ImageView expertImage;//封面
        @Bind(R.id.title)
        TextView title;//消息标题
        @Bind(R.id.date)
        TextView date;//发布时间
        @Bind(R.id.message_content)
        TextView message_content;//内容

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
