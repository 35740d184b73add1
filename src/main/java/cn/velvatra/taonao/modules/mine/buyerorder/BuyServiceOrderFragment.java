/*
 * Shows the services a buyer purchased as three swipeable tabs, each page a BuyOrderListFragment
 * built with its own argument. onCreateView binds the views, reads the starting tab from the host
 * activity's intent and links the ViewPager to the TabLayout through OrderPagerAdapter;
 * onDestroyView unbinds them. onResume and onPause record the page start and end for analytics
 * under TAG.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.PageFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

import youmi.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyServiceOrderFragment extends BaseFragment {
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    int initialIndex = 1;
    public static final String EXTRA_CURRENT_INDEX="currentIndex";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title_tablayout,null);
        ButterKnife.bind(this, view);
        setToolbarTitle("我购买的服务");
        // When the intent has no currentIndex extra, the default 1 opens the middle tab ("in
        // progress").
        initialIndex=getActivity().getIntent().getIntExtra(EXTRA_CURRENT_INDEX,1);
        // Uses the child fragment manager, so page fragments are owned by this fragment rather
        // than by the activity.
        OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mViewPager.setCurrentItem(initialIndex);
        // With three pages, a limit of 3 on each side keeps all of them alive once created, so
        // switching tabs does not rebuild the lists.
        mViewPager.setOffscreenPageLimit(3);
        //设置tab的切换事件
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page at the same position, with a smooth
                // scroll.
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public class OrderPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"待支付", "进行中", "全部"};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // All three fragments are built on every call and only the one at position is kept;
            // FragmentPagerAdapter calls getItem only when that position's fragment is not yet in
            // the child manager.
            return (Fragment) createFragments().get(position);
        }

        @Override
        public int getCount() {
            // This must stay equal to the lengths of titles and the createFragments list; a larger
            // count would make getItem and getPageTitle index past them.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Index order matches titles: 0 awaiting payment, 1 in progress, 2 all. Each page differs
         * only by the argument passed to newInstance.
         */
        private List<PageFragment> createFragments() {
            BuyOrderListFragment[] fragments = new BuyOrderListFragment[]{
                    new BuyOrderListFragment(),
                    new BuyOrderListFragment(),
                    new BuyOrderListFragment(),
            };
            fragments[0] = BuyOrderListFragment.newInstance("3");
            fragments[1] = BuyOrderListFragment.newInstance("4");
            fragments[2] = BuyOrderListFragment.newInstance("");
            return new ArrayList<PageFragment>(Arrays.asList(fragments));
        }
    }
}
