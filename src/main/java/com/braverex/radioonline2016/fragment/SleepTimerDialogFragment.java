/*
 * Title-less dialog for the sleep timer: two options add 5 or 10 minutes, a third stops the timer,
 * and the label follows the timer's state. The shared SleepTimer is injected in onCreate and the
 * views are bound in onViewCreated. The dialog listens for timer changes only between onResume and
 * onPause.
 */
package com.braverex.radioonline2016.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.service.SleepTimer;

import javax.inject.Inject;

public class SleepTimerDialogFragment extends DialogFragment implements View.OnClickListener, SleepTimer.TimerListener {
    @InjectView(R.id.sleep_timer_dialog_label)
    TextView mLabel;

    @InjectView(R.id.sleep_timer_dialog_5)
    TextView mSleep5;

    @InjectView(R.id.sleep_timer_dialog_10)
    TextView mSleep10;

    @InjectView(R.id.sleep_timer_dialog_disable)
    TextView mDisable;

    @Inject
    SleepTimer sleepTimerService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is added to the window, so this call
        // comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_dialog_sleep_timer, container, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeListener in onPause, so a paused dialog gets no timer callbacks.
        sleepTimerService.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        sleepTimerService.removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        mSleep5.setOnClickListener(this);
        mSleep10.setOnClickListener(this);
        mDisable.setOnClickListener(this);

        // The starting label shows the remaining time when the timer is running and the off text
        // otherwise; later updates come from onTimeChanged.
        mLabel.setText(sleepTimerService.isRunning()? getString(R.string.sleeping_in, sleepTimerService
                .getRemainingText()) :getString(R.string.sleep_timer_off));
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by identity against the bound views; any other view does nothing.
        if(view == mSleep5) {
            sleepTimerService.addSleepMinutes(5);
        } else if(view == mSleep10) {
            sleepTimerService.addSleepMinutes(10);
        } else if(view == mDisable) {
            sleepTimerService.stop();
        }
    }

    @Override
    public void onTimeChanged(String timeText) {
        mLabel.setText(Html.fromHtml(getString(R.string.sleeping_in_blue, timeText)));
    }

    @Override
    public void onTimerStopped(boolean manually) {
        mLabel.setText(getString(R.string.sleep_timer_off));
        // A manual stop keeps the dialog open with the off text, while a stop that was not manual
        // closes it.
        if(!manually) {
            dismiss();
        }
    }
}
