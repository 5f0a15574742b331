/*
 * Launcher for the automated player test: on creation it only starts TestService, so the test
 * itself runs in that service rather than in this activity.
 */
package com.braverex.radioonline2016.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braverex.radioonline2016.service.TestService;

/**
 * Auto test for simple player
 *
 */
public class TestActivity extends Activity {

    private static final String TAG = TestActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, TestService.class));
    }
}
