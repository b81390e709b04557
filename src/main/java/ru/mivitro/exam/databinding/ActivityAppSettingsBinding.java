/*
 * Gives typed access to the app settings screen's views: its toolbar and the nested content
 * section. inflate builds the view tree and passes it to bind, which looks each view up once by id
 * and keeps it in a final field.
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
 * activity_app_settings.xml that the code touches, looked up by id.
 */
public final class ActivityAppSettingsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar asToolbar;

    @NonNull
    public final ContentAppSettingsBinding idContentAppSettings;

    private ActivityAppSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull Toolbar asToolbar,
            @NonNull ContentAppSettingsBinding idContentAppSettings) {
        this.rootView = rootView;
        this.asToolbar = asToolbar;
        this.idContentAppSettings = idContentAppSettings;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must still add getRoot() to a window, for
        // example through setContentView.
        return bind(inflater.inflate(R.layout.activity_app_settings, null, false));
    }

    @NonNull
    public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
        Toolbar asToolbar = rootView.findViewById(R.id.asToolbar);
        // The layout must hold a view with this id; that view is passed to the nested binding's
        // bind.
        ContentAppSettingsBinding idContentAppSettings = ContentAppSettingsBinding.bind(rootView.findViewById(R.id.idContentAppSettings));
        // The cast needs the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ActivityAppSettingsBinding((LinearLayout) rootView, asToolbar, idContentAppSettings);
    }
}
