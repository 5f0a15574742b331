/*
 * Builds the player notification from a SimpleRadioState. A RemoteViews layout shows the radio
 * name, a subtitle and an image, with play/pause and close buttons wired to RadioPlayerService
 * intents. In active states, now-playing data for the same radio can replace the status subtitle
 * and the small logo. Otherwise the medium logo and plain status are used. The image is fetched
 * afterwards: a NotificationImageLoadTask posted to uiHandler fills it in for notificationId, so
 * the returned notification starts without it.
 */
package com.braverex.radioonline2016.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.braverex.radioonline2016.MainActivity;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.RadioProfileActivity;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.model.NowPlayingDTO;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.service.RadioPlayerService;

/**
 * Special helper to notification
 *
 */
public class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getCanonicalName();

    /**
     * Build notification
     */
    public static Notification buildNotification(Context context, Handler uiHandler, SimpleRadioState radioState, int notificationId) {
        Log.d(TAG, "updateNotification state " + radioState.getRadioState() + " error " + radioState.getError());

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_view);

        // Title
        Radio currentRadio = radioState.getRadio();
        NowPlayingDTO nowPlaying = radioState.getNowPlaying();

        // Playing uses the scrolling title view and blanks the static one; other states do the
        // reverse, so only one title shows at a time.
        if (radioState.isPlaying()) {
            views.setTextViewText(R.id.notification_radio_title, "");
            views.setTextViewText(R.id.notification_radio_title_scroll, currentRadio.name);
        } else {
            views.setTextViewText(R.id.notification_radio_title_scroll, "");
            views.setTextViewText(R.id.notification_radio_title, currentRadio.name);
        }

        // Default image: radio logo
        String imageUrl = currentRadio.getLogoSmall();

        // Default subtitle
        String subTitle = radioState.getStatus(context);

        if (nowPlaying != null) {
            // Metadata is used only when it belongs to the radio being shown, so now-playing data
            // from another station is ignored.
            if (nowPlaying.isSameRadio(currentRadio)) {
                if (nowPlaying.getDescription() != null) {
                    // A description "A - B" is shown as "B - A", with the text after the first
                    // separator first. Text without " - " keeps the status subtitle, and parts
                    // after the second are dropped.
                    String[] ss = nowPlaying.getDescription().split(" - ");
                    if (ss != null && ss.length > 1) {
                        String album = ss[1];
                        String title = ss[0];
                        subTitle = album + " - " + title;
                    }
                }

                if (nowPlaying.getCoverUrl() != null) {
                    imageUrl = nowPlaying.getCoverUrl();
                }
            }
        }

        // Each button gets its own request code (102 cancel, 100 pause, 101 play), keeping the
        // three PendingIntents apart.
        PendingIntent piCancel = PendingIntent.getService(context, 102,
                RadioPlayerService.getInstance().createCancelIntent(),  0);
        PendingIntent piPlay;
        // Any playing, buffering or connecting state shows a pause button; all other states show
        // play.
        if (radioState.isPlaying() || radioState.isBuffering() ||
                radioState.isConnecting() || radioState.isReConnecting() ||
                radioState.isRadioStateConnection()) {
            piPlay = PendingIntent.getService(context, 100,
                    RadioPlayerService.getInstance().createPauseIntent(), 0);
            views.setImageViewResource(R.id.notification_radio_control, R.drawable.ic_action_pause);
            setButtonDescription(context, views, R.id.notification_radio_control,
                    context.getString(R.string.button_pause));
        } else {
            piPlay = PendingIntent.getService(context, 101,
                    RadioPlayerService.getInstance().createPlayIntent(), 0);
            views.setImageViewResource(R.id.notification_radio_control, R.drawable.ic_action_play);
            setButtonDescription(context, views, R.id.notification_radio_control,
                    context.getString(R.string.button_play));

            // When not active, the medium logo and plain status replace whatever the now-playing
            // data chose above.
            imageUrl = currentRadio.getLogoMedium();
            subTitle = radioState.getStatus(context);
        }

        views.setTextViewText(R.id.notification_radio_subtitle, subTitle);

        // specify the use of the app radio profile view from within the notification.
        // this assumes usual navigation if app is not running.
        Intent intent = new Intent(context, RadioProfileActivity.class);
        // Tapping the notification opens the radio profile without starting playback.
        intent.putExtra("extra_play_radio", false);
        intent.putExtra("extra_radio_id", radioState.getRadio().id);
        // MainActivity's parent stack sits under the profile, so Back leads into the app.
        // FLAG_UPDATE_CURRENT refreshes the extras of the existing request-code-0 intent with the
        // current radio id.
        PendingIntent pi = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(new Intent(context, MainActivity.class))
                .addNextIntent(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContent(views)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setContentIntent(pi);

        Notification notification = builder.build();

        notification.contentView.setOnClickPendingIntent(R.id.notification_radio_control, piPlay);
        notification.contentView.setOnClickPendingIntent(R.id.notification_radio_close, piCancel);

        setButtonDescription(context, views, R.id.notification_radio_close,
                context.getString(R.string.button_close));

        // Load image
        Log.d(TAG, "updateNotification image url: " + imageUrl);
        // Image loading is posted to uiHandler rather than done here; with no URL, the placeholder
        // is set in the layout directly.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            uiHandler.post(new NotificationImageLoadTask(context, imageUrl,
                    views, notificationId, notification));
        } else {
            views.setImageViewResource(R.id.notification_radio_image, R.drawable.ic_radio_placeholder);
        }

        return notification;
    }

    private static void setButtonDescription(Context context, RemoteViews views, int resId, String description) {
        // Content descriptions on RemoteViews need API 16; on older devices the buttons get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            views.setContentDescription(resId, description);

        }
    }
}
