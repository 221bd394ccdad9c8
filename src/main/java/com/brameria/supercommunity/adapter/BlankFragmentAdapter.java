/*
 * Pages a list of fragments in a ViewPager, with titles from a parallel list. Item ids come from
 * fragment identity and positions from the current list, so after the caller swaps fragments and
 * notifies, stale pages are dropped and new ones are created.
 */
package com.brameria.supercommunity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的fragment adapter，标题取自titles；替换列表中的fragment后notifyDataSetChanged即可刷新
 */
public class BlankFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BlankFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds a page's existing fragment by this id, so a replaced fragment
        // gets a new id and is not mistaken for the old one.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // POSITION_NONE makes the ViewPager destroy a page whose fragment is no longer in the
        // list; kept fragments report their current index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Three fragments with only two titles give an empty title for the third page instead of
        // an exception.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
