/*
 * Supplies one TabFragment per tab to a ViewPager2, passing each page its position as the topic
 * index in its arguments. It remembers each fragment it creates by position, so the hosting
 * activity can later find the page behind the selected tab and call into it.
 */
package ru.mivitro.exam.list_question.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;
import java.util.Map;

public class PageAdapterMy extends FragmentStateAdapter {
    private final int mNumOfTabs;
    // Fragments keyed by tab position, since ViewPager2 creates them lazily and out of order
    private final Map<Integer, Fragment> registeredFragments = new HashMap<>();

    public PageAdapterMy(FragmentActivity fa, int noOfTabs) {
        super(fa);
        this.mNumOfTabs = noOfTabs;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        TabFragment tabFragment = new TabFragment();

        // The page position doubles as the topic index, which holds because the activity builds
        // its tabs in topic order.
        bundle.putInt(TabListExamActivity.CONST_TOPIC_INDEX, position);

        tabFragment.setArguments(bundle);
        // A page created again at the same position replaces the earlier entry.
        registeredFragments.put(position, tabFragment);

        return tabFragment;
    }

    @Override
    public int getItemCount() {
        return mNumOfTabs;
    }

    /**
     * Returns null for any position this adapter instance has not created.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
