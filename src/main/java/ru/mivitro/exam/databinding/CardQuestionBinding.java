/*
 * Holds the question card's frame plus its four views that callers fill in. inflate builds the
 * card from R.layout.card_question without a parent and passes it to bind. bind looks each view up
 * by id once and keeps the results in final fields, so callers reach them without repeated
 * lookups. getRoot gives the frame for the caller to add to a container.
 */
package ru.mivitro.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.mivitro.exam.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * card_question.xml that the code touches, looked up by id.
 */
public final class CardQuestionBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FloatingActionButton fabPlay;

    @NonNull
    public final ImageView ivPhotoQuestion;

    @NonNull
    public final TextView tvTextQuestion;

    @NonNull
    public final TextView tvTitleQuestion;

    private CardQuestionBinding(
            @NonNull FrameLayout rootView,
            @NonNull FloatingActionButton fabPlay,
            @NonNull ImageView ivPhotoQuestion,
            @NonNull TextView tvTextQuestion,
            @NonNull TextView tvTitleQuestion) {
        this.rootView = rootView;
        this.fabPlay = fabPlay;
        this.ivPhotoQuestion = ivPhotoQuestion;
        this.tvTextQuestion = tvTextQuestion;
        this.tvTitleQuestion = tvTitleQuestion;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not resolved against any
        // container, and the card is not attached anywhere. The caller places getRoot() wherever
        // the card goes.
        return bind(inflater.inflate(R.layout.card_question, null, false));
    }

    @NonNull
    public static CardQuestionBinding bind(@NonNull View rootView) {
        FloatingActionButton fabPlay = rootView.findViewById(R.id.fabPlay);
        ImageView ivPhotoQuestion = rootView.findViewById(R.id.ivPhotoQuestion);
        TextView tvTextQuestion = rootView.findViewById(R.id.tvTextQuestion);
        TextView tvTitleQuestion = rootView.findViewById(R.id.tvTitleQuestion);
        // The root must be the layout's FrameLayout. A view of any other type passed to bind
        // throws ClassCastException here.
        return new CardQuestionBinding((FrameLayout) rootView, fabPlay, ivPhotoQuestion, tvTextQuestion, tvTitleQuestion);
    }
}
