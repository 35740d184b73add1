/*
 * Feeds a list of MessageCategory items to a ListView, one row per item showing a fixed icon, the
 * name, the content and the creation time. The list handed to the constructor is kept by
 * reference, and addMessages either appends to it or adopts the new list when none was given.
 * getView inflates message_header_list_item only when no recycled row is offered, and keeps the
 * ViewHolder in the row's tag, where ButterKnife fills its four views.
 */
package cn.velvatra.taonao.modules.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mentor.detail.model.FollowState;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.im.model.MessageCategory;

import java.util.ArrayList;

public class MessageHeaderListAdapter extends BaseAdapter {

    private Activity activity;
    ArrayList<MessageCategory> messages;

    public MessageHeaderListAdapter(Activity activity, ArrayList<MessageCategory> messages) {
        this.activity = activity;
        this.messages = messages;

    }

    public void setListener(FollowState listener) {
    }

    /**
     * Appends in place, so the caller's list passed to the constructor grows too; it does not call
     * notifyDataSetChanged, so the caller must do that for the rows to redraw.
     */
    public void addMessages(ArrayList<MessageCategory> msgs) {
        if (messages == null) {
            this.messages = msgs;
        } else {
            this.messages.addAll(msgs);
        }

    }

    /**
     * Returns null for a null or empty list; any other out-of-range position throws from
     * ArrayList.get.
     */
    public MessageCategory getMessage(int position) {
        return messages != null && messages.size() > 0 ? messages.get(position) : null;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    public MessageCategory getMessageItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public Object getItem(int i) {

        return getMessageItem(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ToastUtils.showDebug(activity, "==" + position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.message_header_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount returns 0 when messages is null, so the list is non-null whenever a row is
        // asked for.
        MessageCategory meessage = messages.get(position);

        // Every row shows the same drawable; the item's type is not read here.
        holder.expertImage.setImageResource(R.drawable.message_header_type1);
        holder.tv_nickname.setText(meessage.getName());
        holder.tv_message.setText(meessage.getContent());
        holder.tv_date_time.setText(meessage.getCreateTime());

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.img_head)
        ImageView expertImage;
        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.tv_message)
        TextView tv_message;
        @Bind(R.id.tv_date_time)
        TextView tv_date_time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
