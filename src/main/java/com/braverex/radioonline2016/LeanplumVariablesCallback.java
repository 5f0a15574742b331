package com.braverex.radioonline2016;

import android.util.Log;

import com.leanplum.callbacks.VariablesChangedCallback;

import de.greenrobot.event.EventBus;

class LeanplumVariablesCallback extends VariablesChangedCallback {
    final SimpleRadioApplication application;

    LeanplumVariablesCallback(SimpleRadioApplication application) {
        this.application = application;
    }

    @Override
    public void variablesChanged() {
        Log.d(SimpleRadioApplication.TAG, "Leanplum: variablesChanged");

        // Experiment variation is tracked only while an activity is counted and the preferences
        // report a change of the experiments list.
        if (application.activityCount > 0) {
            if (application.appPreferences.updateExperiments(application.featureConfig.getExperimentsList())) {
                application.analytics.trackExperimentVariation(application.featureConfig.getExperimentsList());
            }
        }
        // updateTabsExperiment is given both tab flags. A true result raises a TabsChangedEvent.
        if (application.appPreferences.updateTabsExperiment(application.featureConfig.isDiscoveryTabShow(), application.featureConfig.isRecommendedTabShow())) {
            Log.d(SimpleRadioApplication.TAG, "Leanplum: tabs changed");
            EventBus.getDefault().postSticky(application.new TabsChangedEvent());
        }
    }
}
