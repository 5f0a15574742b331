/*
 * Player panel that shows the current SimpleRadioState: station name, logo, status text, and a
 * sleeping icon while the sleep timer runs during playback. States arrive as EventBus events and
 * timer updates as TimerListener callbacks, both only between onResume and onPause. The status
 * text is shared: updateState writes it only when the timer is idle or playback has stopped,
 * onTimeChanged writes the countdown, and onTimerStopped writes the off message. Tapping the panel
 * opens RadioProfileActivity, with shared-element transitions from Lollipop on.
 */
package com.braverex.radioonline2016.fragment;

import android.app.ActivityOptions;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.RadioProfileActivity;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.service.SleepTimer;
import com.braverex.radioonline2016.util.RadioUtils;
import com.braverex.radioonline2016.view.ViewController;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PlayerFragment extends Fragment implements View.OnClickListener, SleepTimer.TimerListener {

    protected EventBus eventBus;

    @InjectView(R.id.player_controller)
    protected ViewController mViewController;
    @InjectView(R.id.fragment_player_cover)
    protected ImageView mCoverImage;
    @InjectView(R.id.fragment_player_name)
    protected TextView mNameText;
    @InjectView(R.id.fragment_player_status)
    protected TextView mStatusText;
    @InjectView(R.id.fragment_player)
    protected View mMainView;
    @InjectView(R.id.fragment_player_sleeping_icon)
    protected View mSleepingIcon;

    protected SimpleRadioState radioState;

    @Inject
    protected SleepTimer sleepTimer;

    /**
     * Set by each state update and read by onTimeChanged to decide whether to show the countdown.
     */
    private boolean playing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        eventBus = EventBus.getDefault();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        mMainView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon starts hidden; while playing, the timer's next tick shows it again.
        mSleepingIcon.setVisibility(View.GONE);
        // Sticky registration also delivers the most recent sticky event of each handled type at
        // once, so the view can catch up on resume.
        eventBus.registerSticky(this);
        sleepTimer.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        eventBus.unregister(this);
        sleepTimer.removeListener(this);
        // The task runs 500 ms later on the status view's handler, after this fragment has stopped
        // receiving events.
        mStatusText.postDelayed(new PlayerStatusClearTask(this), 500);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), RadioProfileActivity.class);
        // Shared-element transitions exist only from API 21, so older versions start the activity
        // plainly. The three strings pair these views with views in the started activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    Pair.create((View) mCoverImage, "radio_logo"),
                    Pair.create((View) mNameText, "radio_name"),
                    Pair.create((View) mViewController, "radio_control")
            ).toBundle();
            startActivity(intent, bundle);
        } else {
            startActivity(intent);
        }
    }

    public void onEventMainThread(SimpleRadioState state) {
        radioState = state;
        updateState(state);
        mViewController.setState(state);
    }

    public void updateState(SimpleRadioState state) {
        playing = state.getRadioState() == RadioStreamer.RadioState.RADIO_STATE_PLAYING;

        // While the timer runs during playback, the status line belongs to the countdown, so the
        // state's status is not written.
        if (!sleepTimer.isRunning() || !playing) {
            mSleepingIcon.setVisibility(View.GONE);
            String status = state.getStatus(getActivity());
            // Announcing only on change keeps repeated states with the same status from being
            // announced again.
            if (!TextUtils.equals(mStatusText.getText(), status)) {
                RadioUtils.announce(mViewController, status);
            }
            mStatusText.setText(state.getStatus(getActivity()));
        }

        // A state without a radio leaves the name and logo as they were.
        if (state.getRadio() != null) {
            mNameText.setText(state.getRadio().name);
            mNameText.setSelected(state.isPlaying());
            RadioUtils.loadLogo(getActivity(), state.getRadio(), mCoverImage);
        }
    }

    public void setBackground(int color) {
        mMainView.setBackgroundColor(color);
    }

    @Override
    public void onTimeChanged(String time) {
        // Outside playback, a tick only hides the icon and leaves the status text alone.
        if (playing) {
            mStatusText.setText(getString(R.string.sleeping_in, time));
            mSleepingIcon.setVisibility(View.VISIBLE);
        } else {
            mSleepingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimerStopped(boolean playbackEnded) {
        mStatusText.setText(getString(R.string.sleep_timer_is_off));
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.sleep_time_fade_out);
        anim.setAnimationListener(new SleepTimerFadeListener(this));
        mStatusText.startAnimation(anim);
        mSleepingIcon.setVisibility(View.GONE);
    }
}
