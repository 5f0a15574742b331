/*
 * Defines remote-tunable settings as Leanplum variables and exposes their current values through
 * getters. Each variable is registered with a name and a default through Var.define when the class
 * initializes. The variables are static, so every FeatureConfig instance and the static getters
 * read the same shared values; the constructor only runs dependency injection on the new instance.
 * Several getters convert stored seconds to milliseconds, one joins the experiment names into a
 * list, one combines two flags, and the rest return the value as stored.
 */
package com.braverex.radioonline2016.config;

import android.content.Context;
import android.text.format.DateUtils;

import com.leanplum.Var;
import com.braverex.radioonline2016.SimpleRadioApplication;

public class FeatureConfig {

  private static final String TAG = FeatureConfig.class.getCanonicalName();
  /**
   * Each Var.define call names the key a remote value is looked up under and gives the default
   * returned until another value is supplied; changing a key string detaches the field from any
   * value set under the old name.
   */
  static Var<Float> interstitialInterval = Var.define("interstitialInterval", 0.5f);

  static Var<Integer> tuneinsToShowInterstitial =
      Var.define("tuneinsToShowInterstitial", 2);

  /**
   * Held in seconds: the default 2 becomes 2000 ms in getInterstitialDelayToFireMillis.
   */
  static Var<Integer> interstitialDelayToFire =
      Var.define("interstitial.delayToFire", 2);

  /**
   * Held in seconds: the default 36000 becomes 36,000,000 ms in
   * getMarastrategyDailyLimitRenewalTimeMillis.
   */
  static Var<Integer> marastrategyDailyLimitRenewalTime =
      Var.define("interstitial.marastrategyDailyLimitRenewalTime", 36000);

  static Var<Boolean> marastrategyEnabled =
      Var.define("interstitial.marastrategyEnabled", true);

  static Var<Integer> marastrategyMaxDailyImpressionsCount =
      Var.define("interstitial.marastrategyMaxDailyImpressionsCount", 4);

  /**
   * This and the next variable are also seconds: 900 and 600 become 900,000 ms and 600,000 ms in
   * their Millis getters.
   */
  static Var<Integer> marastrategyShortWaitTime =
      Var.define("interstitial.marastrategyShortWaitTime", 900);

  static Var<Integer> marastrategyTuneinPlayingTimeToFire =
      Var.define("interstitial.marastrategyTuneinPlayingTimeToFire", 600);

  static Var<Integer> interstitialStopsToFire = Var.define("interstitial.stopsToFire", 3);

  static Var<Boolean> interstitialFireOnStop = Var.define("interstitial.fireOnStop", false);

  static Var<Boolean> searchNativeAdsShow =
      Var.define("search.nativeads.show", false);

  static Var<String> searchNativeAdsSource =
      Var.define("search.nativeads.source", "Admob");

  static Var<Boolean> favoritesNativeAdsShow =
      Var.define("favorites.nativeads.show", false);

  static Var<String> favoritesNativeAdsSource =
      Var.define("favorites.nativeads.source", "Admob");

  /**
   * An empty string marks an unused experiment slot, which getExperimentsList skips.
   */
  static Var<String> experimentOne = Var.define("experiment1", "");
  static Var<String> experimentTwo = Var.define("experiment2", "");
  static Var<String> experimentThree = Var.define("experiment3", "");

  static Var<String> searchBannerId =
      Var.define("search.banner_id", "ca-app-pub-0000000000000000/0000000000");
  static Var<String> favoritesBannerId =
      Var.define("favorites.banner_id", "ca-app-pub-0000000000000000/0000000000");
  static Var<String> searchNativeAdsId =
      Var.define("search.nativeads.id", "ca-app-pub-0000000000000000/0000000000");
  static Var<String> favoritesNativeAdsId =
      Var.define("favorites.nativeads.id", "ca-app-pub-0000000000000000/0000000000");

  static Var<Boolean> recommendedTabShow =
          Var.define("tabs.recommended.show", true);
  // A service URL that starts with '/' is a path on ApiEndpoints.base.
  static Var<String> recommendedTabServiceUrl =
          Var.define("tabs.recommended.service_url", "/recommendations/api/v1/radios");

  static Var<Boolean> discoveryTabShow =
          Var.define("tabs.discovery.show", false);
  static Var<String> discoveryTabServiceUrl =
          Var.define("tabs.discovery.service_url", "/discovery/api/v2/curated-radios/job-list");

  static Var<Boolean> discoveryTabTooltip =
          Var.define("tabs.discovery.tooltip", false);

  static Var<Integer> tabsBootPosition =
          Var.define("tabs.boot_position", 1);

  static Var<Boolean> dialGeoSearchAlwaysEnabled =
          Var.define("search.dial.geoSearchAlwaysEnabled", false);

  static Var<Boolean> dialGeoSearchForDialsEnable =
          Var.define("search.dial.geoSearchForDialsEnable", true);

  static Var<Integer> dialGeoSearchAroundPrecision =
          Var.define("search.dial.geoSearchAroundPrecision", 100000);

  static Var<Integer> dialGeoSearchAroundRadius =
          Var.define("search.dial.geoSearchAroundRadius", 100000);

  static Var<Integer> dialGeoSearchHitsPerPage =
          Var.define("search.dial.geoSearchHitsPerPage", 2);

  static Var<String> algoliaIndexName =
          Var.define("algolia.indexName", "radios_android_v2");

  static Var<Integer> algoliaSearchMaxResults =
          Var.define("algolia.searchMaxResults", 20);

  /**
   * The remote values are not read here; the constructor only asks the application component,
   * found through the given context, to inject this instance.
   */
  public FeatureConfig(Context context) {
    SimpleRadioApplication.getAppComponent(context).inject(this);
  }

  public float getInterstitialInterval() {
    return interstitialInterval.value();
  }

  public int getTuneinsToShowInterstitial() {
    return tuneinsToShowInterstitial.value();
  }

  public boolean isSearchNativeAdsShow() {
    return searchNativeAdsShow.value();
  }

  public String getSearchNativeAdsSource() {
    return searchNativeAdsSource.value();
  }

  public boolean isFavoritesNativeAdsShow() {
    return favoritesNativeAdsShow.value();
  }

  public String getFavoritesNativeAdsSource() {
    return favoritesNativeAdsSource.value();
  }

  /**
   * Builds a comma-separated list from the non-empty experiment values in slot order, adding a
   * comma only when the result already holds a value. For example, values "", "b" and "c" give
   * "b,c", and a lone "a" in the first slot gives "a". If all three are empty, the result stays
   * null rather than becoming an empty string.
   */
  public String getExperimentsList() {
    String result = null;
    if (!"".equals(experimentOne.value())) {
      result = experimentOne.value();
    }

    if (!"".equals(experimentTwo.value())) {
      result = (result != null ? result + "," : "") + experimentTwo.value();
    }

    if (!"".equals(experimentThree.value())) {
      result = (result != null ? result + "," : "") + experimentThree.value();
    }
    return result;
  }

  public String getSearchBannerId() {
    return searchBannerId.value();
  }

  public String getFavoritesBannerId() {
    return favoritesBannerId.value();
  }

  public String getSearchNativeAdsId() {
    return searchNativeAdsId.value();
  }

  public String getFavoritesNativeAdsId() {
    return favoritesNativeAdsId.value();
  }

  public boolean isMarastrategyEnabled() {
    return marastrategyEnabled.value();
  }

  public long getMarastrategyDailyLimitRenewalTimeMillis() {
    // DateUtils.SECOND_IN_MILLIS is a long, so this product is computed in long arithmetic.
    return marastrategyDailyLimitRenewalTime.value()*DateUtils.SECOND_IN_MILLIS;
  }

  public int getMarastrategyMaxDailyImpressionsCount() {
    return marastrategyMaxDailyImpressionsCount.value();
  }

  public long getMarastrategyShortWaitTimeMillis() {
    return marastrategyShortWaitTime.value()*1000;
  }

  public long getMarastrategyTuneinPlayingTimeToFireMillis() {
    return marastrategyTuneinPlayingTimeToFire.value()*1000;
  }

  /**
   * Unlike the other Millis getters, this one returns an int.
   */
  public int getInterstitialDelayToFireMillis() {
    return interstitialDelayToFire.value()*1000;
  }

  public boolean isRecommendedTabShow() {
    return recommendedTabShow.value();
  }

  public String getRecommendedTabServiceUrl() {
    return recommendedTabServiceUrl.value();
  }

  public int getTabsBootPosition() {
    return tabsBootPosition.value();
  }

  public boolean isDiscoveryTabShow() {
    return discoveryTabShow.value();
  }

  public String getDiscoveryTabServiceUrl() {
    return discoveryTabServiceUrl.value();
  }

  /**
   * These getters are static, so they can be read without a FeatureConfig instance; they read the
   * same static variables that instances use.
   */
  public static boolean isDialGeoSearchAlwaysEnabled() {
    return dialGeoSearchAlwaysEnabled.value();
  }

  public static boolean isDialGeoSearchForDialsEnable() {
    return dialGeoSearchForDialsEnable.value();
  }

  public static int getDialGeoSearchAroundPrecision() {
    return dialGeoSearchAroundPrecision.value();
  }

  public static int getDialGeoSearchAroundRadius() {
    return dialGeoSearchAroundRadius.value();
  }

  public static int getDialGeoSearchHitsPerPage() {
    return dialGeoSearchHitsPerPage.value();
  }

  public static String getAlgoliaIndexName() {
    return algoliaIndexName.value();
  }

  /**
   * The tooltip counts only when the discovery tab is also shown. With the default
   * discoveryTabShow of false, this returns false whatever the tooltip flag says.
   */
  public static boolean isDiscoveryTabWithTooltip() {
    return discoveryTabTooltip.value() && discoveryTabShow.value();
  }

  public static int getAlgoliaSearchMaxResults() {
    return algoliaSearchMaxResults.value();
  }

  public static int getInterstitialStopsToFire() {
    return interstitialStopsToFire.value();
  }

  public static boolean isInterstitialFireOnStop(){
    return interstitialFireOnStop.value();
  }
}
