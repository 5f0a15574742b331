/*
 * List item that shows a job's name and logo over a background color picked from the job_colors
 * array by position.
 */
package com.braverex.radioonline2016.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.database.model.IJobInfo;
import com.braverex.radioonline2016.util.RadioUtils;

public class JobItemView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageView imageView;
    private TextView nameView;

    private IJobInfo job;

    public JobItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.job_item_image);
        nameView = (TextView) findViewById(R.id.job_item_name);
    }

    /**
     * Colors cycle through the array; with 5 colors, position 7 gets index 2. A negative position
     * gives a negative index and throws.
     */
    public void setColorForPosition(int pos) {
        int[] jobColors = this.context.getResources().getIntArray(R.array.job_colors);

        imageView.setBackgroundColor(jobColors[pos % jobColors.length]);
    }

    public void bindJob(IJobInfo job) {
        this.job = job;
        nameView.setText(job.getName());
        // RadioUtils loads the job's image into the image view using the stored context.
        RadioUtils.loadLogoUrl(context, job.getImage(), imageView);
    }

    /**
     * Only logs the click.
     */
    @Override
    public void onClick(View v) {
        Log.d("JobItemView", "PATO click on job item!");
    }
}
