/*
 * Looks up ten views by id in the source and stores them in the target fragment's fields, each
 * lookup failing through the finder when the view is absent; reset sets all ten back to null.
 */
package com.braverex.radioonline2016.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

/**
 * Public class to inject views into {@link RadioProfileFragment}
 */
public class RadioProfileFragment$$ViewInjector<T extends RadioProfileFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the finder's error message when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.profile_radio_logo, "field 'mLogoImage'");
    // castView converts the found view to the field's declared type.
    target.mLogoImage = finder.castView(view, R.id.profile_radio_logo, "field 'mLogoImage'");
    view = finder.findRequiredView(source, R.id.profile_radio_artwork, "field 'mArtworkImage'");
    target.mArtworkImage = finder.castView(view, R.id.profile_radio_artwork, "field 'mArtworkImage'");
    view = finder.findRequiredView(source, R.id.profile_radio_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.profile_radio_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.profile_radio_location, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.profile_radio_location, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.profile_radio_extra, "field 'mExtraText'");
    target.mExtraText = finder.castView(view, R.id.profile_radio_extra, "field 'mExtraText'");
    // The player controller is converted by castView in the same way as the image and text views.
    view = finder.findRequiredView(source, R.id.player_controller, "field 'mViewController'");
    target.mViewController = finder.castView(view, R.id.player_controller, "field 'mViewController'");
    view = finder.findRequiredView(source, R.id.profile_radio_eq, "field 'mEqualizerView'");
    target.mEqualizerView = finder.castView(view, R.id.profile_radio_eq, "field 'mEqualizerView'");
    view = finder.findRequiredView(source, R.id.profile_radio_favorite, "field 'mFavoriteBtn'");
    target.mFavoriteBtn = finder.castView(view, R.id.profile_radio_favorite, "field 'mFavoriteBtn'");
    view = finder.findRequiredView(source, R.id.profile_radio_sleep_timer, "field 'mSleepTimerBtn'");
    // Stored without castView because the field is declared as a plain View.
    target.mSleepTimerBtn = view;
    view = finder.findRequiredView(source, R.id.profile_radio_sleep_timer_label, "field 'mSleepTimerLabel'");
    target.mSleepTimerLabel = finder.castView(view, R.id.profile_radio_sleep_timer_label, "field 'mSleepTimerLabel'");
  }

  /**
   * Clearing every field releases the views so a later inject can bind fresh ones.
   */
  @Override public void reset(T target) {
    target.mLogoImage = null;
    target.mArtworkImage = null;
    target.mNameText = null;
    target.mLocationText = null;
    target.mExtraText = null;
    target.mViewController = null;
    target.mEqualizerView = null;
    target.mFavoriteBtn = null;
    target.mSleepTimerBtn = null;
    target.mSleepTimerLabel = null;
  }
}
