/*
 * Declares app preference accessors for the selected tab, jobs data freshness, onboarding screen
 * and parameter, launch and first-start state, player reconnect, explore tooltip state,
 * experiments and cohort.
 */
package com.braverex.radioonline2016.repository;

public interface UserPreferences {


    void setSelectedTab(int tab);


    /**
     * Paired with isJobsDataStale, which reports on the freshness this timestamp records.
     */
    void setJobsDataTimestamp(long timestamp);

    void setOnboarding(String screen, String param);

    void setAppLaunch(boolean launch);

    boolean isFirstStart();

    boolean updateTabsExperiment(boolean discoveryTabShow, boolean recommendedTabShow);


    String getCohort();

    void setPlayerReconnect(boolean reconnect);


    boolean isAppLaunch();

    String getOnboardingScreen();

    String getOnboardingParam();

    boolean isJobsDataStale();


    int getSelectedTab();

    boolean isPlayerReconnect();


    boolean isExploreTooltipActive();

    void setExploreTooltipDisplayed();

    boolean updateExperiments(String experiments);


    void setExploreTooltipDismissed();
}
