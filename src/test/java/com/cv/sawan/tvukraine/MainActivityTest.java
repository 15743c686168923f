/*
 * Robolectric tests that start MainActivity afresh before each case and drive it as a user would,
 * by tapping tiles, picking menu items and stepping the lifecycle. Results are read from the
 * started-activity queue, from the lines the ad stubs log under the Ads tag, and from the static
 * MainActivity.INTERSTITIAL_TRACKER counter. The helpers tap, logs and tileTitle do that reading,
 * so each test holds only its expectations.
 */
package com.cv.sawan.tvukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String SHOWN = "Interstitial shown and closed";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GridView grid;

    @Before
    public void launch() {
        // The counter is static and outlives an activity, so it is zeroed first; otherwise taps
        // from an earlier test would shift the seventh-tap checks.
        MainActivity.INTERSTITIAL_TRACKER = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.gvGridView1);
    }

    private String tap(int position) {
        // The view is null and the id equals the position, so the activity's click handling has
        // only the position to go on.
        grid.performItemClick(null, position, position);
        // getNextStartedActivity pops the intent, so each tap reads its own; a tap that starts
        // nothing fails here with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private List<String> logs(String tag) {
        // Keeps every message in logging order, duplicates included, which the show counts below
        // rely on.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private String tileTitle(int position) {
        // A null convertView forces a freshly inflated tile rather than one the grid already
        // holds.
        View tile = grid.getAdapter().getView(position, null, grid);
        Item item = (Item) grid.getItemAtPosition(position);
        assertNotNull(item.getImage());
        // assertSame requires the very Item bitmap object in the ImageView, not an equal copy.
        assertSame(item.getImage(), ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.item_image)).getDrawable()).getBitmap());
        return ((TextView) tile.findViewById(R.id.item_text)).getText().toString();
    }

    @Test
    public void gridShowsEveryChannelTileInOrder() {
        // 29 tiles, so valid positions run from 0 to 28.
        assertEquals(29, grid.getCount());
        // The expected title ends in a space, and the match is exact.
        assertEquals("Channel 24 ", tileTitle(0));
        assertEquals("Ukraine", tileTitle(27));
        assertEquals("Channel 8", tileTitle(28));
    }

    @Test
    public void tappingATileOpensItsPageAndAnUnknownPositionTheDefault() {
        assertEquals("https://ukrstream.tv/en/stream/kanal_24#.W1FqDtL-jIU", tap(0));
        assertEquals("https://1plus1.video/tvguide/8tv/online", tap(28));
        // Position 29 is one past the last tile, yet it still opens a page: the default for
        // positions with no case of their own.
        assertEquals("https://espreso.tv/stream/", tap(29));
    }

    @Test
    public void everySeventhTapShowsTheInterstitialOnceLoadedAndTheClosedAdReloads() {
        // Taps bring the counter to 6, which must not show the interstitial.
        for (int i = 1; i <= 6; i++) {
            tap(i);
        }
        assertFalse(logs("Ads").contains(SHOWN));
        // The seventh tap shows the ad, and the counter still reads 7 afterwards, so showing does
        // not reset it.
        tap(7);
        assertEquals(7, MainActivity.INTERSTITIAL_TRACKER);
        assertEquals(1, logs("Ads").stream().filter(SHOWN::equals).count());
        // The closed ad's reload has not run yet
        for (int i = 1; i <= 7; i++) {
            // These taps take the counter to 14, the next multiple of 7, but the reloaded ad's
            // load is still queued on the main looper, so isLoaded is false and the activity logs
            // instead of showing.
            tap(i);
        }
        assertTrue(logs("MainActivity").contains("The interstitial wasn't loaded yet."));
        // Running the queued load task marks the reloaded ad as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 1; i <= 7; i++) {
            // The counter reaches 21 and the ad shows a second time.
            tap(i);
        }
        assertEquals(2, logs("Ads").stream().filter(SHOWN::equals).count());
    }

    @Test
    public void counterGoesBackToZeroNearMaxValue() {
        // From MAX_VALUE - 2 a single tap must bring the counter to 0 rather than overflow, and
        // that tap shows the ad.
        MainActivity.INTERSTITIAL_TRACKER = Integer.MAX_VALUE - 2;
        tap(0);
        assertEquals(0, MainActivity.INTERSTITIAL_TRACKER);
        assertTrue(logs("Ads").contains(SHOWN));
    }

    @Test
    public void bannerLoadsOnStartAndFollowsTheActivity() {
        // Expected order: loaded and resumed during setup, then each pause and resume in turn;
        // stop logs nothing and destroy comes last.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("Banner loaded", "Banner resumed", "Banner paused", "Banner resumed", "Banner paused", "Banner destroyed"),
                logs("Ads").stream().filter(msg -> msg.startsWith("Banner")).collect(Collectors.toList()));
    }

    @Test
    public void disclaimerItemShowsTheDialogThatOkCloses() {
        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        assertEquals("Disclaimer", menu.findItem(R.id.disclaimer_item).getTitle());
        assertEquals("Rate", menu.findItem(R.id.rate_item).getTitle());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.disclaimer_item));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_disclaimer_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.dialog_disclaimer_text), message.getText().toString());
        // The size is given as 14 sp, so in pixels it is 14 times scaledDensity, compared within
        // 0.01.
        assertEquals(14 * activity.getResources().getDisplayMetrics().scaledDensity, message.getTextSize(), 0.01);
        TypedValue accent = new TypedValue();
        dialog.getContext().getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        assertEquals(0xFF1565C0, accent.data);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog dismisses through a posted message, so the looper is idled before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateItemOpensTheStoreElseThePlayStorePageAndOtherItemsGoToTheSuperclass() {
        // With no app installed and activity checks off by default, the market: intent is simply
        // recorded as started.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.rate_item));
        assertEquals("market://details?id=com.cv.sawan.tvukraine", shadowOf(activity).getNextStartedActivity().getDataString());
        // Only a browser is installed and checks are turned on, so market: cannot resolve and the
        // activity must open the http store page instead.
        Start.install("browser", "http", "https");
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate_item);
        assertEquals("http://play.google.com/store/apps/details?id=com.cv.sawan.tvukraine", shadowOf(activity).getNextStartedActivity().getDataString());
        // item_text is not a menu item, so the click falls through to the superclass, which
        // returns false and starts nothing.
        assertFalse(shadowOf(activity).clickMenuItem(R.id.item_text));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
