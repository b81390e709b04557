/*
 * Backs a ViewPager2 with a list of fragments supplied through addFragment. The page count is the
 * list's size, and page N shows the Nth fragment added.
 */
package ru.mivitro.exam.exam;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pager adapter of the exam: one page per fragment, in the order ExamActivity adds them.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void addFragment(Fragment fragment) {
        // Pages are indexed by insertion order, so the order of addFragment calls is the page
        // order; the third call becomes position 2.
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
