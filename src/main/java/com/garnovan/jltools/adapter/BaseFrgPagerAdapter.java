/*
 * Serves pages from the caller's fragment list, which is held rather than copied, so getCount
 * follows later changes to it. setPrimaryItem records the page the pager shows, and
 * getCurrentFragment hands that page out.
 */
package com.garnovan.jltools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnovan.jltools.JlBaseFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; it remembers the page the pager made primary.
 */
public class BaseFrgPagerAdapter extends FragmentPagerAdapter {

    private List<JlBaseFragment> fragments;
    private JlBaseFragment currentFragment;

    public BaseFrgPagerAdapter(FragmentManager fm, List<JlBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only returns JlBaseFragment objects. Until the pager
        // first calls this method, getCurrentFragment returns null.
        currentFragment = (JlBaseFragment) object;
    }

    public JlBaseFragment getCurrentFragment() {
        return currentFragment;
    }
}
