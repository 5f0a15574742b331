/*
 * Text watcher for the search field that acts only after each edit. A new non-empty query goes to
 * onQueryChanged, showing the loading view first if the result list is empty. An empty field
 * resets both queries and shows the placeholder.
 */
package com.braverex.radioonline2016;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchRadioActivity activity;

    SearchTextWatcher(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    @Override
    synchronized public void afterTextChanged(Editable s) {
        // The current text is read from the field rather than from the Editable argument.
        String nextQuery = activity.searchEditText.getText().toString();
        // A repeat of the current query does nothing. A null query means any text counts as new.
        if (activity.query == null || !activity.query.equals(nextQuery)) {
            if (nextQuery != null && nextQuery.length() > 0) {
                // Ignores edits that only add surrounding spaces. For example, with query "rock",
                // the text "rock " trims to "rock" and is skipped.
                if (!nextQuery.trim().equals(activity.query)) {
                    // The loading view replaces the other panels only when no results are listed,
                    // so existing results stay on screen while a new query runs.
                    if (activity.radioListFragment.getItemCount() == 0) {
                        activity.mLoadingView.setVisibility(View.VISIBLE);
                        activity.mPlaceHolder.setVisibility(View.GONE);
                        activity.mRadioListHolder.setVisibility(View.GONE);
                        activity.mNoResultsView.setVisibility(View.GONE);
                        activity.radioListFragment.resetPosition();
                    }
                    activity.onQueryChanged(nextQuery);
                }
            } else {
                // Empty text clears both queries so that the next typed text always counts as new.
                activity.query = null;
                activity.resultQuery = null;
                activity.showPlaceHolder();
            }
        }
    }
}
