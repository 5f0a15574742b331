/*
 * Shows either an animated equalizer or a loading spinner, depending on the radio state. A theme
 * call swaps the equalizer drawable and then recomputes which view is visible and whether the
 * animation runs.
 */
package com.braverex.radioonline2016.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.api.SimpleRadioState;

public class EqualizerView extends RelativeLayout {

    private ImageView equalizerImage;
    private ProgressBar loadingBar;
    private boolean showLoadingIndicator = true;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor the child views are not looked up, so every other method here needs
        // a real inflated layout.
        if (!isInEditMode()) {
            this.equalizerImage = ((ImageView) findViewById(R.id.equalizer_image_view));
            this.loadingBar = ((ProgressBar) findViewById(R.id.equalizer_loading));
            // Tints the indeterminate spinner drawable with the progress bar color.
            this.loadingBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.progressbar_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Takes effect at the next theme call, which recomputes visibility.
     */
    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        this.showLoadingIndicator = showLoadingIndicator;
    }

    private void updateVisibility(SimpleRadioState state) {
        // Errors take priority over connecting or buffering: a state that is buffering with errors
        // skips the spinner and shows the equalizer only if it is also playing, otherwise nothing.
        if (!state.hasErrors() && (state.isConnecting() || state.isBuffering())) {
            this.equalizerImage.setVisibility(GONE);
            this.loadingBar.setVisibility(showLoadingIndicator ? VISIBLE : GONE);
            this.animateEqualizer(false);
        } else if (state.isPlaying()) {
            this.equalizerImage.setVisibility(VISIBLE);
            this.loadingBar.setVisibility(GONE);
            // Starts the frame animation only when the equalizer is visible; every other branch
            // stops it.
            this.animateEqualizer(true);
        } else {
            this.equalizerImage.setVisibility(GONE);
            this.loadingBar.setVisibility(GONE);
            this.animateEqualizer(false);
        }
    }

    public void applyWhiteTheme(SimpleRadioState state) {
        // The background is set before updateVisibility so the animation runs on the new drawable.
        this.equalizerImage.setBackgroundResource(R.drawable.eq_white);
        this.updateVisibility(state);
    }

    public void applyBlueTheme(SimpleRadioState state) {
        this.equalizerImage.setBackgroundResource(R.drawable.eq_blue);
        this.updateVisibility(state);
    }

    public void animateEqualizer(boolean animate) {
        // A null background is skipped; a background that is not an AnimationDrawable throws
        // ClassCastException.
        AnimationDrawable frameAnimation = (AnimationDrawable) equalizerImage.getBackground();
        if(frameAnimation != null) {
            if(animate) {
                frameAnimation.start();
            } else {
                frameAnimation.stop();
            }
        }
    }
}
