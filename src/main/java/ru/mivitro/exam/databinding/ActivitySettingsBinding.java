/*
 * Gives typed access to the settings screen's views: its toolbar and the nested content section.
 * inflate builds the tree from activity_settings and passes it to bind, which looks the views up
 * once by id.
 */
package ru.mivitro.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import ru.mivitro.exam.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * activity_settings.xml that the code touches, looked up by id.
 */
public final class ActivitySettingsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar asToolbar;

    @NonNull
    public final ContentSettingsBinding idContentSettings;

    private ActivitySettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull Toolbar asToolbar,
            @NonNull ContentSettingsBinding idContentSettings) {
        this.rootView = rootView;
        this.asToolbar = asToolbar;
        this.idContentSettings = idContentSettings;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout attributes are dropped; the caller attaches
        // getRoot(), for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_settings, null, false));
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        Toolbar asToolbar = rootView.findViewById(R.id.asToolbar);
        // The layout must hold a view with this id; it is passed on to the nested binding's bind.
        ContentSettingsBinding idContentSettings = ContentSettingsBinding.bind(rootView.findViewById(R.id.idContentSettings));
        // Throws ClassCastException unless the root is a LinearLayout.
        return new ActivitySettingsBinding((LinearLayout) rootView, asToolbar, idContentSettings);
    }
}
