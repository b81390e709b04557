/*
 * Binds the task page: the LinearLayout containers answerVariant, explanationInfo and
 * questionVariant inside a ScrollView root. inflate always inflates without attaching, adds the
 * root to the parent itself when asked, then passes the root to bind. bind looks the three
 * containers up by id. getRoot returns the ScrollView.
 */
package ru.mivitro.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.mivitro.exam.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * fragment_task.xml that the code touches, looked up by id.
 */
public final class FragmentTaskBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout answerVariant;

    @NonNull
    public final LinearLayout explanationInfo;

    @NonNull
    public final LinearLayout questionVariant;

    private FragmentTaskBinding(
            @NonNull ScrollView rootView,
            @NonNull LinearLayout answerVariant,
            @NonNull LinearLayout explanationInfo,
            @NonNull LinearLayout questionVariant) {
        this.rootView = rootView;
        this.answerVariant = answerVariant;
        this.explanationInfo = explanationInfo;
        this.questionVariant = questionVariant;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attaching false lets the parent supply layout parameters for the
        // root without adding it. It also makes inflate return the root itself rather than the
        // parent.
        View root = inflater.inflate(R.layout.fragment_task, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskBinding bind(@NonNull View rootView) {
        LinearLayout answerVariant = rootView.findViewById(R.id.answerVariant);
        LinearLayout explanationInfo = rootView.findViewById(R.id.explanationInfo);
        LinearLayout questionVariant = rootView.findViewById(R.id.questionVariant);
        return new FragmentTaskBinding((ScrollView) rootView, answerVariant, explanationInfo, questionVariant);
    }
}
