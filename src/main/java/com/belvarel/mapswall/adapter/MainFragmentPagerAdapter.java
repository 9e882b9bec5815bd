/*
 * Keeps two parallel lists, fragments and titles, that a view pager reads by position. addFragment
 * appends to both in one call, so position n names the same page in each, and getItem,
 * getPageTitle and getCount stay in step; a position past the end throws from the list lookup.
 */
package com.belvarel.mapswall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter
{
    /** Adapter for fragment pages with titles
     * */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String>mTitleFragments = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public void addFragment(Fragment fragment, String mTitle) {
        mFragments.add(fragment);
        mTitleFragments.add(mTitle);//Add Title Here
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleFragments.get(position);
    }
}
