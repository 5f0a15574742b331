/*
 * Shows one radio's profile: its logo or track artwork, name, location and genres, a playback
 * controller, a favorite toggle and a sleep timer label. The radio comes through setRadio, which
 * needs the views already bound. After that, SimpleRadioState and NowPlayingDTO events from
 * EventBus, received between onStart and onStop, switch the texts between station info and the
 * current track. The sleep timer reports remaining time between onResume and onPause, and the
 * label fades in only while the radio plays. The sleep timer button and PremiumStatusEvent open
 * the timer dialog for premium users; others are sent to IABActivity.
 */
package com.braverex.radioonline2016.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.IABActivity;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.model.NowPlayingDTO;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.service.SleepTimer;
import com.braverex.radioonline2016.util.RadioUtils;
import com.braverex.radioonline2016.util.iab.BillingManager2;
import com.braverex.radioonline2016.util.iab.BillingManager;
import com.braverex.radioonline2016.view.EqualizerView;
import com.braverex.radioonline2016.view.ViewController;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import javax.inject.Inject;

public class RadioProfileFragment extends Fragment implements View.OnClickListener, SleepTimer.TimerListener {

    @InjectView(R.id.profile_radio_logo)
    protected ImageView mLogoImage;

    @InjectView(R.id.profile_radio_artwork)
    protected ImageView mArtworkImage;

    @InjectView(R.id.profile_radio_name)
    protected TextView mNameText;

    @InjectView(R.id.profile_radio_location)
    protected TextView mLocationText;

    @InjectView(R.id.profile_radio_extra)
    protected TextView mExtraText;

    @InjectView(R.id.player_controller)
    protected ViewController mViewController;

    @InjectView(R.id.profile_radio_eq)
    protected EqualizerView mEqualizerView;

    @InjectView(R.id.profile_radio_favorite)
    protected ImageView mFavoriteBtn;

    @InjectView(R.id.profile_radio_sleep_timer)
    protected View mSleepTimerBtn;

    @InjectView(R.id.profile_radio_sleep_timer_label)
    protected TextView mSleepTimerLabel;

    @Inject
    protected RadioRepository favoritesStore;

    @Inject
    protected AnalyticsTracker analyticsTracker;

    @Inject
    protected SleepTimer sleepTimer;

    @Inject
    protected BillingManager billingManager;

    /**
     * Set by setRadio; state events are ignored while it is null.
     */
    private Radio radio;

    /**
     * Whether the last matching state event was RADIO_STATE_PLAYING; it gates track info and the
     * timer label.
     */
    protected boolean isPlaying = false;

    /**
     * Track info last shown, used to skip repeated NowPlayingDTO events; cleared when playback
     * stops.
     */
    private NowPlayingDTO nowPlaying;

    private SleepTimerDialogFragment sleepTimerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected in onCreate so the sleep timer, repository and billing fields exist before any
        // view callback.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_radio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        mEqualizerView.setShowLoadingIndicator(false);
        mFavoriteBtn.setOnClickListener(this);
        mSleepTimerBtn.setOnClickListener(this);

        // setTransitionName exists only from API 21; the names let shared element transitions
        // match the logo, controller and favorite button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.profile_radio_logo_holder).setTransitionName("radio_logo");
            mViewController.setTransitionName("radio_control");
            mFavoriteBtn.setTransitionName("radio_favorite");
        }

        if (savedInstanceState != null) {
            mViewController.restoreState(savedInstanceState);
        }

        // The label stays hidden until a running timer and a playing state fade it in.
        mSleepTimerLabel.setVisibility(View.INVISIBLE);

        initAnimations();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewController.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers the most recent sticky event of each subscribed type at
        // once, if one was posted with postSticky, so the screen can show current playback without
        // waiting for a new event.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSleepTimerLabel.setVisibility(View.INVISIBLE);

        sleepTimer.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        sleepTimer.removeListener(this);
    }

    public void onEventMainThread(SimpleRadioState radioState) {
        // Events for any other radio are ignored.
        if (radio != null && radio.id == radioState.getRadio().id) {
            isPlaying = radioState.getRadioState() == RadioStreamer.RadioState.RADIO_STATE_PLAYING;
            mViewController.setState(radioState);
            // The favorite button is hidden while the controller shows its error report.
            int mode = mViewController.isReportErrorShown() ? View.GONE : View.VISIBLE;
            mFavoriteBtn.setVisibility(mode);
            mEqualizerView.applyWhiteTheme(radioState);
            mNameText.setSelected(isPlaying);

            // Stopped and not buffering: the track info is dropped and station info shown again;
            // clearing nowPlaying lets the same track be shown again after a restart.
            if (!isPlaying && !radioState.isBuffering()) {
                nowPlaying = null;
                updateRadioInfo(true);
            }

            // The label follows playback: shown while playing with a running timer, hidden
            // otherwise.
            if (isPlaying && sleepTimer.isRunning()) {
                fadeInSleepTimerLabel();
            } else {
                fadeOutSleepTimerLabel();
            }
        }
    }

    public void onEventMainThread(NowPlayingDTO radioNowPlaying) {
        Log.d(TAG, "onEventMainThread:NowPlayingDTO");
        // Track info applies only to this radio while playing, and an event equal to the one
        // already shown is skipped; an event without data restores station info.
        if (radioNowPlaying.isSameRadio(radio.id) && isPlaying) {
            if (!radioNowPlaying.equals(nowPlaying)) {
                if (radioNowPlaying.hasData()) {
                    showNowPlaying(radioNowPlaying);
                } else {
                    updateRadioInfo(true);
                }
            }
        }
    }

    public void onEventMainThread(BillingManager2.PremiumStatusEvent event) {
        // Opens the timer dialog as soon as premium status is reported while this fragment is
        // registered.
        if (billingManager.isPremium()) {
            showSleepTimerDialog();
        }
    }

    private void showNowPlaying(NowPlayingDTO radioNowPlaying) {
        if (radioNowPlaying != null) {
            if (radioNowPlaying.response != null) {
                if (radioNowPlaying.response.clean_nowplaying != null) {
                    String info = radioNowPlaying.response.clean_nowplaying;
                    // Splits text of the form artist - title: e.g. 'A - B' puts B in the name and
                    // A in the location; with no separator both stay unchanged, and any third part
                    // is dropped.
                    String[] splitInfo = radioNowPlaying.response.clean_nowplaying.split(" - ");
                    if (splitInfo != null && splitInfo.length > 1) {
                        mNameText.setText(splitInfo[1]);
                        mNameText.setSelected(isPlaying);
                        mLocationText.setText(splitInfo[0]);
                    }
                }
                // The genre line is cleared whenever a response is present, even when the text did
                // not split.
                mExtraText.setText("");
            }

            String url = radioNowPlaying.getCoverUrl();
            Log.d(TAG, "setNowPlaying-> request artwork: " + url);
            // Picasso shows the placeholder until the cover loads into the artwork view.
            Picasso
                .with(getActivity())
                .load(url)
                .placeholder(R.drawable.no_artwork)
                .into(mArtworkImage);

            setArtworkVisible(true);

            // Remembered for the equality check in the NowPlayingDTO handler.
            nowPlaying = radioNowPlaying;
        }
    }

    private void setArtworkVisible(boolean visible) {
        // Logo and artwork swap, so exactly one of them is visible.
        mLogoImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        mArtworkImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
        refreshRadioInfo();

        // The controller starts from a paused state for the new radio until a state event arrives.
        mViewController.setState(
                new SimpleRadioState(this.radio, RadioStreamer.RadioState.RADIO_STATE_PAUSED, null));

        updateFavoriteButton();
    }

    public void refreshRadioInfo() {
        updateRadioInfo(false);
    }

    public void updateRadioInfo(boolean isFirstRequest) {
        // Does nothing before the views are bound or the radio is set.
        if (mNameText != null && radio != null) {
            mNameText.setText(radio.getBandAndName());
            mNameText.setSelected(isPlaying);
            mLocationText.setText(radio.getCompleteLocation());
            // Uppercasing with Locale.US keeps the genres independent of the device locale; e.g.
            // in a Turkish locale 'i' would otherwise become a dotted capital I.
            mExtraText.setText(radio.getGenres().toUpperCase(Locale.US));

            RadioUtils.loadLogoWithFallback(getActivity(), radio, mLogoImage);
            setArtworkVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFavoriteBtn) {
            // The flag is flipped in memory first, then stored, tracked and shown from the same
            // new value.
            radio.setFavorite(!radio.isFavorite());
            favoritesStore.updateRadioInfo(radio, radio.isFavorite());
            analyticsTracker.trackFavoriteRadio("profile", radio.id, radio.isFavorite());
            updateFavoriteButton();
        } else if (v == mSleepTimerBtn) {
            if (billingManager.isPremium()) {
                showSleepTimerDialog();
            } else {
                // Taps by non-premium users are tracked and open IABActivity instead of the
                // dialog.
                analyticsTracker.trackIABAction("Sleep Timer Button Tapped", "radio");
                startActivity(new Intent(getActivity(), IABActivity.class));
            }
        }
    }

    private void showSleepTimerDialog() {
        // A new dialog is shown only when none is currently added, so repeated taps or events do
        // not stack dialogs.
        if (sleepTimerDialog == null || !sleepTimerDialog.isAdded()) {
            sleepTimerDialog = new SleepTimerDialogFragment();
            sleepTimerDialog.show(getActivity().getFragmentManager(),
                    SleepTimerDialogFragment.class.getCanonicalName());
        }
    }

    private void updateFavoriteButton() {
        mFavoriteBtn.setImageResource(
                radio.isFavorite() ? R.drawable.btn_rating_star_on : R.drawable.btn_rating_star_off_white);
        mFavoriteBtn.setContentDescription(
                radio.isFavorite() ? getString(R.string.button_favorite_remove)
                        : getString(R.string.button_favorite_add));
    }

    @Override
    public void onTimeChanged(String timeLeft) {
        // The text is updated on every tick, but the label only fades in while playing.
        if (isPlaying) {
            fadeInSleepTimerLabel();
        }
        mSleepTimerLabel.setText(getString(R.string.sleeping_in, timeLeft));
    }

    @Override
    public void onTimerStopped(boolean hasDelayedStart) {
        fadeOutSleepTimerLabel();
    }

    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;

    private void fadeOutSleepTimerLabel() {
        // The visibility check keeps a repeated call from restarting a fade toward the state the
        // label already has; clearAnimation stops any fade still running.
        if (mSleepTimerLabel.getVisibility() != View.INVISIBLE) {
            mSleepTimerLabel.clearAnimation();
            mSleepTimerLabel.startAnimation(fadeOutAnimation);
        }
    }

    private void fadeInSleepTimerLabel() {
        if (mSleepTimerLabel.getVisibility() != View.VISIBLE) {
            mSleepTimerLabel.clearAnimation();
            mSleepTimerLabel.startAnimation(fadeInAnimation);
        }
    }

    /**
     * Runs from onViewCreated, before any event or timer callback can call the fade methods.
     */
    private void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.sleep_time_fade_in);
        fadeInAnimation.setAnimationListener(new ShowSleepTimerLabelListener(this));
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.sleep_time_fade_out);
        fadeOutAnimation.setAnimationListener(new HideSleepTimerLabelListener(this));
    }

    private static final String TAG = RadioProfileFragment.class.getCanonicalName();
}
