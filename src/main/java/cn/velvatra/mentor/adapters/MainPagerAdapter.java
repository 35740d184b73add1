/*
 * Feeds the main screen's four tabs (home, discover, IM and mine) as fragments, each paired with
 * the icon at the same index in tabIcons. getCount follows tabIcons, so tabIcons and the list in
 * createFragments must stay the same length and order. Icons reach the tab strip either as an
 * image-span title from getPageTitle or as an inflated view from createTabView.
 */
package cn.velvatra.mentor.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import base.PageFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.discover.DiscoverFragment;
import cn.velvatra.taonao.modules.home.HomeFragment;
import cn.velvatra.taonao.modules.mine.MineNewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i holds the selector icon for the fragment at index i of createFragments.
     */
    private int[] tabIcons = {
            R.drawable.selector_bottom_mentor,
            R.drawable.selector_bottom_discover,
            R.drawable.selector_bottom_message,
            R.drawable.selector_bottom_mine};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds all four fragments anew and returns the one at position.
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already in
        // the FragmentManager, and the other three new instances are discarded.
        return (Fragment) createFragments().get(position);
    }

    @Override
    public int getCount() {
        return tabIcons.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resources come from the application context, so building a title needs no activity.
        Drawable image = YoumiApplication.getAppContext().getResources().getDrawable(tabIcons[position]);
        // ImageSpan draws the drawable inside its bounds. Setting the bounds to the intrinsic size
        // makes the icon show at its natural size.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image
                .getIntrinsicHeight());
        // The single space is a placeholder that the span covers exactly, from 0 to 1, and draws
        // as the icon.
        SpannableString sb = new SpannableString(" ");
        ImageSpan imageSpan = new ImageSpan(image,
                ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 给Tab上的View设置图标
     */
    public View createTabView(int position) {
        Context appContext = YoumiApplication.getAppContext();
        LayoutInflater inflater = LayoutInflater.from(appContext);
        // The view is inflated with no parent, so the caller attaches it and sets its layout
        // params.
        View view = inflater.inflate(R.layout.tab_home_bottom, null);

        ImageView image = (ImageView) view.findViewById(R.id.tab_image);
        image.setImageResource(tabIcons[position]);
        return view;
    }

    private static List<PageFragment> createFragments() {
        List<PageFragment> pages = new ArrayList<PageFragment>(Arrays.asList(
                new HomeFragment(),
                new DiscoverFragment(),
                new cn.velvatra.taonao.modules.im.ImFragment(),
                new MineNewFragment()
        ));
        return pages;
    }
}
