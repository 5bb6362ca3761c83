package com.quick.browser.bt.result;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quick.browser.bt.core.Source;

import java.util.ArrayList;

/**
 * Pages come from activity.fragments and titles from items, both built from one source list in the
 * same order. FragmentPagerAdapter calls getItem only the first time a position is shown.
 */
class ResultPagerAdapter extends FragmentPagerAdapter {
    final SimpleResultActivity activity;
    final ArrayList<Source> items;

    ResultPagerAdapter(SimpleResultActivity activity, FragmentManager fragmentManager, ArrayList<Source> items) {
        super(fragmentManager);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Source source = items.get(position);
        return source.getTitle();
    }
}
