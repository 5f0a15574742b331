/*
 * Static helpers: choosing and loading radio logos through Picasso, device and app identifiers, a
 * blocking bitmap download, accessibility announcements, string joining and screen size. The logo
 * loaders share getLogoUrl, which picks the medium logo on tablets and the small one elsewhere. A
 * missing URL falls back to the radio placeholder. loadLogoWithFallback can queue a delayed
 * LogoLoadTask that swaps in the medium logo when it differs.
 */
package com.braverex.radioonline2016.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.database.model.IRadioInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Various utility methods.
 */
public class RadioUtils {

    public static final String TAG = RadioUtils.class.getCanonicalName();

    private static final int[] PROFILE_COLORS = new int[]{
            R.drawable.profile_color_1,
            R.drawable.profile_color_2,
            R.drawable.profile_color_3,
            R.drawable.profile_color_4,
            R.drawable.profile_color_5
    };

    public static final Uri ANDROID_APP_URI = Uri.parse("android-app://com.braverex.radioonline2016/streema/radios");
    public static final Uri WEB_URL = Uri.parse("http://streema.com/radios");

    public static String getLogoUrl(Context context, IRadioInfo radio) {
        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        // is_tablet is a boolean resource, so the choice follows the device configuration; a phone
        // gets getLogoSmall().
        return isTablet ? radio.getLogoMedium() : radio.getLogoSmall();
    }

    /**
     * Load the radio logo into the view, or the placeholder if there is none
     *
     * @param context context to use
     * @param radio   radio object
     * @param view    view where to place image
     */
    public static void loadLogo(Context context, IRadioInfo radio, ImageView view) {
        String url = getLogoUrl(context, radio);

        // A null or empty URL shows the placeholder at once; otherwise the same placeholder covers
        // both loading and a failed load.
        if (url != null && !url.isEmpty()) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_radio_placeholder)
                    .error(R.drawable.ic_radio_placeholder)
                    .into(view);
        } else {
            view.setImageResource(R.drawable.ic_radio_placeholder);
        }
    }

    /**
     * Unlike loadLogo, a missing URL leaves the view unchanged, and no placeholder or error image
     * is set.
     */
    public static void loadLogoUrl(Context context, String url, ImageView view) {
        if (url != null && !url.isEmpty()) {
            Picasso.with(context)
                    .load(url)
                    .into(view);
        }
    }

    /**
     * Loads the logo for the current screen size first and, if the medium
     * logo differs from it, loads the medium logo a little later.
     *
     * @param context context to use
     * @param radio   radio object
     * @param view    view where to place image
     */
    public static void loadLogoWithFallback(Context context, IRadioInfo radio, ImageView view) {
        String urlMedium = radio.getLogoMedium();
        String url = getLogoUrl(context, radio);

        // With neither URL present, the view gets the placeholder and nothing is loaded.
        if ((url == null || url.isEmpty()) && (urlMedium == null || urlMedium.isEmpty())) {
            view.setImageResource(R.drawable.ic_radio_placeholder);
            return;
        }

        if (url != null && !url.isEmpty()) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_radio_placeholder)
                    .error(R.drawable.ic_radio_placeholder)
                    .into(view);
            // On a phone, the small logo loads first, then 600 ms later the medium one loads over
            // it without a placeholder, so the small logo stays visible meanwhile. On a tablet,
            // url is already the medium logo, so equals() skips the second load.
            if (urlMedium != null && !urlMedium.isEmpty() && !urlMedium.equals(url)) {
                // load the medium logo into the view after a short delay
                view.postDelayed(new LogoLoadTask(context, urlMedium, view), 600);
            }

        } else {
            // only the medium logo is available
            Picasso.with(context)
                    .load(urlMedium)
                    .placeholder(R.drawable.ic_radio_placeholder)
                    .error(R.drawable.ic_radio_placeholder)
                    .into(view);
        }
    }

    public static final String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The Java literal "\\/" puts a backslash before the slash, giving
            // "SimpleRadioFree\/<versionName> (build <versionCode>, Android <release>)". If the
            // package lookup fails, the empty string is returned.
            version = String.format("SimpleRadioFree\\/%s (build %d, Android %s)", info.versionName, info.versionCode, Build.VERSION.RELEASE);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion", e);
        }

        return version;
    }

    /**
     * Blocking network call that must not run on the main thread. It returns null on an
     * IOException, and also when the stream does not decode as an image.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL urlC = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlC.openConnection();
            conn.setDoInput(true);
            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    public static void announce(View view, String text) {
        // announceForAccessibility exists only from API 16; older versions and no view skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && view != null) {
            view.announceForAccessibility(text);
        }
    }

    /**
     * Null and empty items are skipped, and the separator goes only between kept items; ["a",
     * null, "", "b"] with ", " gives "a, b".
     */
    public static String join(List<String> list, String separator) {
        String result = null;
        if (list != null) {
            result = "";
            for (String item : list) {
                if (item != null && !item.isEmpty()) {
                    if (!result.isEmpty()) {
                        result += separator;
                    }

                    result += item;
                }
            }

            // A null list, or one with no kept items, yields null, never an empty string.
            if (result.isEmpty()) {
                result = null;
            }
        }

        return result;
    }

    /**
     * Default display size in pixels from Display.getSize, which may leave out system decoration
     * such as the navigation bar.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }
}
