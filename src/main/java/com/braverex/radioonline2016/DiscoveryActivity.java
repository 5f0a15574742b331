/*
 * Shows the radios attached to one Job, whose id comes in the launching intent, and lets the user
 * toggle playback of a selected radio. onCreate injects the repositories and views and wires the
 * list fragment to this activity as its select listener. It then looks up the job, sets the titles
 * and analytics, and calls showJobRadios, which switches the screen between a no-results view and
 * the list. Each SimpleRadioState event then reveals the player holder after a short delay when a
 * radio is set, or hides it when none is.
 */
package com.braverex.radioonline2016;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.database.model.DiscoveryRadio;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.database.model.Job;
import com.braverex.radioonline2016.fragment.DiscoveryRadioListFragment;
import com.braverex.radioonline2016.fragment.RadioListFragment;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.service.RadioPlayerService;

import java.util.List;

import javax.inject.Inject;

public class DiscoveryActivity extends SimpleRadioBaseActivity implements RadioListFragment.OnRadioSelectListener {
    protected static final String TAG = DiscoveryActivity.class.getCanonicalName();

    protected DiscoveryRadioListFragment radioListFragment;

    @Inject
    RadioRepository radioRepository;

    @Inject
    JobRepository jobRepository;

    @InjectView(R.id.search_loading) protected View mLoadingView;
    @InjectView(R.id.search_no_results) protected View mNoResultsView;
    @InjectView(R.id.discovery_radiolist_holder) protected View mRadioListHolder;
    @InjectView(R.id.radio_profile_player_holder) protected View mRadioPlayerHolder;

    /**
     * Empty override, so this screen creates no ad view of its own.
     */
    @Override
    protected void createAdView() {
    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        return getString(R.string.interstitial_ad_unit_id_search);
    }

    @Override
    protected String getInterstitialCategory() {
        return "search";
    }

    /**
     * Order matters here. The layout must be set before ButterKnife binds views and before the
     * fragment is found by id. The component must inject the repositories before jobRepository is
     * queried.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Discovery", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);

        SimpleRadioApplication.getAppComponent(this).inject(this);

        ButterKnife.inject(this);

        radioListFragment = (DiscoveryRadioListFragment) getSupportFragmentManager().findFragmentById(R.id.discovery_radiolist);
        radioListFragment.setOnRadioSelectListener(this);

        // The player holder starts hidden, and updateRadioPlayer reveals it once a state event
        // names a radio.
        mRadioPlayerHolder.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing extra yields -1, which is passed to getJob as is. When no job comes back, none
        // of the title, analytics or list setup below runs.
        long jobId = intent.getLongExtra("extra_job_id", -1);
        Job j = jobRepository.getJob(jobId);
        if (j != null) {
            String subTitle = j.getStatement();
            // An empty statement falls back to the job_title string formatted with the job's name.
            if (subTitle.equals("")) {
                subTitle = getString(R.string.job_title, j.getName());
            }
            setTitle(subTitle);

            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(subTitle);

            mSimpleRadioAnalytics.trackPageviewJob(j.getJobId());

            radioListFragment.setJob(j);

            showJobRadios(j);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Discovery", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Discovery", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Discovery", "onDestroy");
    }

    private List<DiscoveryRadio> radios;

    /**
     * Loads the job's discovery radios and switches the screen between its two states; the loading
     * view is hidden in both.
     */
    public void showJobRadios(Job j) {
        this.radios = radioRepository.getDiscoveryRadios(j.getJobId());

        // A null result and an empty result are treated alike. The no-results view shows, the list
        // hides, and the fragment's position is reset instead of the fragment receiving a list.
        if (this.radios == null || this.radios.isEmpty()) {
            mNoResultsView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mRadioListHolder.setVisibility(View.GONE);
            radioListFragment.resetPosition();

        } else {
            mLoadingView.setVisibility(View.GONE);
            mNoResultsView.setVisibility(View.GONE);
            mRadioListHolder.setVisibility(View.VISIBLE);
            radioListFragment.setRadios(this.radios);
        }
    }

    private SimpleRadioState radioState;
    private boolean stateReceived = false;

    /**
     * Receives each SimpleRadioState event, keeps the latest one, and updates the player holder
     * from it.
     */
    public void onEventMainThread(SimpleRadioState radioState) {
        stateReceived = true;
        this.radioState = radioState;
        updateRadioPlayer(radioState);
    }

    /**
     * A state with a radio shows the player through a ShowPlayerRunnable posted on the holder 100
     * ms later. A state without a radio hides the holder at once.
     */
    private void updateRadioPlayer(SimpleRadioState radioState) {
        if (radioState.getRadio() != null) {
            mRadioPlayerHolder.postDelayed(new ShowPlayerRunnable(this), 100);
        } else {
            mRadioPlayerHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRadioSelect(IRadioInfo info, View v) {
        RadioPlayerService.togglePlayback(this, this.radioRepository.getRadio(info.getRadioId()));
    }
}
