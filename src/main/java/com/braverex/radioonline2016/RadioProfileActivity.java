/*
 * Shows one radio's profile and can start playing it. onCreate finds the radio in the local
 * repository from an id extra, a VIEW link, or the player service's current radio. On a local
 * miss, loadRadio builds a remote request, which onPostCreate queues. Its answer arrives in
 * onEventMainThread, which either shows the radio or goes back. The radio and radioRequest fields
 * carry this state between those steps, and a second event handler shows or hides the player
 * holder on each player-state update.
 */
package com.braverex.radioonline2016;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.braverex.radioonline2016.ads.BannerAdController;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.fragment.PlayerFragment;
import com.braverex.radioonline2016.fragment.RadioProfileFragment;
import com.braverex.radioonline2016.service.RadioPlayerService;

import javax.inject.Inject;

public class RadioProfileActivity extends SimpleRadioBaseActivity {
    public static final String TAG = RadioProfileActivity.class.getCanonicalName();

    private RadioProfileFragment profileFragment;
    private PlayerFragment playerFragment;
    /**
     * The radio on screen. It is null while the radio is being fetched or when none was found.
     */
    private Radio radio;

    @Inject
    protected RadioRepository radioRepository;

    @InjectView(R.id.radio_profile)
    protected View mMainView;

    @InjectView(R.id.radio_profile_player_holder)
    protected View mPlayerHolder;

    @InjectView(R.id.radio_profile_holder)
    protected View mProfileHolder;

    @InjectView(R.id.radio_profile_loading)
    protected View mLoadingView;

    /**
     * Set only by loadRadio on a local miss, and cleared once onPostCreate has queued it.
     */
    private RequestRadioJob radioRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_radio);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Injection has to run before radioRepository is used below.
        SimpleRadioApplication.getAppComponent(this).inject(this);
        // Binds mLoadingView and mProfileHolder, which loadRadio toggles, so this must come before
        // any loadRadio call.
        ButterKnife.inject(this);
        setTitle(R.string.name_profile);
        profileFragment = (RadioProfileFragment) getFragmentManager().findFragmentById(R.id.radio_profile_fragment);
        playerFragment = (PlayerFragment) getFragmentManager().findFragmentById(R.id.radio_profile_player);

        ProgressBar loadingView = (ProgressBar) findViewById(R.id.radio_profile_loading);
        loadingView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progressbar_color), PorterDuff.Mode.SRC_ATOP);

        // Defaults to true, so a caller has to pass false to open the profile without starting
        // playback.
        boolean playRadio = getIntent().getBooleanExtra("extra_play_radio", true);

        // -1 means no id was passed. Any negative id takes the link path instead.
        long radioId = getIntent().getLongExtra("extra_radio_id", -1);

        if (radioId < 0) {
            // This may set radio on a local hit or radioRequest on a miss. A request being built
            // stops the player-state fallback below.
            loadDeepLink();
        } else {
            radio = radioRepository.getRadio(radioId);

        }

        // With no id given, and no linked radio being fetched, falls back to the radio in the player
        // service state. It is re-read from the repository by id so the screen uses the stored record.
        if (radio == null && radioId < 0 && radioRequest == null) {
            SimpleRadioState radioState = RadioPlayerService.getRadioState();
            if (radioState != null) {
                radio = radioState.getRadio();
                if (radio != null) {
                    radioId = radio.getRadioId();
                    radio = radioRepository.getRadio(radioId);
                }
            }
        }
        // When radio is still null but an id is known, loadRadio looks it up again and prepares
        // the remote request. For example, an id of 42 that is not stored shows the spinner and
        // leaves the profile hidden.
        if (radio != null) {
            showRadio(playRadio, savedInstanceState);
            // The page view is tracked only for a radio found during onCreate, not for one that
            // arrives later by request.
            mSimpleRadioAnalytics.trackPageviewRadioProfile(radio.id);
        } else {
            if (radioId >= 0) {
                loadRadio(radioId);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playerFragment.setBackground(getResources().getColor(R.color.colorPrimary_dark_2));

        // The push-tap event uses radioId after the fallback above, so without an id extra it may
        // be the playing radio's id.
        boolean notificationOnboarding = getIntent().getBooleanExtra("extra_notification_onboarding", false);
        if (notificationOnboarding) {
            String notificationCampaign = getIntent().getStringExtra("extra_notification_campaign");
            mSimpleRadioAnalytics.trackPushNotification("tapped", notificationCampaign, radioId);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Queued only now that the screen listens (onStart), so a fast answer is not lost.
        if (radioRequest != null) {
            SimpleRadioApplication.getInstance().getJobManager().addJob(radioRequest);
            radioRequest = null;
        }
        createAdView();
        // The bar colours are set only on API levels 19 and 20, from KitKat up to but not
        // including Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBarsColor(getResources().getColor(R.color.colorPrimary_dark), getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * togglePlayback is called only when no radio is current in the player, the caller asked for
     * playback, and savedInstanceState is null. A recreated screen, such as after rotation,
     * therefore does not touch playback.
     */
    private void showRadio(boolean playRadio, Bundle savedInstanceState) {
        profileFragment.setRadio(radio);
        if (RadioPlayerService.getCurrentRadio() == null && playRadio && savedInstanceState == null) {
            RadioPlayerService.togglePlayback(this, radio);
        }
        getSupportActionBar().setTitle(radio.getName());
    }

    private void loadDeepLink() {
        Intent intent = getIntent();
        long radioId = -1;
        if (intent != null && intent.getAction() != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null && "streema".equals(data.getScheme())) {
                // The prefix length is 1, so only the leading slash is stripped and the rest of
                // the path must be the bare id. A missing or empty path gives no id.
                int pathPrefixLength = "/".length();
                String path = data.getPath();
                String id = path != null && path.length() >= pathPrefixLength ? path.substring(pathPrefixLength) : null;
                // Tracked for every link with this scheme, even one whose id then fails to parse.
                mSimpleRadioAnalytics.trackOnboarding("Referrer", "Deeplink", data.toString());
                if (id != null) {
                    try {
                        // A path of "/123" gives 123. A path such as "/abc" throws, so radioId
                        // stays -1.
                        radioId = Long.valueOf(id);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "loadDeepLink", e);
                    }

                }
            }
        }
        // With -1 this does nothing, so onCreate falls back to the player's current radio.
        loadRadio(radioId);
    }

    /**
     * Only ids of 0 or more are looked up. A local hit just sets the field; a miss shows the
     * spinner and prepares a remote request, queued in onPostCreate.
     */
    private void loadRadio(long radioId) {
        if (radioId > -1) {
            radio = radioRepository.getRadio(radioId);
            if (radio == null) {
                mLoadingView.setVisibility(View.VISIBLE);
                mProfileHolder.setVisibility(View.GONE);
                radioRequest = new RequestRadioJob(this, radioId);
            }
        }
    }

    /**
     * Only the first returned radio is used, and it is read back from the repository by id, so one
     * that is absent there counts as not found. When it is found, the spinner gives way to the
     * profile, and showRadio gets a null saved state so playback may start. An empty list, a null
     * entry or a repository miss each end in goBack.
     */
    public void onEventMainThread(RequestRadioJob.RequestReferrerRadioResponse response) {
        if (response.radios != null && response.radios.size() > 0) {
            IRadioInfo radioInfo = response.radios.get(0);
            if (radioInfo != null) {
                radio = radioRepository.getRadio(radioInfo.getRadioId());
                if (radio != null) {
                    mLoadingView.setVisibility(View.GONE);
                    mProfileHolder.setVisibility(View.VISIBLE);
                    showRadio(true, null);
                }
            }
        }
        if (radio == null) {
            goBack();
            // The not-found event is logged only when the profile-onboarding extra is set. The id
            // logged is the raw extra, which is -1 when the screen came from a link.
            boolean fromNotification = getIntent().getBooleanExtra("extra_profile_onboarding", false);
            if (fromNotification) {
                long radioId = getIntent().getLongExtra("extra_radio_id", -1);
                mSimpleRadioAnalytics.trackOnboarding("Deep Link", "Not Found", radioId + "");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The cast button gets a route selector only when the player service supplies one.
        // Otherwise the menu item is left as inflated.
        MediaRouteSelector selector = RadioPlayerService.getCastSelector();

        if (selector != null) {
            MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
            MediaRouteActionProvider mediaRouteActionProvider =
                    (MediaRouteActionProvider)
                            MenuItemCompat.getActionProvider(mediaRouteMenuItem);
            mediaRouteActionProvider.setRouteSelector(selector);
        }
        return true;
    }

    public void onEventMainThread(SimpleRadioState simpleRadioState) {
        // The player holder is shown only while the player's radio differs from the one on this
        // profile, or this profile's radio is still loading.
        Radio playerRadio = simpleRadioState.getRadio();
        // Radios are compared by id: a player on id 7 with this profile on 7 hides the holder,
        // while this profile on 9 shows it. A state without a radio always hides it.
        mPlayerHolder.setVisibility(playerRadio != null && (radio == null || radio.id != playerRadio.id) ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void createAdView() {
        mAdAdapter = new BannerAdController();
        ViewGroup adHolder = (ViewGroup) findViewById(R.id.banner_holder);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id_profile));
        adHolder.addView(adView);

        mAdAdapter.setAdListener(adListener);
        mAdAdapter.setAdView(adView);
    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        return getString(R.string.interstitial_ad_unit_id_profile);
    }

    @Override
    protected String getInterstitialCategory() {
        return "radio";
    }


}
