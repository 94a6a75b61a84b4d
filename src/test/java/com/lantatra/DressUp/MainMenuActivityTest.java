/*
 * Drives MainMenuActivity through Robolectric at 1280x720 landscape mdpi, where one dp is one
 * pixel, so margins compare directly with the screen size. startMenu and openGame are the entry
 * points the game tests share. They build an activity through setup(), then idle the main looper
 * so posted work has run before any assertion. The tests cover the paged game grid, the more-games
 * button, Back with and without a shown ad, the ad after returning from a game, and restoring
 * purchases or failing billing setup at start-up.
 */
package com.lantatra.DressUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lantatra.Billing.util.IabHelper;
import com.lantatra.DressUp.Games.EmoGameActivity;
import com.lantatra.DressUp.Games.PrettyDesignerGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** The main menu, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainMenuActivityTest {

    @Before
    public void setUp() {
        // adManager is static and shared by every activity, so a new one keeps a shown ad from
        // leaking between tests.
        MainMenuActivity.adManager = new AdManager();
    }

    @After
    public void tearDown() {
        // The static billing switches are reset so a failing setup or an owned product does not
        // carry into the next test.
        IabHelper.failSetup(false);
        IabHelper.setOwned();
    }

    static MainMenuActivity startMenu() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Starts a game as its menu button does. */
    static <T extends Activity> T openGame(int button, Class<T> game) {
        MainMenuActivity menu = startMenu();
        menu.buttons.get(button).performClick();
        // The menu starts games for a result. The started class is checked before the intent
        // builds the game, so a wrong button-to-game mapping fails here.
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(game.getName(), intent.getComponent().getClassName());
        // Building the game from the menu's own intent keeps any extras the menu put on it.
        T activity = Robolectric.buildActivity(game, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int left(View v) {
        // Buttons are placed through RelativeLayout margins, so left and top read a position from
        // the layout params instead of waiting for a layout pass.
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin;
    }

    private static int top(View v) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin;
    }

    @Test
    public void laysOutTwelveGamesThreeByTwoOnTwoPages() {
        MainMenuActivity menu = startMenu();
        // Requests a new layout of the background view, then idles so any placement done on layout
        // has run before positions are read.
        menu.findViewById(R.id.background).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(12, menu.buttons.size());
        HashSet<Integer> columns = new HashSet<Integer>();
        HashSet<Integer> rows = new HashSet<Integer>();
        // Games 0–5 form the first page and 6–11 the second. Game i+6 must sit one screen width
        // (1280, within 1) right of game i at the same height, and each first-page button must lie
        // inside the screen.
        for (int i = 0; i < 6; i++) {
            ImageButton first = menu.buttons.get(i);
            ImageButton second = menu.buttons.get(i + 6);
            columns.add(left(first));
            rows.add(top(first));
            assertTrue(left(first) >= 0 && left(first) + first.getLayoutParams().width <= 1280);
            assertEquals(1280, left(second) - left(first), 1);
            assertEquals(top(first), top(second));
        }
        // Three distinct left margins and two distinct tops make the three-by-two grid of each
        // page.
        assertEquals(3, columns.size());
        assertEquals(2, rows.size());
        // The lower row's top plus button 3's height must reach the 720-pixel bottom edge within
        // 1, so the grid fills the screen's height.
        assertEquals(720, Math.max(top(menu.buttons.get(0)), top(menu.buttons.get(3))) + menu.buttons.get(3).getLayoutParams().height, 1);
        // On the first page only next is visible; prev is INVISIBLE, which keeps its space. Next's
        // right edge touches the screen's right edge.
        assertEquals(View.VISIBLE, menu.nextGamesButton.getVisibility());
        assertEquals(View.INVISIBLE, menu.prevGamesButton.getVisibility());
        assertEquals(View.VISIBLE, menu.moreGamesButton.getVisibility());
        assertEquals(1280, left(menu.nextGamesButton) + menu.nextGamesButton.getLayoutParams().width);
    }

    @Test
    public void nextAndPrevMoveEveryGameOneScreenWidth() {
        MainMenuActivity menu = startMenu();
        int before = left(menu.buttons.get(7));

        // Next shifts every game left by one screen width, checked on button 7 of page two. Prev
        // restores the exact margin.
        menu.nextGamesButton.performClick();
        assertEquals(before - 1280, left(menu.buttons.get(7)));
        assertEquals(View.INVISIBLE, menu.nextGamesButton.getVisibility());
        assertEquals(View.VISIBLE, menu.prevGamesButton.getVisibility());

        menu.prevGamesButton.performClick();
        assertEquals(before, left(menu.buttons.get(7)));
        assertEquals(View.VISIBLE, menu.nextGamesButton.getVisibility());
        assertEquals(View.INVISIBLE, menu.prevGamesButton.getVisibility());
    }

    @Test
    public void moreGamesShowsTheMoreAppsWithANetworkAndAToastWithout() {
        MainMenuActivity menu = startMenu();
        // With the test's default active network, the more-apps view opens and no toast appears.
        menu.moreGamesButton.performClick();
        assertTrue(MainMenuActivity.adManager.isMoreAppsShown());
        assertNull(ShadowToast.getLatestToast());

        // A new AdManager first, so the more-apps view opened above does not count, then clearing
        // the active network makes the network check false.
        MainMenuActivity.adManager = new AdManager();
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        menu.moreGamesButton.performClick();
        assertFalse(MainMenuActivity.adManager.isMoreAppsShown());
        assertEquals("Sorry, this feature requires Network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAShownAdFirstThenTheMenu() {
        MainMenuActivity menu = startMenu();
        menu.moreGamesButton.performClick();

        // The first Back is taken by the open more-apps view, which it closes without finishing
        // the menu; only the second Back finishes the menu.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        assertFalse(MainMenuActivity.adManager.isMoreAppsShown());

        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void gameButtonsOpenTheirGamesAndReturningShowsAnAd() {
        // openGame checks that button 0 starts Emo; here the last button, 11, must start
        // PrettyDesigner.
        openGame(0, EmoGameActivity.class);
        MainMenuActivity menu = startMenu();
        menu.buttons.get(11).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(PrettyDesignerGameActivity.class.getName(), intent.getComponent().getClassName());

        // A game returning, here cancelled with no data, makes the menu show an ad. The next Back
        // takes that ad, so onBackPressed returns true.
        shadowOf(menu).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(MainMenuActivity.adManager.onBackPressed());
    }

    @Test
    public void restoreStoresOwnedProductsAsBought() {
        // With one product owned at start-up, only its key without "dufashion_" is stored as true
        // and no dialog appears. An unowned product's key stays false.
        IabHelper.setOwned("dufashion_unlock_emo_hair");
        MainMenuActivity menu = startMenu();
        assertTrue(menu.getSharedPreferences("DUFashion", Context.MODE_PRIVATE).getBoolean("unlock_emo_hair", false));
        assertFalse(menu.getSharedPreferences("DUFashion", Context.MODE_PRIVATE).getBoolean("unlock_emo_dresses", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedBillingSetupShowsTheDialogAndRestoresNothing() {
        // When billing setup fails, the menu shows the unsupported dialog and the owned product is
        // not restored.
        IabHelper.failSetup(true);
        IabHelper.setOwned("dufashion_unlock_emo_hair");
        MainMenuActivity menu = startMenu();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("This device does not support In-App purchases. Some content may be unavailable.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(menu.getSharedPreferences("DUFashion", Context.MODE_PRIVATE).getBoolean("unlock_emo_hair", false));
    }
}
