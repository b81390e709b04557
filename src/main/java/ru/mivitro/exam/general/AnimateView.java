/*
 * Builds two reusable animator sets for one view: a show that fades in, grows from zero height and
 * slides down from 200 pixels above into place, and a hide that runs the same three steps in
 * reverse. Both sets are built once in the constructor and restarted by showAnimation and
 * hideAnimation. A listener on the hide set's fade makes the view GONE when that fade ends.
 */
package ru.mivitro.exam.general;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimateView {
    /**
     * All six animators use this 250 ms duration, so the three parts of each set start and finish
     * together.
     */
    private static final long DEFAULT_ANIMATION_DURATION = 250;
    private View mainView;
    private AnimatorSet showFon;
    private AnimatorSet hideFon;

    public AnimateView(View view) {
         mainView = view;

        showFon = new AnimatorSet();
        Animator setFonA = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1).setDuration(DEFAULT_ANIMATION_DURATION);
        setFonA.setDuration(DEFAULT_ANIMATION_DURATION);
        setFonA.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        Animator setFonOY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0, 1).setDuration(DEFAULT_ANIMATION_DURATION);
        Animator setFonYPos = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -200, 0).setDuration(DEFAULT_ANIMATION_DURATION);
        // play().with().with() starts fade, vertical scale and slide at the same moment; nothing
        // in the show set changes visibility, so showAnimation sets VISIBLE itself.
        showFon.play(setFonA).with(setFonOY).with(setFonYPos);

        hideFon = new AnimatorSet();
        Animator setHideA = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0).setDuration(DEFAULT_ANIMATION_DURATION);
        setHideA.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the alpha animator has this listener, but because all three parts share one
                // duration, the view disappears as the whole hide set completes.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        Animator setHideOY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 0).setDuration(DEFAULT_ANIMATION_DURATION);
        Animator setHideY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -200).setDuration(DEFAULT_ANIMATION_DURATION);
        hideFon.play(setHideA).with(setHideOY).with(setHideY);
    }

    public void showAnimation() {
        // A hide still running is cancelled first, so its end cannot set GONE after the view shows.
        hideFon.cancel();
        showFon.start();
        // VISIBLE is set after the cancel because cancelling a running animator still reports its
        // end, which here sets GONE; in the other order the view would stay hidden.
        mainView.setVisibility(View.VISIBLE);
    }

    public void hideAnimation() {
        hideFon.start();
        // Made visible at the start so the fade-out can be seen; the hide listener switches the
        // view to GONE once the fade finishes.
        mainView.setVisibility(View.VISIBLE);
    }
}
