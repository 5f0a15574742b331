/*
 * Sets up the launcher activity in full, drains the main looper, then checks the tab strip before
 * drawing the whole window into a bitmap. The PNG path is relative, so the file lands under the
 * working directory the test runs from. printTexts then walks the view tree depth first, printing
 * each visible text and skipping hidden branches whole.
 */
package com.braverex.radioonline2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as README's run command does it: the manifest's application and launcher activity in
 * Robolectric, a screenshot under target/ and the texts the main screen shows.
 */
@RunWith(AppTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherShowsFavoritesAndRecommendedTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SimpleRadioApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper, so the views reflect it before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.pager_tabs);
        // Order matters: index 0 must read Favorites and index 1 Recommended.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Favorites", tabs.getTabAt(0).getText().toString());
        assertEquals("Recommended", tabs.getTabAt(1).getText().toString());

        View root = activity.getWindow().getDecorView();
        // An exact 480 by 800 measure and layout gives draw real bounds; the bitmap below uses the
        // same size, so changing one alone crops or leaves blank space.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream throws
        // instead.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and subclasses of TextView such as buttons also match.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
