/*
 * Shows a single ad image, sized to the screen, that was passed in as a serialized AdModel. A tap
 * on the image picks a target screen from the model's type string, fills that screen's intent with
 * the model's URL and title, and then closes the ad. The cancel icon only closes the ad. Umeng
 * session tracking starts in onResume and ends in onPause, and the two calls are paired.
 */
package cn.velvatra.taonao.modules.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.ad.model.AdModel;
import cn.velvatra.taonao.modules.discover.DiscoverDetailListFragment;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.expert.service.ExpertServiceDetailActivityNew;
import cn.velvatra.taonao.modules.subject.SubjectActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import youmi.ContainerActivity;
import youmi.utils.ClickUtils;

public class AdActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_layout);

        // The model comes from the "admodel" extra, and the click handler, the image URI and the
        // routing below all read from it.
        final AdModel adModel= (AdModel) getIntent().getSerializableExtra("admodel");

        SimpleDraweeView ad_image= (SimpleDraweeView) findViewById(R.id.ad_image);

        ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A type string that matches no case opens nothing, but the ad still closes after the
            // switch.
            switch (adModel.getTypes()){
                case "yktutor":
                    Intent expertDetailIntent = new Intent(AdActivity.this, ExpertDetailActivityNew.class);
                    expertDetailIntent.putExtra("key_url", adModel.getDetailurl());
                    startActivity(expertDetailIntent);
                    break;
                case "ykservice":
                    Intent serviceDetailIntent = new Intent(AdActivity.this, ExpertServiceDetailActivityNew.class);
                   // Only this branch turns the detail URL into the service API URL first; the tutor branch
                   // passes the full URL under the same "key_url" key.
                   String  urlId =ClickUtils.toUrl(adModel.getDetailurl());
                    serviceDetailIntent.putExtra("key_url", urlId);
                    startActivity(serviceDetailIntent);
                    break;
                case "h5":
                    // The web page is shown by the generic ContainerActivity, which is given
                    // WebFragment by class and the page URL under "WEBURL".
                    Intent intent=new Intent(AdActivity.this, ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", WebFragment.class);
                    intent.putExtra("WEBURL", adModel.getDetailurl());
                    startActivity(intent);
                    break;
                case "ykzhuanti":

                    // The subject screen builds its own intent from the detail URL through its
                    // factory method.
                    Intent subjectIntent = SubjectActivity.createIntent(AdActivity.this, adModel.getDetailurl());
                    startActivity(subjectIntent);
                    break;
                case "yktutorlist":
                    // The tutor list also goes through ContainerActivity, but it uses the dotted
                    // keys "key.title" and "key.url" rather than "key_url".
                    Intent discoverDetailIntent = new Intent(AdActivity.this, ContainerActivity.class);
                    discoverDetailIntent.putExtra("key.fragmentClass", DiscoverDetailListFragment.class);
                    discoverDetailIntent.putExtra("key.title", adModel.getUrltitle());
                    discoverDetailIntent.putExtra("key.url", adModel.getDetailurl());
                    startActivity(discoverDetailIntent);
                    break;
                default:
                    break;
            }
                // This runs after every branch, including default, so any tap on the image
                // dismisses the ad.
                finish();
            }
        });
        // The ad is three quarters of the screen wide with a 12:17 aspect ratio
        ViewGroup.LayoutParams para=ad_image.getLayoutParams();
        para.width= ScreenUtils.getScreenWidth(this)*3/4;
        // Integer arithmetic truncates: on a 1080 px wide screen the width is 810 and the height
        // is 810*17/12 = 1147.
        para.height=para.width*17/12;
        ad_image.setLayoutParams(para);
        // CENTER_CROP fills the whole box and trims any image whose ratio differs from 12:17.
        ad_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The Fresco view loads the image from the parsed URI after the layout size has been set.
        ad_image.setImageURI(Uri.parse(adModel.getImage()));

        ImageView cancel= (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
