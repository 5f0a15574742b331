/*
 * One-shot global layout listener that sizes and pads the fragment's radio list so a whole number
 * of grid columns fits the screen width, with the leftover space split around the columns.
 */
package com.braverex.radioonline2016.fragment;

import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.util.RadioUtils;

class RadioListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RadioListFragment fragment;

    RadioListLayoutListener(RadioListFragment radioListFragment) {
        this.fragment = radioListFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes the sizing run once per registration; otherwise it would fire
        // again on the layout pass that its own changes cause.
        fragment.mRadioList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        FragmentActivity activity = fragment.getActivity();
        if(activity == null) {
            return;
        }

        Point screenSize = RadioUtils.getScreenSize(activity);
        int screenWidth = screenSize.x;

        int gapWidth = fragment.getResources().getDimensionPixelSize(R.dimen.grid_view_column_space);
        int columnWidth = fragment.getResources().getDimensionPixelSize(R.dimen.grid_view_column_width);
        int columnWithResolution = gapWidth + columnWidth;
        // Example: a width of 1000 px, a gap of 20 and a column of 200 give slots of 220, 4
        // columns, content of 880 and padding of 60 per side. An odd remainder loses one pixel to
        // integer division.
        int visibleColumnsNo = screenWidth / columnWithResolution;

        int contentWidth = visibleColumnsNo * columnWithResolution;
        int padding = (screenWidth - contentWidth) / 2;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(contentWidth + 2 * padding,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        fragment.mRadioList.setPadding(gapWidth / 2 + padding, gapWidth, padding, gapWidth);

        fragment.mRadioList.setLayoutParams(lp);
    }
};
