/*
 * Binds four views of the author content layout to typed fields under a ScrollView root. bind
 * resolves each id first and passes the results to the private constructor, which only stores
 * them. The @NonNull marks are not checked at run time, so an id absent from the tree still gives
 * a null field.
 */
package ru.mivitro.ivlib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import ru.mivitro.ivlib.R;

/**
 * Written by hand (this build has no view binding generator): the views of
 * content_author.xml that the code touches, looked up by id.
 */
public final class ContentAuthorBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout llPayRu;

    @NonNull
    public final TextView tvPrice1;

    @NonNull
    public final TextView tvPrice2;

    @NonNull
    public final TextView tvPrice4;

    private ContentAuthorBinding(
            @NonNull ScrollView rootView,
            @NonNull LinearLayout llPayRu,
            @NonNull TextView tvPrice1,
            @NonNull TextView tvPrice2,
            @NonNull TextView tvPrice4) {
        this.rootView = rootView;
        this.llPayRu = llPayRu;
        this.tvPrice1 = tvPrice1;
        this.tvPrice2 = tvPrice2;
        this.tvPrice4 = tvPrice4;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The cast on the root comes after the four lookups, so a root that is not a ScrollView is
     * searched first and only then fails with ClassCastException.
     */
    @NonNull
    public static ContentAuthorBinding bind(@NonNull View rootView) {
        LinearLayout llPayRu = rootView.findViewById(R.id.llPayRu);
        TextView tvPrice1 = rootView.findViewById(R.id.tvPrice1);
        TextView tvPrice2 = rootView.findViewById(R.id.tvPrice2);
        TextView tvPrice4 = rootView.findViewById(R.id.tvPrice4);
        return new ContentAuthorBinding((ScrollView) rootView, llPayRu, tvPrice1, tvPrice2, tvPrice4);
    }
}
