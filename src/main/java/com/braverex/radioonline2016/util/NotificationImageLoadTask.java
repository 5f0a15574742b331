/*
 * Deferred image load for the notification. run hands Picasso the URL together with the
 * RemoteViews, the image view id, the notification id and the notification itself. Picasso sets
 * the bitmap into notification_radio_image and re-posts the notification under that id.
 */
package com.braverex.radioonline2016.util;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.braverex.radioonline2016.R;

final class NotificationImageLoadTask implements Runnable {
    final Context context;
    final String logoUrl;
    final RemoteViews views;
    final int notificationId;
    final Notification notification;

    NotificationImageLoadTask(
            Context context,
            String logoUrl,
            RemoteViews views,
            int notificationId,
            Notification notification
    ) {
        this.context = context;
        this.logoUrl = logoUrl;
        this.views = views;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {

        Picasso.with(context)
                .load(logoUrl)
                .into(views,
                        R.id.notification_radio_image,
                        notificationId,
                        notification);
    }
}
