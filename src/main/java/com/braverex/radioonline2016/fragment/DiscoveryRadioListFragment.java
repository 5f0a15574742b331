/*
 * A radio list fragment for one job: its analytics screen name is built from that job's id, and it
 * tracks nothing when its tab becomes visible.
 */
package com.braverex.radioonline2016.fragment;

import android.os.Bundle;

import com.braverex.radioonline2016.database.model.Job;

public class DiscoveryRadioListFragment extends RadioListFragment {

    private Job job;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setJob(Job job) {
        this.job = job;
    }

    @Override
    public String getScreenName() {
        // setJob must run first; for a job id of 42 this returns "jobs:42".
        return "jobs:" + job.getJobId();
    }

    @Override
    public void onTabVisible() {
        // Nothing is tracked for this tab
    }
}
