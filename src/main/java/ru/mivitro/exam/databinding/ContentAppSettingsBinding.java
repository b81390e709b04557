/*
 * Gives typed access to the app-settings content: three checkboxes, three progress bars, four text
 * views and two LinearLayouts, all under a ScrollView root. There is no inflate here, so a caller
 * hands an already inflated view to bind. bind resolves the twelve views by id in one pass and
 * keeps them in final fields. getRoot returns that same ScrollView.
 */
package ru.mivitro.exam.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import ru.mivitro.exam.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * content_app_settings.xml that the code touches, looked up by id.
 */
public final class ContentAppSettingsBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * The checkboxes, progress bars and tvSet labels are matched only by their shared name
     * suffixes NotAd, NotAdGlobal and NotAdSubscrible. Nothing in this class links them otherwise.
     */
    @NonNull
    public final CheckBox cbNotAd;

    @NonNull
    public final CheckBox cbNotAdGlobal;

    @NonNull
    public final CheckBox cbNotAdSubscrible;

    /**
     * This name is spelled Subscrable while its neighbours use Subscrible. The lookup in bind uses
     * R.id.llAdOffSubscrable, so that id must be spelled the same way in the layout.
     */
    @NonNull
    public final LinearLayout llAdOffSubscrable;

    @NonNull
    public final LinearLayout llDividerSubscrible;

    @NonNull
    public final ProgressBar pbNotAd;

    @NonNull
    public final ProgressBar pbNotAdGlobal;

    @NonNull
    public final ProgressBar pbNotAdSubscrible;

    @NonNull
    public final TextView tvSetNotAd;

    @NonNull
    public final TextView tvSetNotAdGlobal;

    @NonNull
    public final TextView tvSetNotAdSubscrible;

    @NonNull
    public final TextView tvVersionApp;

    private ContentAppSettingsBinding(
            @NonNull ScrollView rootView,
            @NonNull CheckBox cbNotAd,
            @NonNull CheckBox cbNotAdGlobal,
            @NonNull CheckBox cbNotAdSubscrible,
            @NonNull LinearLayout llAdOffSubscrable,
            @NonNull LinearLayout llDividerSubscrible,
            @NonNull ProgressBar pbNotAd,
            @NonNull ProgressBar pbNotAdGlobal,
            @NonNull ProgressBar pbNotAdSubscrible,
            @NonNull TextView tvSetNotAd,
            @NonNull TextView tvSetNotAdGlobal,
            @NonNull TextView tvSetNotAdSubscrible,
            @NonNull TextView tvVersionApp) {
        this.rootView = rootView;
        this.cbNotAd = cbNotAd;
        this.cbNotAdGlobal = cbNotAdGlobal;
        this.cbNotAdSubscrible = cbNotAdSubscrible;
        this.llAdOffSubscrable = llAdOffSubscrable;
        this.llDividerSubscrible = llDividerSubscrible;
        this.pbNotAd = pbNotAd;
        this.pbNotAdGlobal = pbNotAdGlobal;
        this.pbNotAdSubscrible = pbNotAdSubscrible;
        this.tvSetNotAd = tvSetNotAd;
        this.tvSetNotAdGlobal = tvSetNotAdGlobal;
        this.tvSetNotAdSubscrible = tvSetNotAdSubscrible;
        this.tvVersionApp = tvVersionApp;
    }

    /**
     * Returns the very view that was passed to bind, cast to ScrollView; no new view is created.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentAppSettingsBinding bind(@NonNull View rootView) {
        // Each findViewById searches the whole subtree under rootView depth-first and returns the
        // first match. The ids must therefore be unique within this content for the intended view
        // to come back.
        CheckBox cbNotAd = rootView.findViewById(R.id.cbNotAd);
        CheckBox cbNotAdGlobal = rootView.findViewById(R.id.cbNotAdGlobal);
        CheckBox cbNotAdSubscrible = rootView.findViewById(R.id.cbNotAdSubscrible);
        LinearLayout llAdOffSubscrable = rootView.findViewById(R.id.llAdOffSubscrable);
        LinearLayout llDividerSubscrible = rootView.findViewById(R.id.llDividerSubscrible);
        ProgressBar pbNotAd = rootView.findViewById(R.id.pbNotAd);
        ProgressBar pbNotAdGlobal = rootView.findViewById(R.id.pbNotAdGlobal);
        ProgressBar pbNotAdSubscrible = rootView.findViewById(R.id.pbNotAdSubscrible);
        TextView tvSetNotAd = rootView.findViewById(R.id.tvSetNotAd);
        TextView tvSetNotAdGlobal = rootView.findViewById(R.id.tvSetNotAdGlobal);
        TextView tvSetNotAdSubscrible = rootView.findViewById(R.id.tvSetNotAdSubscrible);
        TextView tvVersionApp = rootView.findViewById(R.id.tvVersionApp);
        // The passed view must be the layout's ScrollView root, or the cast throws
        // ClassCastException. Arguments must follow the constructor's parameter order. Several
        // parameters share a type, so a swap would still compile and bind the wrong view.
        return new ContentAppSettingsBinding((ScrollView) rootView, cbNotAd, cbNotAdGlobal, cbNotAdSubscrible, llAdOffSubscrable, llDividerSubscrible, pbNotAd, pbNotAdGlobal, pbNotAdSubscrible, tvSetNotAd, tvSetNotAdGlobal, tvSetNotAdSubscrible, tvVersionApp);
    }
}
