/*
 * Runs the app as a console demo inside a JUnit test rather than checking it. It installs a fake
 * browser and, optionally, a store app, starts MainActivity, prints the tile titles and saves a
 * PNG of the first screen. It then replays the actions from a system property and prints the pages
 * each one opened and the dialog it showed. Native graphics mode is what makes the decor view draw
 * real pixels into the bitmap; MainActivityTest reuses install to stage the rate fallback.
 */
package com.cv.sawan.tvukraine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the app in Robolectric, its host here, and plays the user and the device (README):
 * mvn -q test -Dtest=Start -Dactions="0 28 disclaimer_item" [-Dstore=true]
 * Each action is a tile position to tap or an options menu item id to pick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Installs an app on the device that views links of the given schemes. */
    public static void install(String app, String... schemes) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity class is the app name plus .View, for example browser.View.
        ComponentName component = new ComponentName(app, app + ".View");
        // IfNotPresent means a repeat call for the same app adds no second activity.
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity resolves implicit intents as DEFAULT, so a filter without this category
        // would never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        packageManager.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void run() throws Exception {
        // Sends Log output, the ad stubs' lines included, to the console.
        ShadowLog.stream = System.out;
        install("browser", "http", "https");
        // Boolean.getBoolean reads -Dstore; without it no installed app handles market: links.
        if (Boolean.getBoolean("store")) {
            install("store", "market");
        }
        // With checks on, startActivity throws for an intent that no installed app resolves, as it
        // does on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.gvGridView1);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("tile " + i + ": " + ((Item) grid.getItemAtPosition(i)).getTitle());
        }
        View screen = activity.getWindow().getDecorView();
        // setup() has laid out the window, so the decor view has a size; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist, as it does
        // under Maven.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());

        // Tokens are split on any run of whitespace; trim and the empty check cover a property
        // that is unset or padded with spaces.
        for (String action : System.getProperty("actions", "").trim().split("\\s+")) {
            if (action.isEmpty()) {
                continue;
            }
            if (action.matches("\\d+")) {
                // parseInt can still throw for a run of digits beyond int range.
                int position = Integer.parseInt(action);
                System.out.println("tap tile " + position);
                grid.performItemClick(null, position, position);
            } else {
                System.out.println("menu " + action);
                // getIdentifier returns 0 for a name that is not an id resource.
                shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(action, "id", activity.getPackageName()));
            }
            // Runs the posted work, such as an ad reload or a dialog dismissal, before the results
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent the action started, so none leaks into the next action's output.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("opened " + intent.getData());
            }
            // The latest dialog stays returned after it is dismissed, hence the isShowing check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.alertTitle)).getText()
                        + "\n" + ((TextView) dialog.findViewById(android.R.id.message)).getText());
                dialog.dismiss();
            }
        }
        // Finishes the lifecycle so the banner's pause and destroy lines are printed.
        controller.pause().stop().destroy();
    }
}
