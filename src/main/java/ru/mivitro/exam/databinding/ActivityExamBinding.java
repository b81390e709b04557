/*
 * Gives typed access to the exam screen's views: a chronometer inside its own container, a next
 * button, tabs, a toolbar and a ViewPager2. inflate builds the view tree from activity_exam and
 * passes it to bind. bind looks each view up once by id and stores it in a final field, so callers
 * reach these views through the binding without searching again.
 */
package ru.mivitro.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import ru.mivitro.exam.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * activity_exam.xml that the code touches, looked up by id.
 */
public final class ActivityExamBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Chronometer chronometer;

    @NonNull
    public final FloatingActionButton fabNext;

    @NonNull
    public final LinearLayout llChronometer;

    @NonNull
    public final TabLayout tablayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewpager;

    private ActivityExamBinding(
            @NonNull LinearLayout rootView,
            @NonNull Chronometer chronometer,
            @NonNull FloatingActionButton fabNext,
            @NonNull LinearLayout llChronometer,
            @NonNull TabLayout tablayout,
            @NonNull Toolbar toolbar,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.chronometer = chronometer;
        this.fabNext = fabNext;
        this.llChronometer = llChronometer;
        this.tablayout = tablayout;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's own layout attributes are not
        // applied and the caller must add getRoot() to a window itself.
        return bind(inflater.inflate(R.layout.activity_exam, null, false));
    }

    @NonNull
    public static ActivityExamBinding bind(@NonNull View rootView) {
        // Each findViewById result is cast to the declared type; a view of another class under
        // that id throws ClassCastException, and a missing id gives null.
        Chronometer chronometer = rootView.findViewById(R.id.chronometer);
        FloatingActionButton fabNext = rootView.findViewById(R.id.fabNext);
        LinearLayout llChronometer = rootView.findViewById(R.id.llChronometer);
        TabLayout tablayout = rootView.findViewById(R.id.tablayout);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ViewPager2 viewpager = rootView.findViewById(R.id.viewpager);
        // The root itself must be a LinearLayout, or this cast fails.
        return new ActivityExamBinding((LinearLayout) rootView, chronometer, fabNext, llChronometer, tablayout, toolbar, viewpager);
    }
}
