/*
 * Supplies the pager's pages, creating a Fragment1 for each index with the stored context. The
 * page count is Datas.tab_count, the same count MainActivity_new uses for its tabs.
 */
package com.jalnelix.kirtanamrut;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import comman.Datas;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context _context;

    public MyFragmentPagerAdapter(FragmentManager  fm, Context context) {
        super(fm);
        this._context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment1.newInstance(position, _context);
    }

    /**
     * This method should return the number of views available.
     * @return: no_of_views.
     */
    @Override
    public int getCount() {
        // Read on each call, so the count follows the shared field.
        return Datas.tab_count;
    }
}
