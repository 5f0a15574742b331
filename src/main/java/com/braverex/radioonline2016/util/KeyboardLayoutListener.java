/*
 * Detects the soft keyboard opening and closing from layout passes. On each global layout it reads
 * the window's visible frame and compares its height with the root view's height. A gap larger
 * than threshold pixels counts as the keyboard being shown.
 */
package com.braverex.radioonline2016.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View contentView;
    final KeyboardUtils.KeyboardVisibilityListener listener;
    final float threshold;

    private boolean keyboardVisible;
    private final Rect visibleFrame;

    KeyboardLayoutListener(
            View contentView,
            float threshold,
            KeyboardUtils.KeyboardVisibilityListener listener) {
        this.contentView = contentView;
        this.threshold = threshold;
        this.listener = listener;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        int rootHeight = contentView.getRootView().getHeight();
        // Example: with a root of 1920 px and a visible height of 1100 px, the gap is 820, which
        // is over a 262.5 px threshold, so the keyboard counts as visible.
        boolean visible = rootHeight - visibleHeight > threshold;

        // The listener hears only changes, starting from keyboardVisible false. Repeated layouts
        // in the same state stay silent.
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            listener.onVisibilityChanged(visible);
        }
    }
}
