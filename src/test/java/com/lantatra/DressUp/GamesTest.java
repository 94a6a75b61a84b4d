/*
 * Opens each of the twelve games through its main-menu button index, 0 to 11, and checks its real
 * layout at 1280x720. After opening, every clothing group must show its first item except the
 * groups the game starts hidden. Pressing a button must change the pressed group and hide or pair
 * the other groups as that game's rules require. A group is read through the game's dressView
 * array, indexed by the group's layer tag, so a null slot means nothing is drawn on that layer.
 * The helpers drawn, item, assertDefaults and click are also used by the in-game tests.
 */
package com.lantatra.DressUp;

import static com.lantatra.DressUp.MainMenuActivityTest.openGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lantatra.DressUp.Games.EmoGameActivity;
import com.lantatra.DressUp.Games.EnVogueGameActivity;
import com.lantatra.DressUp.Games.HignNoonGameActivity;
import com.lantatra.DressUp.Games.JessicaGameActivity;
import com.lantatra.DressUp.Games.KeshaGameActivity;
import com.lantatra.DressUp.Games.LaurenIceGameActivity;
import com.lantatra.DressUp.Games.MamacitaGameActivity;
import com.lantatra.DressUp.Games.MovieStarGameActivity;
import com.lantatra.DressUp.Games.NeverEndingHairGameActivity;
import com.lantatra.DressUp.Games.PreppyStyleGameActivity;
import com.lantatra.DressUp.Games.PrettyDesignerGameActivity;
import com.lantatra.DressUp.Games.WeddingGameActivity;
import com.lantatra.DressUp.layout.ItemImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each game, opened from its menu button: its defaults and one of its clearing rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GamesTest {

    @Before
    public void setUp() {
        // The menu keeps its ad manager in a static field, so each test installs a new one and a
        // shown ad does not carry over from an earlier test.
        MainMenuActivity.adManager = new AdManager();
    }

    /** The image drawn for a group, or null. */
    static String drawn(DressUpGameActivity game, String group) {
        // Every item of a group gets the same tag from the layout, so item 0's tag names the
        // group's layer. Tags start at 1, so a group with tag 3 is read from dressView[2].
        ItemImage shown = game.dressView[game.assets.get(group).get(0).tag - 1];
        return shown == null ? null : shown.imageName;
    }

    static String item(DressUpGameActivity game, String group, int index) {
        // The index counts positions in the group's list in game.assets, so 0 is its first item.
        return game.assets.get(group).get(index).imageName;
    }

    /** Every group but the omitted ones shows its first item, and every button is there. */
    static void assertDefaults(DressUpGameActivity game, int buttons, String... omitted) {
        // The buttons group holds button images, not clothing, so it is skipped. Each other group
        // is compared with the group name as the message, so a failure names it.
        for (String group : game.assets.keySet()) {
            if (!group.equals("buttons")) {
                boolean omit = java.util.Arrays.asList(omitted).contains(group);
                assertEquals(group, omit ? null : item(game, group, 0), drawn(game, group));
            }
        }
        assertEquals(buttons, game.buttons.size());
        // Also requires the first entry of viewBitmaps to exist once the game is open.
        assertNotNull(game.viewBitmaps[0]);
    }

    @Test
    public void emoDressAndPantsClearEachOther() {
        DressUpGameActivity game = openGame(0, EmoGameActivity.class);
        // Emo has 11 buttons, and its dress starts hidden.
        assertDefaults(game, 11, "dress");

        // Button 3 shows dress item 0 and hides both pants and tshirt. Button 7 brings pants back
        // and hides the dress. The tshirt button 10 then shows tshirt item 1.
        click(game, 3, "dress", 0, "pants", null, "tshirt", null);
        click(game, 7, "pants", 0, "dress", null);
        click(game, 10, "tshirt", 1);
    }

    @Test
    public void groupsThatStopAtTheirEndHideThenStartOver() {
        DressUpGameActivity game = openGame(0, EmoGameActivity.class);
        // The coat steps 0 → 1 → hidden → 0, so item 1 is its last. The background instead wraps
        // from 1 straight back to 0 without a hidden step.
        click(game, 2, "coat", 1);
        click(game, 2, "coat", null);
        click(game, 2, "coat", 0);
        click(game, 0, "background", 1);
        click(game, 0, "background", 0);
    }

    /** Clicks a button, then checks each group against an item index, or null for hidden. */
    static void click(DressUpGameActivity game, int button, Object... groupsAndItems) {
        // Arguments alternate a group name and an Integer index. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-Integer index throws ClassCastException. For
        // example, click(game, 3, "dress", 0, "pants", null) presses button 3, then expects dress
        // item 0 shown and pants hidden.
        game.buttons.get(button).performClick();
        for (int i = 0; i < groupsAndItems.length; i += 2) {
            String group = (String) groupsAndItems[i];
            Integer index = (Integer) groupsAndItems[i + 1];
            assertEquals(group, index == null ? null : item(game, group, index), drawn(game, group));
        }
    }

    @Test
    public void weddingDressesClearEachOther() {
        DressUpGameActivity game = openGame(1, WeddingGameActivity.class);
        // Wedding starts with only the long dress showing. Each of its three dress buttons then
        // shows its own dress and hides the other two.
        assertDefaults(game, 10, "coctaildress", "shortdress");
        click(game, 7, "shortdress", 1, "longdress", null, "coctaildress", null);
        click(game, 6, "longdress", 1, "shortdress", null, "coctaildress", null);
        click(game, 1, "coctaildress", 0, "longdress", null, "shortdress", null);
    }

    @Test
    public void enVogueDressClearsSkirtPantsAndShirt() {
        DressUpGameActivity game = openGame(2, EnVogueGameActivity.class);
        assertDefaults(game, 9, "dress");
        // The dress hides skirt, pants and shirt. A skirt hides dress and pants, and pants then
        // hide the skirt.
        click(game, 6, "dress", 1, "skirt", null, "pants", null, "shirt", null);
        click(game, 1, "skirt", 1, "dress", null, "pants", null);
        click(game, 3, "pants", 1, "skirt", null);
    }

    @Test
    public void jessicaAvatarsPickFixedBackgrounds() {
        DressUpGameActivity game = openGame(3, JessicaGameActivity.class);
        assertDefaults(game, 7);
        // Buttons 2, 1 and 0 each set the background to the item with the same index, whatever was
        // shown before, instead of stepping it.
        click(game, 2, "background", 2);
        click(game, 1, "background", 1);
        click(game, 0, "background", 0);
    }

    @Test
    public void highNoonSkirtsAndTrousersClearEachOther() {
        DressUpGameActivity game = openGame(4, HignNoonGameActivity.class);
        assertDefaults(game, 9, "dress");
        // Here the dress hides the pants but the tshirt stays on item 0, and pants likewise leave
        // the tshirt alone.
        click(game, 6, "dress", 0, "pants", null, "tshirt", 0);
        click(game, 8, "pants", 1, "dress", null, "tshirt", 0);
    }

    @Test
    public void laurenIceGroupsCycleOnTheirOwn() {
        DressUpGameActivity game = openGame(5, LaurenIceGameActivity.class);
        assertDefaults(game, 8);
        // Button 2 steps the avatar 0 → 1 → 0 while hair stays on item 0, so these groups move on
        // their own.
        click(game, 2, "avatar", 1, "hair", 0);
        click(game, 2, "avatar", 0);
    }

    @Test
    public void keshaDressAndTopClearEachOther() {
        DressUpGameActivity game = openGame(6, KeshaGameActivity.class);
        assertDefaults(game, 9, "dress");
        click(game, 2, "dress", 1, "pants", null, "tshirt", null);
        click(game, 6, "tshirt", 1, "dress", null, "pants", null);
    }

    @Test
    public void neverEndingHairHairsClearEachOther() {
        DressUpGameActivity game = openGame(7, NeverEndingHairGameActivity.class);
        assertDefaults(game, 9, "hair1");
        // hair1 and hair2 exclude each other: the pressed one shows and the other hides.
        click(game, 7, "hair1", 1, "hair2", null);
        click(game, 8, "hair2", 0, "hair1", null);
    }

    @Test
    public void mamacitaDressClearsTopAndSkirt() {
        DressUpGameActivity game = openGame(8, MamacitaGameActivity.class);
        assertDefaults(game, 8, "dress");
        click(game, 1, "dress", 0, "tshirt", null, "skirt", null);
        click(game, 7, "tshirt", 1, "dress", null, "skirt", null);
    }

    @Test
    public void movieStarJewelryCyclesTheAccessories() {
        DressUpGameActivity game = openGame(9, MovieStarGameActivity.class);
        assertDefaults(game, 5);
        // Button 3 steps accesories 0 → 1 → 0 and leaves the dress on item 0.
        click(game, 3, "accesories", 1, "dress", 0);
        click(game, 3, "accesories", 0);
    }

    @Test
    public void preppyBackgroundAndAvatarStayPaired() {
        DressUpGameActivity game = openGame(10, PreppyStyleGameActivity.class);
        assertDefaults(game, 7);
        // Buttons 1, 2 and 0 each set background and avatar to the same index, so the two groups
        // move together.
        click(game, 1, "background", 1, "avatar", 1);
        click(game, 2, "background", 2, "avatar", 2);
        click(game, 0, "background", 0, "avatar", 0);
    }

    @Test
    public void prettyDesignerDressClearsShirtAndPants() {
        DressUpGameActivity game = openGame(11, PrettyDesignerGameActivity.class);
        assertDefaults(game, 9, "dress");
        click(game, 1, "dress", 1, "shirt", null, "pants", null);
        click(game, 4, "pants", 1, "dress", null, "shirt", null);
    }
}
