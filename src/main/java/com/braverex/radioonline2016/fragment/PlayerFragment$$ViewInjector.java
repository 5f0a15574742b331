/*
 * Binds PlayerFragment's six views by id. The controller, cover image and two text views are cast
 * to their field types, while the main view and sleeping icon are kept as plain views. reset nulls
 * all six, so the fragment holds no views afterwards.
 */
package com.braverex.radioonline2016.fragment;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

public class PlayerFragment$$ViewInjector<T extends PlayerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    // Each lookup is required, so a missing id or a view of the wrong type fails with the field
    // name in the message.
    target.mViewController = finder.castView(finder.findRequiredView(source, R.id.player_controller, "field 'mViewController'"), R.id.player_controller, "field 'mViewController'");
    target.mCoverImage = finder.castView(finder.findRequiredView(source, R.id.fragment_player_cover, "field 'mCoverImage'"), R.id.fragment_player_cover, "field 'mCoverImage'");
    target.mNameText = finder.castView(finder.findRequiredView(source, R.id.fragment_player_name, "field 'mNameText'"), R.id.fragment_player_name, "field 'mNameText'");
    target.mStatusText = finder.castView(finder.findRequiredView(source, R.id.fragment_player_status, "field 'mStatusText'"), R.id.fragment_player_status, "field 'mStatusText'");
    target.mMainView = finder.findRequiredView(source, R.id.fragment_player, "field 'mMainView'");
    target.mSleepingIcon = finder.findRequiredView(source, R.id.fragment_player_sleeping_icon, "field 'mSleepingIcon'");
  }

  @Override public void reset(T target) {
    target.mViewController = null;
    target.mCoverImage = null;
    target.mNameText = null;
    target.mStatusText = null;
    target.mMainView = null;
    target.mSleepingIcon = null;
  }
}
