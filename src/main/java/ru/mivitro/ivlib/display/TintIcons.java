/*
 * Applies one colour resource as the tint of an ImageView's image.
 */
package ru.mivitro.ivlib.display;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints icons with a colour resource.
 */
public class TintIcons {

    /**
     * Resolves the colour through the view's own context and wraps it in a single-colour list, so
     * every view state gets the same tint.
     */
    public static void tintImageView(ImageView imageView, @ColorRes int colorRes) {
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), colorRes)));
    }
}
