/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles held in an array that
 * can be renamed in place.
 */
package com.user.yzgapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = null;
    private String[] titles;
    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragmentList = fragments;
    }
    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String []titles) {
        super(fm);
        mFragmentList = fragments;
        this.titles=titles;
    }
    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list returns the first fragment instead of throwing.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, or with an empty array, every page title is null.
        if (titles!=null&&titles.length>0)
        return titles[position];
        else
        return null;

    }
    public void setPageTitle(int index,String pageTitle){
        // Out-of-range indexes are ignored; a valid change notifies the adapter so the tab labels
        // are read again.
        if(index>=0&&index<titles.length){
            titles[index]=pageTitle;
            notifyDataSetChanged();
        }
    }
}
