/*
 * Deferred logo load. When run, it has Picasso load logoUrl into target with no placeholder, so
 * the current image stays until the new one arrives.
 */
package com.braverex.radioonline2016.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

final class LogoLoadTask implements Runnable {
    final Context context;
    final String logoUrl;
    final ImageView target;

    LogoLoadTask(Context context, String logoUrl, ImageView target) {
        this.context = context;
        this.logoUrl = logoUrl;
        this.target = target;
    }

    @Override
    public void run() {
        Picasso.with(context)
                .load(logoUrl)
                .noPlaceholder()
                .into(target);
    }
}
