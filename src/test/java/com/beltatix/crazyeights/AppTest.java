/*
 * Drives the app through Robolectric from the launcher activity, in landscape and with native
 * graphics so that pixels read back from a drawn view are real. Before each test the main activity
 * is set up, its looper is run, and the menu is taken as the first child of the content frame. The
 * static helpers for idling and tapping are shared with the game tests. A test that opens another
 * screen reads the intent the menu started and builds that activity from it.
 */
package com.beltatix.crazyeights;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

/** The jobs of shared/jobs.md, each run from the launcher activity as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class AppTest {
    private MainActivity activity;
    /**
     * The activity's content frame: the menu is child 0, and a touch adds the particle layer as
     * child 1.
     */
    private ViewGroup content;
    private MenuView menu;

    @Before
    public void launch() {
        // setup() carries the activity through create, start and resume, and idle(0) then runs the
        // tasks already posted before the views are read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        content = activity.findViewById(android.R.id.content);
        menu = (MenuView) content.getChildAt(0);
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward, running every task whose delay has passed;
        // idle(0) runs only those already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, int action, float x, float y) {
        // The event has down time, event time and meta state all 0, and goes through the normal
        // dispatch to the view's onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        // A down then an up at the same point; a view that acts on down alone, as GameView does,
        // returns early on the up.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the small button whose top is row icon heights above the bottom: 3, 5 or 7. */
    private void tapSmallButton(int row) {
        // Icon is a twelfth of the menu height, truncated: at height 720 it is 60, and row 3 taps
        // 120 px in from the right and 150 px up, at y 570.
        int icon = (int) (menu.getHeight() / 12f);
        tap(menu, menu.getWidth() - 2 * icon, menu.getHeight() - (row - 0.5f) * icon);
    }

    private Bitmap screenshot(View view) {
        // The bitmap takes the menu's size whatever view is drawn into it.
        Bitmap shot = Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Also the app's start on this host: the menu as drawn is saved to target/menu.png. */
    @Test
    public void mainMenuFillsTheScreenWithItsButtonsScaledToTheView() throws Exception {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Bitmap shot = screenshot(menu);
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int w = menu.getWidth(), h = menu.getHeight(), icon = (int) (h / 12f);
        // Each sample sits 3 px below the top edge expected for one button: the two wide ones at a
        // tenth and four tenths of the height, the small ones at rows 3, 5 and 7.
        assertEquals(Color.rgb(0xb0, 0x1c, 0x2e), shot.getPixel(w / 2, h / 10 + 3));
        assertEquals(Color.rgb(0x1e, 0x9e, 0x3c), shot.getPixel(w / 2, h * 4 / 10 + 3));
        assertEquals(Color.rgb(0x3a, 0x6f, 0xd8), shot.getPixel(w - 2 * icon, h - 3 * icon + 3));
        assertEquals(Color.rgb(0x0f, 0x9a, 0x9a), shot.getPixel(w - 2 * icon, h - 5 * icon + 3));
        assertEquals(Color.rgb(0x8a, 0x2b, 0xc0), shot.getPixel(w - 2 * icon, h - 7 * icon + 3));
    }

    @Test
    public void touchEmitsEightsThatFollowTheFingerAndFadeAfterTheLift() {
        touch(menu, MotionEvent.ACTION_DOWN, 40, 40);
        // The pause lets particle ticks run so the first particle is drawn at the finger.
        idle(100);
        View particles = content.getChildAt(1);
        assertTrue(Color.alpha(screenshot(particles).getPixel(40, 40)) > 0);
        touch(menu, MotionEvent.ACTION_MOVE, 200, 300);
        idle(100);
        assertTrue(Color.alpha(screenshot(particles).getPixel(200, 300)) > 0);
        touch(menu, MotionEvent.ACTION_UP, 200, 300);
        // 700 ms after the lift the particle layer is still attached, and by 800 ms it has removed
        // itself.
        idle(700);
        assertEquals(2, content.getChildCount());
        idle(100);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void playButtonOpensAGameWhereACardIsPlayed() {
        // 10 px below the top of the play button, at four tenths of the height.
        tap(menu, menu.getWidth() / 2f, menu.getHeight() * 0.4f + 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(0);
        GameView table = (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        List<Integer> hand = table.game.player;
        int card;
        // A stock tap draws only while no card can be played, so the loop stops as soon as a
        // playable card is in the hand.
        while ((card = hand.stream().filter(table.game::canPlay).findFirst().orElse(0)) == 0) {
            tap(table, table.stockX + 5, table.pileY + 5);
        }
        // 2 px in from the card's left edge hits that card even in an overlapped hand, since the
        // next card starts a whole step to its right.
        tap(table, table.handX(hand.indexOf(card), hand.size()) + 2, table.playerY + 5);
        if (card % 100 == 8) {
            // An eight opens the suit dialog; item 0 names suit 1.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        assertEquals(card, table.game.top());
        assertFalse(hand.contains(card));
        // Sound is on by default, so the played card gives exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void settingsButtonOpensTheSoundSetting() {
        tapSmallButton(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(PrefActivity.class, intent).setup().get().getListView();
        SharedPreferences stored = activity.getSharedPreferences("MyPreferences", 0);
        // The first item toggles soundSetting in MyPreferences: from its default true to false,
        // then back.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(stored.getBoolean("soundSetting", true));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(stored.getBoolean("soundSetting", false));
    }

    @Test
    public void infoDialogClosesAndADialogOpensAgain() {
        tapSmallButton(5);
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.cancelButton).performClick();
        assertFalse(info.isShowing());
        tapSmallButton(5);
        // Reopening builds a new dialog instead of showing the closed one again.
        assertNotSame(info, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreGamesButtonsOpenTheirStorePages() {
        int[] buttons = {R.id.imageView1, R.id.imageView2, R.id.imageView3};
        String[] apps = {"wheelen", "bigcalculator", "isprime"};
        for (int i = 0; i < 3; i++) {
            tapSmallButton(7);
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            // Each tap opens a fresh dialog, and each image button starts a market link for its
            // app.
            assertEquals("market://details?id=com.example." + apps[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // With no app for market: links, the same page opens over http.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checks on, an intent that nothing resolves cannot be started, and only the
        // http form of the page is registered here.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.isprime"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        tapSmallButton(7);
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView3).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        tapSmallButton(7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeQuitting() {
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        boolean[] ran = {false};
        // The idle after quitting would run this task unless quitting removed it, so ran must stay
        // false.
        activity.handler.post(() -> ran[0] = true);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        idle(0);
        assertFalse(ran[0]);
        assertTrue(activity.isFinishing());
    }
}
