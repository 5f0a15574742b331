package com.braverex.radioonline2016.fragment;

import android.support.v4.app.Fragment;

import com.braverex.radioonline2016.MainActivity;

/**
 * Fragment used for pager fragment (hidden or show in ViewPager)
 */
public abstract class TabFragment extends Fragment {
    /**
     * True from onPause until the next onResume.
     */
    protected boolean wasPaused;

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after a pause fires onTabVisible; the first resume relies on
        // setUserVisibleHint.
        if(wasPaused && getUserVisibleHint()) {
            onTabVisible();
        }
        wasPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires on every change to visible, in addition to the resume path.
        if(isVisibleToUser) {
            onTabVisible();
        }
    }

    public abstract void onTabVisible();

    /**
     * Gives a tab the activity's listeners, also when the pager restored it after recreation.
     */
    public abstract void setMainActivity(MainActivity activity);
}
