/*
 * Handles a tap in a radio item's options popup. It dismisses the popup, maps the tapped position
 * to an option type through the owning item's adapter, and then either posts the item's radio
 * event or toggles the item's favorite flag.
 */
package com.braverex.radioonline2016.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class RadioItemOptionClickListener implements AdapterView.OnItemClickListener {
    final RadioItemView owner;
    final PopupWindow popup;

    RadioItemOptionClickListener(RadioItemView owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
        popup.dismiss();
        RadioItemView.RadioItemOptionType type = (RadioItemView.RadioItemOptionType) owner.optionsAdapter.getItem(position);
        switch (type) {
            case INFORMATION:
                owner.postRadioEvent();
                break;

            case REMOVE_FAVORITE:
                owner.toggleFavorite();
                break;
        }
    }

}
