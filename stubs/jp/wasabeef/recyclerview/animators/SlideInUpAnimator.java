package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Stand-in for the item animator library, whose served versions don't fit android.support's
 * RecyclerView: new rows slide up into place with the given interpolator, and removes, moves and
 * changes animate as RecyclerView's default animator does.
 */
public class SlideInUpAnimator extends DefaultItemAnimator {
    private Interpolator interpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        // Rows only slide up from one height below and don't fade in, unlike the library's
        // SlideInUpAnimator, which also animates alpha from 0 to 1.
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setInterpolator(interpolator).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setTranslationY(0);
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }
}
