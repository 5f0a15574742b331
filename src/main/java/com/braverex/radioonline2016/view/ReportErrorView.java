/*
 * Shows a "report this radio" prompt under the player on a playback error and turns into a
 * confirmation once it is used. onFinishInflate finds the icon and message and shows the prompt. A
 * tap on the message sends the radio id given through setRadioId to analytics and calls
 * showReported. showReported removes the click listener, sets the reported flag and announces the
 * result for accessibility. setReported and isReported let a host save that flag and restore it.
 */
package com.braverex.radioonline2016.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.util.RadioUtils;

import javax.inject.Inject;

/**
 * Widget to provide a UI and control for error reporting
 */
public class ReportErrorView extends LinearLayout implements View.OnClickListener {

    private ImageView iconView;
    private TextView messageView;
    private long radioId;
    private boolean reported;

    @Inject
    protected EventTracker errorReporter;

    @Inject
    protected AnalyticsTracker analytics;

    private Context context;

    /**
     * Injection is skipped in the editor preview, so the injected trackers are null there.
     */
    public ReportErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        if (!isInEditMode()) {
            SimpleRadioApplication.getAppComponent(context).inject(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // do not run anything on preview mode
        if (isInEditMode())
            return;

        // Child lookups and the prompt run only outside the preview, so the icon and message views
        // exist from here on.
        iconView = (ImageView) findViewById(R.id.report_error_icon);
        messageView = (TextView) findViewById(R.id.report_error_message);

        showReportPrompt();
    }

    /**
     * Show prompt to user
     */
    public void showReportPrompt() {
        iconView.setImageResource(R.drawable.ic_report_error);
        messageView.setOnClickListener(this);

        // Adds the button label in a color font tag after two spaces; Html.fromHtml turns the
        // markup into styled text so the whole message reads as one tappable line.
        String text = getResources().getString(R.string.report_error_message) + "  <font color='#EE0000'>"
                + getResources().getString(R.string.report_error_button) +"</font>";
        messageView.setText(Html.fromHtml(text));
    }

    /**
     * Removing the listener means later taps do nothing until showReportPrompt adds it again.
     */
    public void showReported() {
        iconView.setImageResource(R.drawable.ic_report_ok);
        messageView.setText(R.string.report_error_sent);
        messageView.setOnClickListener(null);

        reported = true;

        RadioUtils.announce(ReportErrorView.this, context.getString(R.string.report_error_sent));
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    /**
     * If setRadioId was never called, the id sent is 0.
     */
    @Override
    public void onClick(View view) {
        // report
        analytics.trackBrokenRadio(radioId);

        // let user know its reported
        showReported();
    }

    /**
     * Passing false only clears the flag and leaves whatever text is already shown.
     */
    public void setReported(boolean reported) {
        this.reported = reported;
        if (reported) {
            showReported();
        }
    }

    public boolean isReported() {
        return reported;
    }
}
