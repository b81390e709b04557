/*
 * Gives typed access to the explanation card's views: its button and text. inflate builds the tree
 * from card_explanation and passes it to bind, which finds both views once by id.
 */
package ru.mivitro.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import ru.mivitro.exam.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * card_explanation.xml that the code touches, looked up by id.
 */
public final class CardExplanationBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btInfoExplanation;

    @NonNull
    public final TextView tvTextExplanation;

    private CardExplanationBinding(
            @NonNull FrameLayout rootView,
            @NonNull Button btInfoExplanation,
            @NonNull TextView tvTextExplanation) {
        this.rootView = rootView;
        this.btInfoExplanation = btInfoExplanation;
        this.tvTextExplanation = tvTextExplanation;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so whoever shows the card must add getRoot()
        // to a container itself.
        return bind(inflater.inflate(R.layout.card_explanation, null, false));
    }

    @NonNull
    public static CardExplanationBinding bind(@NonNull View rootView) {
        // A view of another class under either id throws ClassCastException; an absent id leaves
        // null.
        Button btInfoExplanation = rootView.findViewById(R.id.btInfoExplanation);
        TextView tvTextExplanation = rootView.findViewById(R.id.tvTextExplanation);
        // The card's root must be a FrameLayout for this cast to hold.
        return new CardExplanationBinding((FrameLayout) rootView, btInfoExplanation, tvTextExplanation);
    }
}
