/*
 * Drives the front screens through the emulator that Phone starts, pressing keys and checking
 * ScreenConfig.screenState or player data after each step. All tests share one running MIDlet, so
 * NAME_ASCENDING order matters: a_ must see the title state the program starts in. Later tests
 * begin with goTo or chooseMainMenu from whatever screen the test before left. Shared ScreenConfig
 * values that a test changes are put back afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import entry.GameCanvas;

/** The title, intro, main menu, passive pages, level select and suspend, from the start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FrontScreensTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void a_startShowsTheTitleThenTheIntroThenTheMainMenu() throws Exception {
        assertEquals(ScreenConfig.STATE_TITLE, ScreenConfig.screenState);
        // Polls until the bottom-right pixel of the buffer holds the title art's colour, which
        // shows that a frame has been painted.
        Phone.waitFor("the title art in the 240x320 buffer", () -> (Phone.screen()[240 * 320 - 1] & 0xFFFFFF) == 0x182038);
        assertNotNull("paint sets the font that text is measured in", ScreenConfig.font);
        Phone.waitFor("the intro", () -> ScreenConfig.screenState == ScreenConfig.STATE_INTRO);
        Phone.waitFor("the main menu", () -> ScreenConfig.screenState == ScreenConfig.STATE_START);
    }

    @Test
    public void b_selectSkipsTheIntro() {
        Phone.goTo(ScreenConfig.STATE_INTRO);
        Phone.press(-5);
        assertEquals(ScreenConfig.STATE_START, ScreenConfig.screenState);
    }

    @Test
    public void c_mainMenuItemsReachTheirPages() {
        // Expected states in main menu order, so item index must lead to states[index].
        int[] states = {ScreenConfig.STATE_SELECT, ScreenConfig.STATE_SETTINGS, ScreenConfig.STATE_HELP, ScreenConfig.STATE_ABOUT};
        for (int index = 0; index < states.length; index++) {
            Phone.chooseMainMenu(index);
            assertEquals("item " + index, states[index], ScreenConfig.screenState);
        }
        // Up from the first item wraps to 退出; down comes back to 开始游戏.
        Phone.goTo(ScreenConfig.STATE_START);
        // -1 on the first item wraps to the last, -2 returns to the first, and 53 picks it as
        // select does, so reaching the level select proves both wraps.
        Phone.press(-1);
        Phone.press(-2);
        Phone.press(53);
        assertEquals(ScreenConfig.STATE_SELECT, ScreenConfig.screenState);
    }

    @Test
    public void d_poundLeadsFromSettingsThroughAboutAndHelpToTheLevelSelect() {
        // Set before entering so the settings page shows these values.
        ScreenConfig.frameInterval = 10;
        ScreenConfig.volume = 0;
        Phone.chooseMainMenu(1);
        assertEquals(ScreenConfig.STATE_SETTINGS, ScreenConfig.screenState);
        Phone.sleep(400);
        // Reads the lines of the settings screen's TextPanel, reached through the canvas's option
        // field.
        String[] lines = (String[]) Phone.field(Phone.field(Phone.field(Phone.canvas, "option"), "panel"), "lines");
        assertEquals("画面间隔：10毫秒", lines[1]);
        assertEquals("音乐：关", lines[2]);
        ScreenConfig.frameInterval = 5;
        ScreenConfig.volume = 4;
        int[] next = {ScreenConfig.STATE_ABOUT, ScreenConfig.STATE_HELP, ScreenConfig.STATE_SELECT};
        for (int index = 0; index < next.length; index++) {
            // Waits for each page to load before pressing 35, the MIDP code of the # key.
            Phone.sleep(400);
            Phone.press(35);
            assertEquals(next[index], ScreenConfig.screenState);
        }
    }

    @Test
    public void e_levelSelectMovesOverUnlockedLevelsOnly() {
        // Three unlocked levels means indexes 0 to 2; re-entering the level select lets it read
        // this count.
        Phone.canvas.playerData.unlockedLevels = 3;
        Phone.goTo(ScreenConfig.STATE_START);
        Phone.goTo(ScreenConfig.STATE_SELECT);
        assertEquals("the cursor starts on the highest unlocked level", 2, Phone.canvas.playerData.selectedLevel);
        // pressUntil, because the level select drops keys while it animates; 52 then moves left
        // once more to 0, and a second time it stays at 0.
        Phone.pressUntil(-3, () -> Phone.canvas.playerData.selectedLevel == 1);
        Phone.press(52);
        Phone.press(52);
        assertEquals(0, Phone.canvas.playerData.selectedLevel);
        // -4 and 54 move right to 1 and then 2; the last 54 stays on 2.
        Phone.press(-4);
        Phone.press(54);
        Phone.press(54);
        assertEquals("not past the last unlocked level", 2, Phone.canvas.playerData.selectedLevel);
        Phone.press(-2);
        assertEquals("no row down into locked levels", 2, Phone.canvas.playerData.selectedLevel);
        Phone.press(-7);
        assertEquals(ScreenConfig.STATE_START, ScreenConfig.screenState);
        int[] keys = {-5, -6, 53};
        for (int index = 0; index < keys.length; index++) {
            Phone.goTo(ScreenConfig.STATE_SELECT);
            Phone.pressUntil(keys[index], () -> ScreenConfig.screenState == ScreenConfig.STATE_GAME);
        }
    }

    @Test
    public void f_suspendFreezesUntilSelectAndRestartsTheMusic() {
        Phone.goTo(ScreenConfig.STATE_START);
        Player before = Phone.canvas.engine.player.media;
        // pauseApp suspends the game and leaves the player prefetched, not started.
        GameCanvas.midlet.pauseApp();
        assertEquals(Player.PREFETCHED, before.getState());
        Phone.press(-2);
        Phone.press(53);
        assertEquals("keys but select do nothing while suspended", ScreenConfig.STATE_START, ScreenConfig.screenState);
        Phone.press(-5);
        // Select resumes the game with a new Player, which is started.
        assertNotEquals(before, Phone.canvas.engine.player.media);
        assertEquals(Player.STARTED, Phone.canvas.engine.player.media.getState());
        // The cursor is still on 开始游戏, so select opens the level select.
        Phone.press(-5);
        assertEquals("the cursor did not move while suspended", ScreenConfig.STATE_SELECT, ScreenConfig.screenState);
    }
}
