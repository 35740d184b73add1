/*
 * Shows live-session cards in a ViewPager where each page spans about 73% of the pager width.
 * instantiateItem inflates a card layout and sizes its cover image to the same fraction of the
 * screen width. It fills the avatar, name, title, meet count and a status badge from the LiveItem.
 * A tap opens the item's detail URL in a WebFragment, and destroyItem removes the view that
 * instantiateItem returned.
 */
package cn.velvatra.taonao.modules.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.home.model.LiveItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import youmi.ContainerActivity;

public class LivingPagerAdapter extends PagerAdapter {

    public ArrayList<LiveItem> items;
    private Activity activity;

    public LivingPagerAdapter(Activity activity, ArrayList<LiveItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Only swaps the reference. The pager changes after notifyDataSetChanged, which rebuilds every
     * page because getItemPosition returns POSITION_NONE.
     */
    public void setItems(ArrayList<LiveItem> items) {
        this.items = items;
    }
    public LiveItem getEntryAt(int position) {
        // Returns null for a null or empty list; any other position must be in range.
        if (items == null || items .size() <=0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page covers 72.66% of the pager width, so part of the next card shows beside the
        // current one.
        return 0.7266f;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItemAt(int position) {
        // Has no null check, unlike getEntryAt. It is called from instantiateItem, which ViewPager
        // invokes only for positions below getCount.
        return items.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; the page is attached to the container by addView below.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_living, null);
        SimpleDraweeView mentorImage = (SimpleDraweeView) convertView.findViewById(R.id.mentor_image);
        //根据屏幕适配
        ViewGroup.LayoutParams linearParams = mentorImage.getLayoutParams();
        // Matches the 0.7266 page width, then keeps a 93:59 ratio using integer division. For
        // example, a 1080 px screen gives 1080*7266/10000 = 784 px wide and 784*59/93 = 497 px
        // high.
        linearParams.width = ScreenUtils.getScreenWidth(activity) * 7266/10000;
        linearParams.height = linearParams.width*59/93;
        mentorImage.setLayoutParams(linearParams);
        mentorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
        ImageView statusFlag = (ImageView) convertView.findViewById(R.id.status_flag);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView nameTitle = (TextView) convertView.findViewById(R.id.name_title);
        TextView meetNumber = (TextView) convertView.findViewById(R.id.meet_number);

        final LiveItem item = (LiveItem) getItemAt(position);
        mentorImage.setImageURI(Uri.parse(item.getMentorImage()));
        avatar.setImageURI(Uri.parse(item .getAvatar()));
        name.setText(item .getName());
        nameTitle.setText("/" + item .getTitle());
        meetNumber .setText(item .getMeetNumber());

        // Only these two status strings change the badge; any other status keeps whatever image
        // the layout declares.
        if (item .getStatus() .equals("直播中")) {
            statusFlag.setImageResource(R.drawable.home_live_in);
        } else if (item .getStatus() .equals("预告")) {
            statusFlag.setImageResource(R.drawable.home_preview);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        ContainerActivity.class);
                intent.putExtra("key.fragmentClass",
                        WebFragment.class);
                // Uses the same ContainerActivity and WebFragment extras as the banner adapter's
                // h5 case.
                intent.putExtra("WEBURL", item .getDetailUrl());
                activity.startActivity(intent);
            }
        });
        container.addView(convertView, 0);
        return convertView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
