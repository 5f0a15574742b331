/*
 * Shows the play or pause controls for the current radio and, in layouts that include one, a
 * report error view. setState stores a SimpleRadioState and redraws the controls through
 * updateForState, and a tap on the button asks RadioPlayerService to toggle playback of that
 * state's radio. Some layouts lack the report view, so most methods check it for null. saveState
 * and restoreState read and write it without that check, so they need a layout that contains it.
 */
package com.braverex.radioonline2016.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.braverex.radioonline2016.util.RadioUtils;

public class ViewController extends RelativeLayout implements View.OnClickListener {

    private SimpleRadioState state;

    private ProgressBar loadingView;
    private View button;
    private ImageView buttonIcon;
    private ReportErrorView reportErrorView;
    private Context context;

    public ViewController(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = (ProgressBar) findViewById(R.id.player_controller_loading);
        button = findViewById(R.id.player_controller_button);
        buttonIcon = (ImageView) findViewById(R.id.player_controller_button_icon);
        reportErrorView = (ReportErrorView) findViewById(R.id.report_error_view);

        // Hidden until updateForState meets a non-network error.
        if (reportErrorView != null) // not every layout has this view
            reportErrorView.setVisibility(GONE);

        button.setOnClickListener(this);

        // Tints the spinner white; SRC_ATOP keeps the drawable's shape and replaces its color.
        loadingView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Every call first hides the report view, so it stays visible only while the latest state is a
     * non-network error.
     */
    private void updateForState(SimpleRadioState state) {
        if (reportErrorView != null)
            reportErrorView.setVisibility(GONE);

        switch (state.getRadioState()) {
            case RADIO_STATE_STOPPED:
            case RADIO_STATE_PAUSED:
                loadingView.setVisibility(GONE);
                button.setVisibility(VISIBLE);
                buttonIcon.setImageResource(R.drawable.media_controller_play);
                buttonIcon.setContentDescription(context.getString(R.string.button_play));
                break;

            // With a report view, a network error shows a toast and then falls through to the play
            // button below. Any other error hides the loading spinner and the button and shows the
            // report view instead. Without a report view, every error just shows the play button.
            case RADIO_STATE_ERROR:
                if (reportErrorView != null) // only layouts with the report view
                {
                    if (state.getError() == RadioStreamer.RadioError.RADIO_ERROR_NETWORK_ERROR) {
                        Toast.makeText(getContext(), R.string.error_network_message, Toast.LENGTH_LONG).show();
                    } else {
                        loadingView.setVisibility(GONE);
                        button.setVisibility(GONE);
                        showReportError(state);
                        break;
                    }
                }

                loadingView.setVisibility(GONE);
                button.setVisibility(VISIBLE);
                buttonIcon.setImageResource(R.drawable.media_controller_play);
                buttonIcon.setContentDescription(context.getString(R.string.button_play));
                break;

            // While connecting or buffering, the spinner and a pause icon are both shown, so a tap
            // can cancel loading.
            case RADIO_STATE_BUFFERING:
            case RADIO_STATE_CONNECTING:
                loadingView.setVisibility(VISIBLE);
                button.setVisibility(VISIBLE);
                buttonIcon.setImageResource(R.drawable.media_controller_pause);
                buttonIcon.setContentDescription(context.getString(R.string.button_pause));
                break;

            case RADIO_STATE_PLAYING:
                loadingView.setVisibility(GONE);
                button.setVisibility(VISIBLE);
                buttonIcon.setImageResource(R.drawable.media_controller_pause);
                buttonIcon.setContentDescription(context.getString(R.string.button_pause));
                break;
        }
    }

    /**
     * Show report error view
     */
    private void showReportError(SimpleRadioState state) {
        // Reads the radio id from the state, so an error state must carry a radio.
        if (reportErrorView != null) {
            reportErrorView.setRadioId(state.getRadio().getRadioId());
            reportErrorView.setVisibility(VISIBLE);
            RadioUtils.announce(reportErrorView, context.getString(R.string.report_error_message));
        }
    }

    /**
     * Check if report button is visible
     *
     * @return true if the report error view is visible
     */
    public boolean isReportErrorShown() {
        return reportErrorView != null && reportErrorView.getVisibility() == VISIBLE;
    }

    /**
     * Does nothing before the first setState.
     */
    @Override
    public void onClick(View view) {
        if (state != null) {
            RadioPlayerService.togglePlayback(getContext(), state.getRadio());
        }
    }

    /**
     * The state must not be null, because updateForState reads its radio state straight away.
     */
    public void setState(SimpleRadioState state) {
        this.state = state;
        updateForState(state);
    }

    /**
     * Stores whether the error was already reported, so after a restore the confirmation shows
     * instead of the prompt.
     */
    public void saveState(Bundle outState) {
        outState.putBoolean("extra_error_reported", reportErrorView.isReported());
    }

    /**
     * A missing key defaults to false, which leaves the report view as it is.
     */
    public void restoreState(Bundle args) {
        reportErrorView.setReported(args.getBoolean("extra_error_reported", false));
    }
}
