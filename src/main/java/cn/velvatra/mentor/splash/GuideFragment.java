package cn.velvatra.mentor.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.PageFragment;

import cn.velvatra.mentor.view.CirclePageIndicator;
import cn.velvatra.taonao.R;

import java.util.ArrayList;

import youmi.HomeActivity;

/**
 * Onboarding pager with one full-size image per entry in guideImages and a go-home button shown
 * only on the last page.
 */
public class GuideFragment extends PageFragment {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private GuidePagerAdapter pagerAdapter;
    private ArrayList<View> pages;
    private static final int[] guideImages = {R.drawable.guide_splash_01, R.drawable.guide_splash_02, R.drawable.guide_splash_03, R.drawable.guide_splash_04};
    private TextView goHomeButton;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_view, null);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        pages = new ArrayList<>();
        pagerAdapter = new GuidePagerAdapter(pages);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // One ImageView per drawable; the pager page count equals guideImages.length.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(params);
            image.setImageResource(guideImages[i]);
            pages.add(image);
        }
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 3 is the last index of the four guide images; adding or removing an image means
                // changing this check.
                if (position == 3) {
                    goHomeButton.setVisibility(View.VISIBLE);
                } else {
                    goHomeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener above reads goHomeButton, so it must be assigned before the pager is
        // attached and fires onPageSelected.
        goHomeButton= (TextView) view.findViewById(R.id.gohome);
        goHomeButton.setOnClickListener(goHomeListener);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is set on the indicator, not the pager, since the indicator takes over
        // the pager's page change callback.
        indicator.setViewPager(viewPager);
        return view;
    }

    View.OnClickListener goHomeListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finish();
        }
    };

    public class GuidePagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        public GuidePagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are returned as their own key objects, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }
}
