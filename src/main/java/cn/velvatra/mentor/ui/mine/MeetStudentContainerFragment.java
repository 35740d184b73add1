/*
 * Hosts three tabbed lists of meetings in a ViewPager. onCreateView inflates a tab layout, binds
 * its views, and attaches a FragmentStatePagerAdapter of three MeetStudentListFragment pages to
 * both the pager and the tabs. Each page is created with the status string that matches its
 * position: "0", "1" or "2". Page start and page end are reported to MobclickAgent in onResume and
 * onPause, and the views are unbound in onDestroyView.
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

public class MeetStudentContainerFragment extends PageFragment {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not applied; the
        // view is returned for the system to attach.
        View inflate = inflater.inflate(R.layout.fragment_title_tablayout, null);
        ButterKnife.bind(this, inflate);
        setToolbarTitle((CharSequence) "约我的学员");

        // The pager uses this fragment's child manager, not the activity's fragment manager.
        StudentPagerAdapter pagerAdapter = new StudentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Rebuilds the tabs from the adapter's getPageTitle, giving the three titles in adapter
        // order.
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // getTabAt(0) finds a tab here because the adapter reports three pages; selecting it
        // starts the screen on the first page.
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(0);
        selectedTab.select();
        // With only three pages, a limit of 3 keeps every page alive off screen, so switching tabs
        // does not recreate the list fragments.
        mViewPager.setOffscreenPageLimit(3);
        // Selecting tab i moves the pager to page i with a smooth scroll; for example, tab 2 shows
        // the page created with status "2".
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        // TAG comes from the base class; the same key goes to onPageEnd in onPause, so start and
        // end are paired for this page.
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
     * A non-static inner class, so each adapter holds a reference to the enclosing fragment.
     */
    public class StudentPagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles = new String[]{"全部", "进行中", "待评价"};

        public StudentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds all three fragments on every call and returns the one at position; position
            // 1, for example, yields the fragment with status "1". FragmentStatePagerAdapter calls
            // getItem only when it has no fragment for that page.
            return createFragments().get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match titles and createFragments; any other count would index outside
            // the titles array or the fragment list.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        private List<BaseListFragment> createFragments() {
            MeetStudentListFragment[] fragments = new MeetStudentListFragment[3];
            fragments[0] = new MeetStudentListFragment();
            // Each page's status string is its index, passed through newInstance so that it is
            // kept in the fragment's arguments.
            fragments[0] = MeetStudentListFragment.newInstance("0");
            fragments[1] = new MeetStudentListFragment();
            fragments[1] = MeetStudentListFragment.newInstance("1");
            fragments[2] = new MeetStudentListFragment();
            fragments[2] = MeetStudentListFragment.newInstance("2");
            return new ArrayList<BaseListFragment>(Arrays.asList(fragments));
        }
    }


}
