/*
 * Drives one AdMob AdView: setAdView casts the view and attaches an adapter that relays events to
 * the current BannerAdListener, while load, pause, resume and destroy act on that view.
 */
package com.braverex.radioonline2016.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdController implements BannerAd {

  static final String TAG = BannerAdController.class.getCanonicalName();

  protected AdView adView;
  protected BannerAdListener listener;
  protected AdRequest adRequest;
  private AdListener adListener = new AdListenerAdapter(this);

  @Override public void setAdView(View view) {

    // A view that is not an AdView throws ClassCastException here.
    adView = (AdView) view;
    adView.setAdListener(adListener);

  }

  @Override public void loadAd(Context context) {
    this.adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
  }

  /**
   * Toggles the parent container, not the ad itself, so GONE removes the whole slot from layout.
   */
  @Override public void setVisible(boolean b) {
    ((View) adView.getParent()).setVisibility(b ? View.VISIBLE : View.GONE);
  }

  @Override public void resume() {
    adView.resume();
  }

  @Override public void setAdListener(BannerAdListener listener) {
    this.listener = listener;
  }

  @Override public void destroy() {
    adView.destroy();
  }

  @Override public void pause() {
    adView.pause();
  }
}
