/*
 * Binds the web info screen: a toolbar and the WebView named wvTextMessage, under a LinearLayout
 * root. inflate builds activity_info_web without a parent. bind finds both views by id and keeps
 * them alongside the root for getRoot.
 */
package ru.mivitro.ivlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import ru.mivitro.ivlib.R;

/**
 * View binding of activity_info_web (written by hand: there is no binding generator here).
 */
public final class ActivityInfoWebBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final WebView wvTextMessage;

    private ActivityInfoWebBinding(LinearLayout rootView, Toolbar toolbar, WebView wvTextMessage) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.wvTextMessage = wvTextMessage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInfoWebBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_info_web, null, false));
    }

    public static ActivityInfoWebBinding bind(View rootView) {
        // The LinearLayout cast requires the view given to bind to be this layout's root; any
        // other root type throws ClassCastException.
        return new ActivityInfoWebBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.wvTextMessage));
    }
}
