/*
 * Hosts three tabbed lists of meetings in a ViewPager, using the same tab layout as the student
 * container. onCreateView inflates fragment_title_tablayout, binds the tabs and pager, and
 * attaches a FragmentStatePagerAdapter whose pages are MeetYoukerListFragment instances created
 * with the status strings "0", "1" and "2" by position. The tabs and pager are linked in both
 * directions, and the first tab is selected at start. MobclickAgent page tracking is paired across
 * onResume and onPause.
 */
package cn.velvatra.mentor.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.PageFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import youmi.BaseListFragment;

public class MeetYoukerContainerFragment extends PageFragment {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are ignored; the returned view is
        // attached by the framework.
        View inflate = inflater.inflate(R.layout.fragment_title_tablayout, null);
        ButterKnife.bind(this, inflate);
        setToolbarTitle((CharSequence) "我约的行家");

        // The pager uses this fragment's child fragment manager.
        YoukerPagerAdapter pagerAdapter = new YoukerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tabs are rebuilt from getPageTitle, so their labels follow the titles array order.
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(0);
        // Safe to dereference only because getCount is 3, so tab 0 exists.
        selectedTab.select();
        // A limit of 3 exceeds the two neighbours that three pages can have, so no page is
        // destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps directly to pager index; choosing tab 1 shows the page created
                // with status "1".
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inherited TAG is also passed to onPageEnd in onPause, so each page visit is recorded
        // as a matching pair.
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * An inner class, so it keeps a reference to the containing fragment.
     */
    public class YoukerPagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles = new String[]{"全部", "进行中", "待评价"};

        public YoukerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // createFragments builds all three pages on each call, and only the one at position is
            // used; the state adapter asks for it only when that page has no fragment yet.
            return createFragments().get(position);
        }

        @Override
        public int getCount() {
            // Must agree with the three titles and the three fragments; a larger count would read
            // past the titles array.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        private List<BaseListFragment> createFragments() {
            MeetYoukerListFragment[] fragments = new MeetYoukerListFragment[3];
            fragments[0] = new MeetYoukerListFragment();
            // newInstance is given the page index as its status string, so position 0 gets "0".
            fragments[0] = MeetYoukerListFragment.newInstance("0");
            fragments[1] = new MeetYoukerListFragment();
            fragments[1] = MeetYoukerListFragment.newInstance("1");
            fragments[2] = new MeetYoukerListFragment();
            fragments[2] = MeetYoukerListFragment.newInstance("2");
            return new ArrayList<BaseListFragment>(Arrays.asList(fragments));
        }
    }

}
