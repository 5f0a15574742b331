/*
 * Base fragment that shows IJobInfo items in a GridView through the inner JobAdapter, and passes a
 * tapped job to a JobSelectListener, which setMainActivity sets to the activity. Fields are
 * injected and the adapter is created in onCreateView, so setJobs needs onCreateView to have run
 * first. onViewCreated binds the grid and attaches the adapter. The fragment is registered on the
 * default EventBus from onResume to onPause, so subclasses receive events only while resumed. The
 * grid's first visible position is saved under "extra_last_pos" and read back into lastPosition.
 */
package com.braverex.radioonline2016.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braverex.radioonline2016.MainActivity;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.database.model.IJobInfo;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.view.JobItemView;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public abstract class JobGridFragment extends TabFragment implements AdapterView.OnItemClickListener {

    protected LayoutInflater inflater;

    public interface JobSelectListener {
        void onJobSelect(IJobInfo jobInfo, View view);
    }

    @InjectView(R.id.job_grid_view)
    GridView mJobGrid;

    @Inject
    FeatureConfig configStore;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    protected JobRepository jobStore;

    protected JobAdapter adapter;
    protected JobSelectListener listener;

    protected int lastPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        adapter = new JobAdapter();
        return inflater.inflate(R.layout.fragment_job_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // The adapter inflates its items with this inflater, so it must be set before the grid
        // asks for views.
        this.inflater = LayoutInflater.from(getActivity());
        mJobGrid.setOnItemClickListener(this);
        // lastPosition stays 0 when there is no saved state or the key is absent.
        if (savedInstanceState != null && savedInstanceState.containsKey("extra_last_pos")) {
            lastPosition = savedInstanceState.getInt("extra_last_pos", 0);
        }
        mJobGrid.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The grid is null when state is saved before onViewCreated has bound it.
        if (mJobGrid != null) {
            outState.putInt("extra_last_pos", mJobGrid.getFirstVisiblePosition());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    public void setJobs(List<? extends IJobInfo> jobs) {
        adapter.setJobs(jobs);
        adapter.notifyDataSetChanged();
    }

    public void setOnJobSelectListener(JobSelectListener l) {
        listener = l;
    }

    @Override
    public void setMainActivity(MainActivity activity) {
        setOnJobSelectListener(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A tap does nothing without a listener or for a position with no job. Only a delivered
        // selection is tracked, together with its grid position.
        if (listener != null) {
            IJobInfo jobInfo = adapter.getJob(position);
            if (jobInfo != null) {
                listener.onJobSelect(jobInfo, view);
                analyticsTracker.trackTaps("explore", "job", jobInfo.getJobId(), position);
            }
        }
    }

    protected class JobAdapter extends BaseAdapter {

        private List<? extends IJobInfo> jobs;

        @Override
        public int getCount() {
            return getJobCount();
        }

        @Override
        public Object getItem(int position) {
            return findJob(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled view is reused; the cast requires job_item_view to inflate a JobItemView.
            JobItemView view = (JobItemView) convertView;
            if (view == null) {
                view = (JobItemView) inflater.inflate(R.layout.job_item_view,
                        parent,
                        false);
            }
            IJobInfo job = getJob(position);
            view.setColorForPosition(position);
            view.bindJob(job);
            return view;
        }

        public void setJobs(List<? extends IJobInfo> newJobs) {
            this.jobs = newJobs;
            notifyDataSetChanged();
        }

        public int getJobCount() {
            return jobs != null ? jobs.size() : 0;
        }

        public IJobInfo getJob(int position) {
            return findJob(position);
        }

        public IJobInfo findJob(int position) {
            // Returns null for a null list or for a position outside 0 to size minus 1; with 3
            // jobs, positions -1 and 3 both give null.
            return jobs != null && position < jobs.size() && position >= 0 ? jobs.get(position) : null;
        }
    }
}
