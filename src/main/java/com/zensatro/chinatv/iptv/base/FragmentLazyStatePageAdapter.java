/*
 * Pager adapter that serves prebuilt fragments and their titles from two parallel lists, stored by
 * reference rather than copied.
 */
package com.zensatro.chinatv.iptv.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentLazyStatePageAdapter  extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments;
    public final List<String> titles;

    public FragmentLazyStatePageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> strings) {
        super(fm);
        this.fragments = fragments;
        this.titles = strings;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance at this index instead of creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment position, or this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
