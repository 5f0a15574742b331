/*
 * Clears the search screen when the clear button is pressed. It shows the placeholder, drops the
 * results and both query strings, empties the field with the text watcher detached, and shows the
 * keyboard again.
 */
package com.braverex.radioonline2016;

import android.view.View;

import com.braverex.radioonline2016.util.KeyboardUtils;

class SearchClearClickListener implements View.OnClickListener {
    final SearchRadioActivity activity;

    SearchClearClickListener(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPlaceHolder();
        activity.radios = null;
        activity.query = null;
        activity.resultQuery = null;

        // The watcher is detached around setText, so emptying the field does not run
        // SearchTextWatcher, which would reset the queries and call showPlaceHolder a second time.
        activity.searchEditText.removeTextChangedListener(activity.textWatcher);
        activity.searchEditText.setText("");
        activity.searchEditText.addTextChangedListener(activity.textWatcher);
        KeyboardUtils.showKeyboard(activity, activity.searchEditText);
    }
}
