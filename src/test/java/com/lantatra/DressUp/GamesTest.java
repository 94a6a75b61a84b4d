package com.lantatra.DressUp;

import static com.lantatra.DressUp.MainMenuActivityTest.openGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lantatra.DressUp.Games.EmoGameActivity;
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
        MainMenuActivity.adManager = new AdManager();
    }

    /** The image drawn for a group, or null. */
    static String drawn(DressUpGameActivity game, String group) {
        ItemImage shown = game.dressView[game.assets.get(group).get(0).tag - 1];
        return shown == null ? null : shown.imageName;
    }

    static String item(DressUpGameActivity game, String group, int index) {
        return game.assets.get(group).get(index).imageName;
    }

    /** Every group but the omitted ones shows its first item, and every button is there. */
    static void assertDefaults(DressUpGameActivity game, int buttons, String... omitted) {
        for (String group : game.assets.keySet()) {
            if (!group.equals("buttons")) {
                boolean omit = java.util.Arrays.asList(omitted).contains(group);
                assertEquals(group, omit ? null : item(game, group, 0), drawn(game, group));
            }
        }
        assertEquals(buttons, game.buttons.size());
        assertNotNull(game.viewBitmaps[0]);
    }

    @Test
    public void emoDressAndPantsClearEachOther() {
        DressUpGameActivity game = openGame(0, EmoGameActivity.class);
        assertDefaults(game, 11, "dress");

        game.buttons.get(3).performClick();
        assertEquals(item(game, "dress", 0), drawn(game, "dress"));
        assertNull(drawn(game, "pants"));
        assertNull(drawn(game, "tshirt"));

        game.buttons.get(7).performClick();
        assertEquals(item(game, "pants", 0), drawn(game, "pants"));
        assertNull(drawn(game, "dress"));

        game.buttons.get(10).performClick();
        assertEquals(item(game, "tshirt", 1), drawn(game, "tshirt"));
    }
}
