package com.braverex.radioonline2016.ads;

import android.content.Context;
import android.view.View;

/**
 * setAdView must come first, because the controller dereferences the bound view.
 */
public interface BannerAd {
  void setAdView(View view);

  void loadAd(Context context);

  void setVisible(boolean b);

  void resume();

  void setAdListener(BannerAdListener listener);

  void destroy();

  void pause();
}
