/*
 * Binds the author screen: a toolbar and the included author content under a LinearLayout root.
 * inflate builds activity_author without a parent and passes it to bind. bind wraps the subtree
 * with id idContentAuthor in its own ContentAuthorBinding and finds the toolbar by id.
 */
package ru.mivitro.ivlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import ru.mivitro.ivlib.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * activity_author.xml that the code touches, looked up by id.
 */
public final class ActivityAuthorBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ContentAuthorBinding idContentAuthor;

    @NonNull
    public final Toolbar toolbar;

    private ActivityAuthorBinding(
            @NonNull LinearLayout rootView,
            @NonNull ContentAuthorBinding idContentAuthor,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.idContentAuthor = idContentAuthor;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthorBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_author, null, false));
    }

    @NonNull
    public static ActivityAuthorBinding bind(@NonNull View rootView) {
        // The nested binding is built from the included view alone, so ContentAuthorBinding's
        // lookups stay inside that subtree. The same ids could appear elsewhere on the screen
        // without clashing.
        ContentAuthorBinding idContentAuthor = ContentAuthorBinding.bind(rootView.findViewById(R.id.idContentAuthor));
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        return new ActivityAuthorBinding((LinearLayout) rootView, idContentAuthor, toolbar);
    }
}
