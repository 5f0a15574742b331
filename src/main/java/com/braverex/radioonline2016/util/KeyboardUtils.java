/*
 * Static soft-keyboard helpers. Showing and hiding go through InputMethodManager for a given
 * EditText. Visibility watching attaches a KeyboardLayoutListener to the first child of the
 * activity's content view.
 */
package com.braverex.radioonline2016.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static final void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static final void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it explicitly.
        // hideKeyboardImmediately passes no flags, so its hide is not limited that way.
        imm.hideSoftInputFromWindow(editText.
                getApplicationWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static final void hideKeyboardImmediately(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.
                getApplicationWindowToken(), 0);
    }

    public static final void addKeyboardVisibilityListener(
            Activity activity,
            KeyboardVisibilityListener listener) {

        final View contentView = ((ViewGroup) activity.
                findViewById(android.R.id.content)).getChildAt(0);

        // If the content view has no child yet, no listener is added, so call this after the
        // layout is set.
        if (contentView == null) {
            return;
        }

        // Converts 100 dp to pixels for this display; for example, at density 2.625 that gives
        // 262.5 px.
        float threshold = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100,
                activity.getResources().getDisplayMetrics());

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(contentView, threshold, listener));
    }

    /**
     * Receives true when the keyboard appears and false when it goes away.
     */
    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
