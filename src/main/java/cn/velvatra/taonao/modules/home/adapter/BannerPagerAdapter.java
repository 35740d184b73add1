/*
 * Shows each banner model as a full-size image page in a ViewPager and, on tap, routes to a screen
 * chosen by the banner's type string. instantiateItem builds one SimpleDraweeView per position,
 * loads the banner image into it and attaches a click listener. That listener builds an Intent
 * from the banner's type, detail URL and title. destroyItem removes that same view. Positions are
 * reduced modulo the list size, so the list must be non-empty whenever pages are built.
 */
package cn.velvatra.taonao.modules.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velvatra.mentor.models.LunboModel;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.modules.discover.DiscoverDetailListFragment;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.expert.service.ExpertServiceDetailActivityNew;
import cn.velvatra.taonao.modules.newsubject.SubjectActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import youmi.ContainerActivity;
import youmi.utils.ClickUtils;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Callers can reach this list directly, and getCount reads it live, so replacing or changing
     * it needs notifyDataSetChanged on the pager.
     */
    public ArrayList<LunboModel> banners;
    public Activity activity;

    public BannerPagerAdapter(Activity activity, ArrayList<LunboModel> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return banners == null ? 0 : banners.size();
    }

    public Object getBanner(int position) {

        // Wraps the position into the list, e.g. position 7 with 3 banners gives index 1. An empty
        // list makes the modulo divide by zero.
        return (Object) banners.get(position % banners.size());
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object that instantiateItem returns is the view itself, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and rebuild all pages after
        // notifyDataSetChanged, so a changed banner list is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewGroup.LayoutParams layouParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        SimpleDraweeView view = new SimpleDraweeView(activity);

        // The banner is final so that the click listener below can capture it.
        final LunboModel banner = (LunboModel) getBanner(position
                % banners.size());
        view.setImageURI(Uri.parse(banner.getImage()));
        // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(layouParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type string that matches no case opens nothing, but the analytics event below
                // is still recorded.
                switch (banner .getTypes()) {
                    case "yktutor":
                        Intent intent = new Intent(activity,
                                ExpertDetailActivityNew.class);
                        intent.putExtra("key_url", banner.getDetailurl());
                        activity.startActivity(intent);
                        break;
                    case "ykservice":
                        Intent i = new Intent(activity,
                                ExpertServiceDetailActivityNew.class);
                        // Unlike the tutor case, the detail URL goes through ClickUtils.toUrl
                        // before it is passed on.
                        i.putExtra("key_url",
                                ClickUtils.toUrl(banner.getDetailurl()));
                        activity.startActivity(i);
                        break;
                    case "h5":
                        Intent intent1 = new Intent(activity,
                                ContainerActivity.class);
                        // ContainerActivity receives the fragment class to host, plus that
                        // fragment's arguments, as extras.
                        intent1.putExtra("key.fragmentClass",
                                WebFragment.class);
                        intent1.putExtra("WEBURL", banner.getDetailurl());
                        activity.startActivity(intent1);
                        break;
                    case "ykzhuanti" :
                        Intent i1 = SubjectActivity.newIntent(activity, banner.getDetailurl());
                        activity.startActivity(i1);
                        break;
                    case "yktutorlist" :
                        Intent intent11 = new Intent(activity, ContainerActivity.class);
                        intent11.putExtra("key.fragmentClass", DiscoverDetailListFragment.class);
                        intent11.putExtra("key.title", banner.getUrltitle());
                        intent11.putExtra("key.url", banner.getDetailurl());
                        activity.startActivity(intent11);
                        break;
                }
                // Logged after the switch on every tap, whatever the banner type, with a fixed
                // event id and label.
                MobclickAgent.onEvent(activity, "首页VI", "轮播");

            }
        });
        container.addView(view, 0);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because each page is a SimpleDraweeView, which is an ImageView subclass.
        container.removeView((ImageView) object);
    }

}
