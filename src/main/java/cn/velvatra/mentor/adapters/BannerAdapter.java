/*
 * Supplies a ViewPager with one full-size ImageView per LunboModel, loading the model's image and
 * opening a screen picked by the model's type when the image is tapped. The pager calls
 * instantiateItem to build and attach a page, uses the returned ImageView itself as the page key
 * in isViewFromObject, and removes that view in destroyItem. Because getItemPosition answers
 * POSITION_NONE, notifyDataSetChanged makes the pager drop and rebuild every page.
 */
package cn.velvatra.mentor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.mentor.models.LunboModel;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.mentor.ui.meet.MentorDetailActivity;
import cn.velvatra.mentor.ui.meet.MentorServiceDetailActivity;

import com.umeng.analytics.MobclickAgent;

import youmi.ContainerActivity;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter{
    public ArrayList<LunboModel> models;
    public Context context;
    private Context appContext;
    /**
     * Both context fields are set from the same argument: context builds views and starts
     * activities, and appContext goes only to the analytics call.
     */
    public BannerAdapter(Context context, ArrayList<LunboModel> models){
        this.context=context;
        this.appContext=context;
        this.models = models;
    }

    public int getCount() {
        // A null list counts as zero pages, so the pager has no position to ask instantiateItem
        // for.
        return models == null ? 0 : models.size();
    }

    public Object getItemModel(int position) {
        // The modulo wraps a position into the list: with three models, position 4 maps to index
        // 1, while positions below the size come back unchanged.
        return models.get((position) % models.size());
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ImageView iv = new ImageView(this.context);

        // The position is reduced here and again inside getItemModel, and the second reduction
        // leaves it as is. The model is final so the click listener below can read it.
        final LunboModel model = (LunboModel) getItemModel(position%models.size());
        new ImageLoader(this.context).load(model.getImage(), iv);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(l);
        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the three type strings below open a screen. Any other type opens nothing,
                // but the analytics event after the switch is still sent.
                switch (model.getTypes()){
                    case "yktutor":                 //导师详情页
                        Intent intent1= new Intent(context, MentorDetailActivity.class);
                        intent1.putExtra("key_url",model.getDetailurl());
                        context.startActivity(intent1);
                        break;
                    case "ykservice":              //服务详情页
                        Intent intent2= new Intent(context, MentorServiceDetailActivity.class);
                        intent2.putExtra("key_url",model.getDetailurl());
                        context.startActivity(intent2);
                        break;
                    case "h5": {                  //网页
                        Intent intent3=new Intent(context, ContainerActivity.class);
                        // ContainerActivity receives the fragment class to host under
                        // key.fragmentClass and the page address under WEBURL.
                        intent3.putExtra("key.fragmentClass",WebFragment.class);
                        intent3.putExtra("WEBURL",model.getDetailurl());
                        context.startActivity(intent3);
                        break;
                    }
                }
                MobclickAgent.onEvent(appContext, "首页VI", "轮播");
            }
        });
        // The same view that is added is returned, so isViewFromObject can match the page by
        // identity.
        container.addView(iv, 0);
        return iv;

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned, so the cast holds.
        ImageView iv = (ImageView) object;
        container.removeView(iv);
    }

}
