/*
 * Drop handler for the favorites drag-sort list. It moves the dragged radio inside the fragment's
 * cached list, shows the new order and saves it.
 */
package com.braverex.radioonline2016.fragment;

import android.util.Log;

import com.mobeta.android.dslv.DragSortListView;
import com.braverex.radioonline2016.database.model.Radio;

/**
 * Move radio to reorder favorites
 */
class RadioListDragListener implements DragSortListView.DropListener {
    final FavoriteRadioListFragment fragment;

    RadioListDragListener(FavoriteRadioListFragment favoriteRadioListFragment) {
        this.fragment = favoriteRadioListFragment;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }

        // When an ad is shown, the target index is one higher than the radio's place in
        // cachedRadios, so it is shifted down by one.
        if (fragment.shouldShowAd()) {
            to--;
        }

        // Clamping keeps add(to, item) in range: with 5 radios, a target of 7 becomes 4 and a
        // target of -1 becomes 0.
        if (to >= fragment.cachedRadios.size()) {
            to = fragment.cachedRadios.size() - 1;
        } else if (to < 0) {
            to = 0;
        }

        Radio item = (Radio) fragment.adapter.getItem(from);
        fragment.cachedRadios.remove(item);
        fragment.cachedRadios.add(to, item);
        fragment.adapter.setItems(fragment.cachedRadios);
        fragment.favoriteStore.saveFavoriteOrder(fragment.cachedRadios);


        Log.d("DSLV", "Drag list move item on position: " + item.getPosition());
    }
};
