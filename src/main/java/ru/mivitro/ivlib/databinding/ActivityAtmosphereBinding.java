/*
 * Binds the atmosphere screen: a toolbar and an included content layout under a LinearLayout root.
 * inflate creates the layout without a parent. bind finds the toolbar by id and hands the view
 * with id id_content_atmosphere to ContentAtmosphereBinding.bind. The nested binding therefore
 * searches only that included subtree, not the whole screen.
 */
package ru.mivitro.ivlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import ru.mivitro.ivlib.R;

/**
 * View binding of layout/activity_atmosphere.xml (written by hand: no binding generator here).
 */
public final class ActivityAtmosphereBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    /**
     * The content views are reached through this nested binding, not as fields of this class.
     */
    public final ContentAtmosphereBinding idContentAtmosphere;

    private ActivityAtmosphereBinding(LinearLayout rootView, Toolbar toolbar, ContentAtmosphereBinding idContentAtmosphere) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.idContentAtmosphere = idContentAtmosphere;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAtmosphereBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_atmosphere, null, false));
    }

    public static ActivityAtmosphereBinding bind(View rootView) {
        return new ActivityAtmosphereBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                ContentAtmosphereBinding.bind(rootView.findViewById(R.id.id_content_atmosphere)));
    }
}
