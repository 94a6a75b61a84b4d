/*
 * Opens the Emo game, menu button 0, at 1280x720 before each test and works its buttons directly.
 * The purchase tests build SgnBillingActivity from the exact intent the game started. They then
 * hand its result back through receiveResult, so the game's result handling runs as it would after
 * a real purchase. An unlock is read from the "DUFashion" preferences under the product id without
 * its "dufashion_" text.
 */
package com.lantatra.DressUp;

import static com.lantatra.DressUp.GamesTest.assertDefaults;
import static com.lantatra.DressUp.GamesTest.click;
import static com.lantatra.DressUp.MainMenuActivityTest.openGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lantatra.Billing.SgnBillingActivity;
import com.lantatra.Billing.util.IabHelper;
import com.lantatra.DressUp.Games.EmoGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** Inside a game: reset, back, share, locked items and buying them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class InGameTest {

    /**
     * Index of Emo's dress button, whose items stay locked until "dufashion_unlock_emo_dresses" is
     * bought.
     */
    private static final int DRESS_BUTTON = 3;

    private DressUpGameActivity game;

    @Before
    public void setUp() {
        MainMenuActivity.adManager = new AdManager();
        game = openGame(0, EmoGameActivity.class);
    }

    @After
    public void tearDown() {
        // The billing test switches on IabHelper are static, so each test puts them back: unpaid
        // purchases, a working setup and no owned products. Otherwise one test's purchase could
        // unlock items in the next.
        IabHelper.payPurchases(false);
        IabHelper.failSetup(false);
        IabHelper.setOwned();
    }

    private List<ImageButton> overlayButtons() {
        ArrayList<ImageButton> views = new ArrayList<ImageButton>();
        ViewGroup main = (ViewGroup) game.findViewById(R.id.MainView);
        int overlays = 0;
        // Overlay views share the UNLOCK_OVERLAY id, so all of MainView's direct children are
        // scanned; findViewById would return only the first. The ImageButtons come back in the
        // order they were added: index 1 is the close X and index 2 the buy button.
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i).getId() == DressUpGameActivity.UNLOCK_OVERLAY) {
                overlays++;
                if (main.getChildAt(i) instanceof ImageButton) {
                    views.add((ImageButton) main.getChildAt(i));
                }
            }
        }
        // The grey cover, frame, label, preview, close X and buy button; or nothing.
        assertTrue(overlays == 0 || overlays == 6);
        return views;
    }

    private boolean locked(int button) {
        BitmapDrawable image = (BitmapDrawable) game.buttons.get(button).getDrawable();
        // Robolectric's shadow bitmap keeps a description of where it was decoded from, and for a
        // locked button this contains "locked_item".
        return shadowOf(image.getBitmap()).getDescription().contains("locked_item");
    }

    /** Opens the dress's unlock overlay and presses its buy button; returns the billing request. */
    private Intent buyDress() {
        // Pressing the locked dress opens the overlay instead of dressing. The buy button must
        // start SgnBillingActivity for a result, with the product id still carrying its
        // "dufashion_" text.
        game.buttons.get(DRESS_BUTTON).performClick();
        overlayButtons().get(2).performClick();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(SgnBillingActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("dufashion_unlock_emo_dresses", request.getStringExtra("product"));
        return request;
    }

    private boolean bought() {
        // This is the same key GoogleRestoreObserver writes for an owned product.
        return game.getSharedPreferences("DUFashion", Context.MODE_PRIVATE).getBoolean("unlock_emo_dresses", false);
    }

    @Test
    public void resetPutsEveryGroupBackToItsFirstItem() {
        click(game, 10, "tshirt", 1);
        click(game, 2, "coat", 1);
        click(game, 3, "dress", 0);
        // Three groups were moved first. After reset, the tshirt button again goes to item 1,
        // which shows the group's position was reset and not only its drawing.
        game.resetButton.performClick();
        assertDefaults(game, 11, "dress");
        click(game, 10, "tshirt", 1);
    }

    @Test
    public void backClosesTheGameUnlessAnAdTakesIt() {
        // With an ad shown, the first Back only closes the ad and the game stays open; the second
        // Back finishes the game.
        MainMenuActivity.adManager.showAd("back_pressed");
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());

        game = openGame(1, com.lantatra.DressUp.Games.WeddingGameActivity.class);
        // The on-screen back button finishes a game directly, checked here in the Wedding game.
        game.backButton.performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void shareSavesAJpegAndOffersItWithTheText() throws Exception {
        // The snapshot goes out through a chooser wrapping an ACTION_SEND intent, with a file Uri
        // to a .jpg and the greeting text. The file must start with the JPEG start-of-image bytes
        // 0xFF 0xD8.
        game.cameraButton.performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi! I hope you like the picture"));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", picture.getScheme());
        assertTrue(picture.getPath().endsWith(".jpg"));
        FileInputStream in = new FileInputStream(new File(picture.getPath()));
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();

        // Where the picture cannot be written, the text is still offered, without a picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        // Replacing the app's files directory with a plain file, along with unknown external
        // storage, leaves the picture nowhere to be written.
        File files = game.getFilesDir();
        assertTrue(files.delete() && files.createNewFile());
        game.cameraButton.performClick();
        send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi! I hope you like the picture"));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void lockedItemShowsTheUnlockOverlayUntilClosed() {
        // The coat button 2 is free while the dress is locked, and no overlay exists until a
        // locked item is pressed.
        assertTrue(locked(DRESS_BUTTON));
        assertFalse(locked(2));
        assertTrue(overlayButtons().isEmpty());

        game.buttons.get(DRESS_BUTTON).performClick();
        List<ImageButton> buttons = overlayButtons();
        assertEquals(3, buttons.size());
        // Closing through the X removes all six overlay views, so no view with the overlay id
        // remains.
        buttons.get(1).performClick();
        assertTrue(overlayButtons().isEmpty());
        assertNull(game.findViewById(DressUpGameActivity.UNLOCK_OVERLAY));
    }

    @Test
    public void unpaidPurchaseUnlocksNothing() {
        Intent request = buyDress();
        // setup() runs the billing activity's start-up. With unpaid purchases it finishes at once
        // with RESULT_CANCELED.
        SgnBillingActivity billing = Robolectric.buildActivity(SgnBillingActivity.class, request).setup().get();
        assertTrue(billing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());

        // A cancelled result leaves the flag unset, the overlay's three buttons still up and the
        // dress locked.
        shadowOf(game).receiveResult(request, Activity.RESULT_CANCELED, shadowOf(billing).getResultIntent());
        assertFalse(bought());
        assertEquals(3, overlayButtons().size());
        assertTrue(locked(DRESS_BUTTON));

        // Even with paid purchases, a failed helper setup ends the billing activity cancelled
        // before any purchase starts.
        IabHelper.payPurchases(true);
        IabHelper.failSetup(true);
        billing = Robolectric.buildActivity(SgnBillingActivity.class, request).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
    }

    @Test
    public void paidPurchaseUnlocksTheItemAndIsRecorded() {
        List<Runnable> recorded = new ArrayList<Runnable>();
        // Async tasks are collected instead of run, so the test can check that the paid purchase
        // queued exactly one task, which comes from recording the transaction.
        ShadowPausedAsyncTask.overrideExecutor(recorded::add);
        IabHelper.payPurchases(true);
        Intent request = buyDress();
        SgnBillingActivity billing = Robolectric.buildActivity(SgnBillingActivity.class, request).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
        assertEquals("dufashion_unlock_emo_dresses", shadowOf(billing).getResultIntent().getStringExtra("product"));
        assertEquals(1, recorded.size());

        // After RESULT_OK the game stores the flag, removes the overlay, keeps all 11 buttons and
        // swaps the dress button's locked image. Pressing the button then dresses instead of
        // opening the overlay.
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, shadowOf(billing).getResultIntent());
        assertTrue(bought());
        assertTrue(overlayButtons().isEmpty());
        assertEquals(11, game.buttons.size());
        assertFalse(locked(DRESS_BUTTON));
        click(game, DRESS_BUTTON, "dress", 1, "pants", null);
        assertTrue(overlayButtons().isEmpty());
    }
}
