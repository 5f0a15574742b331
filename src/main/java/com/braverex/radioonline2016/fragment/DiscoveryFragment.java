/*
 * Shows discovery jobs from the job store in the inherited grid. While the store is empty, it
 * queues a DiscoveryJob on the application's job manager and shows a loading view. When a
 * DiscoveryResponse event arrives, the grid is refilled from the store. On error, a no-results
 * view and a toast appear instead. The event handler only runs while the base class keeps the
 * fragment registered on the event bus, between onResume and onPause.
 */
package com.braverex.radioonline2016.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import com.braverex.radioonline2016.MainActivity;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.DiscoveryApiImpl;
import com.braverex.radioonline2016.api.job.DiscoveryJob;
import com.braverex.radioonline2016.database.model.IJobInfo;

import java.util.List;

import javax.inject.Inject;

public class DiscoveryFragment extends JobGridFragment {

    @Inject
    protected AnalyticsTracker analyticsTracker2;

    @InjectView(R.id.discovery_loading)
    View mLoadingView;
    @InjectView(R.id.discovery_no_results)
    View mNoResultsView;

    List<? extends IJobInfo> jobs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here lets jobStore be read below, because the base class injects its own
        // fields only later, in onCreateView.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        jobs = jobStore.getJobs();
        // A null or empty store starts a fetch, and its result comes back as a DiscoveryResponse
        // event.
        if (jobs == null || jobs.isEmpty()) {
            SimpleRadioApplication.getInstance().getJobManager().addJob(new DiscoveryJob(getActivity()));
        }
    }

    @Override
    public void onResume() {
        // Refilling before super.onResume means the grid reflects the store before the base class
        // registers for events.
        setJobs(jobs = jobStore.getJobs());
        updateViewState();
        super.onResume();
    }

    @Override
    public void onTabVisible() {
        analyticsTracker2.trackPageviewJob();
        ((MainActivity) getActivity()).dismissDiscoveryTooltip();
    }

    /**
     * An empty adapter shows the loading view, not the no-results view; only the error branch of
     * the event handler reveals the no-results view.
     */
    private void updateViewState() {
        if (adapter != null && adapter.getCount() > 0) {
            mJobGrid.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mNoResultsView.setVisibility(View.GONE);
        } else {
            mJobGrid.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mNoResultsView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(DiscoveryApiImpl.DiscoveryResponse discoveryResponse) {
        Log.d("Event", "onEventMainThread de DiscoveryFragment");
        if (!discoveryResponse.hasErrors()) {
            jobs = jobStore.getJobs();
            setJobs(jobs);
            updateViewState();
        } else {
            Log.d("DiscoveryFragment", "Response error");
            mNoResultsView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);

            if (discoveryResponse.isNetworkError())
                Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
        }
    }
}
