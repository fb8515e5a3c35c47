/*
 * Plays the first level through the emulator, checking combat, the end of a level, death,
 * experience and task rewards, the pause page and the in-game menu's pages. Each test starts a
 * fresh fight with Phone.enterLevel. Every test shares the canvas's PlayerData and sets fields on
 * it directly to reach a case quickly. NAME_ASCENDING order matters because unlocked levels,
 * experience and points carry over from test to test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A level's fight, its end, the pause page and the in-game menu, from the start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    /**
     * The canvas's own PlayerData, so writes here change the running game.
     */
    static PlayerData playerData;

    @BeforeClass
    public static void start() {
        Phone.start();
        playerData = Phone.canvas.playerData;
    }

    @Test
    public void a_monstersHitBackAndTheComboAndASkillKillThem() {
        Phone.enterLevel();
        int maxHp = playerData.maxHp;
        // Walks right toward the monsters long enough to be hit.
        Phone.hold(54, 300);
        Phone.waitFor("a monster's hit", () -> playerData.hp < maxHp);
        Phone.press(50);
        // 53 is pressed until the first kill is counted in taskProgress[0]; from zero, one kill
        // pays 10 points and 10 experience.
        Phone.pressUntil(53, () -> playerData.taskProgress[0] == 1);
        assertEquals(10, playerData.points);
        assertEquals(10, playerData.experience);
        int mp = playerData.mp;
        Phone.hold(54, 1000);
        Phone.press(48);
        assertEquals("skill 4 costs 20 mp", mp - 20, playerData.mp);
        assertTrue("skill 4 kills the monsters in its reach", playerData.taskProgress[0] > 1);
    }

    @Test
    public void b_clearingALevelUnlocksTheNext() {
        Phone.enterLevel();
        // Walk right through the level, jumping and hitting on both sides.
        int[] keys = {54, 54, 53, 53, 53, 51, 55, 52, 53, 53, 53, 48};
        long end = System.currentTimeMillis() + 60000;
        // Cycles through the keys, advancing index modulo the array length, until the level ends
        // or 60 seconds pass.
        for (int index = 0; ScreenConfig.screenState == ScreenConfig.STATE_GAME && System.currentTimeMillis() < end; index = (index + 1) % keys.length) {
            Phone.hold(keys[index], 150);
        }
        // Dying also leads to the level select, so hp tells a win from a loss.
        assertTrue("the player won", playerData.hp > 0);
        assertEquals(ScreenConfig.STATE_SELECT, ScreenConfig.screenState);
        assertEquals(2, playerData.unlockedLevels);
    }

    @Test
    public void c_dyingReturnsToTheLevelSelectAndTheNextLevelStartsFull() {
        Phone.enterLevel();
        // Any hit now ends the fight.
        playerData.hp = 1;
        Phone.hold(54, 1000);
        Phone.waitFor("the level select", () -> ScreenConfig.screenState == ScreenConfig.STATE_SELECT);
        assertEquals(0, playerData.hp);
        Phone.enterLevel();
        // hp is refilled to maxHp when a level starts.
        assertEquals(playerData.maxHp, playerData.hp);
    }

    @Test
    public void d_aKillThatEndsATaskPaysItOnceAndFullExperienceRaisesTheLevel() {
        Phone.enterLevel();
        // One kill from completing task 0, with experience just short of the next level.
        playerData.taskProgress[0] = 4;
        playerData.playerLevel = 1;
        playerData.experience = 95;
        int maxHp = playerData.maxHp;
        Phone.hold(54, 300);
        Phone.pressUntil(53, () -> playerData.taskProgress[0] == 5);
        // 95 + a tenth of 100 for the task + 10 for the kill = 115: level 2 with 15 over.
        assertEquals(2, playerData.playerLevel);
        assertEquals(15, playerData.experience);
        // This level-up raises maxHp by 20.
        assertEquals(maxHp + 20, playerData.maxHp);
        Phone.hold(54, 1000);
        Phone.pressUntil(53, () -> playerData.taskProgress[0] == 6);
        // The sixth kill adds only its own 10 experience: 15 plus 10.
        assertEquals("no second task reward", 25, playerData.experience);
    }

    @Test
    public void e_rightSoftKeyPausesAndPoundGoesToTheLevelSelect() {
        Phone.enterLevel();
        Phone.press(-7);
        assertEquals(ScreenConfig.STATE_PAUSE, ScreenConfig.screenState);
        // Lets the pause page load before pressing 35, the # key.
        Phone.sleep(400);
        Phone.press(35);
        assertEquals(ScreenConfig.STATE_SELECT, ScreenConfig.screenState);
    }

    @Test
    public void f_theMenuReturnsToTheSameFight() {
        Phone.enterLevel();
        // A marker value: a new fight would start at full hp.
        playerData.hp = 50;
        Phone.press(-6);
        assertEquals(ScreenConfig.STATE_GAME_MENU, ScreenConfig.screenState);
        Phone.sleep(300);
        Phone.press(-7);
        assertEquals(ScreenConfig.STATE_GAME, ScreenConfig.screenState);
        Phone.press(-6);
        Phone.sleep(300);
        Phone.press(-5);
        assertEquals("继续", ScreenConfig.STATE_GAME, ScreenConfig.screenState);
        Phone.sleep(300);
        assertEquals("the fight went on, not a new one", 50, playerData.hp);
        assertEquals(Player.STARTED, Phone.canvas.engine.player.media.getState());
    }

    @Test
    public void g_skillsRiseWithPointsAndShowTheOverlayWithout() {
        Phone.enterLevel();
        // 25 points pay for one rise costing 20, leaving 5, which is too few for another.
        playerData.points = 25;
        Phone.press(-6);
        Phone.sleep(300);
        // 52 moves to the skill page; pressUntil, because the page may drop keys while it opens.
        Phone.press(52);
        Phone.pressUntil(-5, () -> playerData.skillLevels[0] == 1);
        assertEquals(5, playerData.points);
        assertEquals(10, playerData.bonus0);
        Phone.press(-2);
        Phone.press(-5);
        assertEquals("too few points", 0, playerData.skillLevels[1]);
        Phone.press(-7);
        assertEquals("-7 leaves the overlay for the skill page", ScreenConfig.STATE_GAME_MENU, ScreenConfig.screenState);
        // At level 9, select changes neither the level nor the points, even with plenty to spend.
        playerData.skillLevels[1] = 9;
        playerData.points = 1000;
        Phone.press(-5);
        assertEquals("a skill at level 9 costs nothing", 1000, playerData.points);
        assertEquals(9, playerData.skillLevels[1]);
        Phone.press(-7);
        assertEquals(ScreenConfig.STATE_GAME, ScreenConfig.screenState);
    }

    @Test
    public void h_theTaskPagePagesThroughTasksAndMarksFinishedOnes() {
        Phone.enterLevel();
        playerData.taskProgress[0] = 0;
        playerData.taskProgress[1] = 5;
        Phone.press(-6);
        // Three presses of 52 page forward to the task page, each after a wait for the last page
        // to open.
        for (int page = 1; page <= 3; page++) {
            Phone.sleep(300);
            Phone.press(52);
        }
        Phone.sleep(300);
        // With task 1 unfinished, its page has no red 完成 text inside the frame.
        assertEquals("task 1 is not done", 0, redPixels());
        Phone.press(-2);
        // waitFor, because the next page may need a few frames to draw.
        Phone.waitFor("task 2 to show 完成 in red", () -> redPixels() > 0);
        Phone.press(-7);
    }

    @Test
    public void i_theMenuSettingsChangeTheFrameIntervalAndMusic() {
        Phone.enterLevel();
        // Starts above 5 so that each press of 52 can be seen lowering it: 10, then 5, then 1.
        ScreenConfig.frameInterval = 10;
        Phone.press(-6);
        Phone.sleep(300);
        // Two presses of -2 and then select open the settings item.
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(52);
        assertEquals(5, ScreenConfig.frameInterval);
        Phone.press(52);
        assertEquals(1, ScreenConfig.frameInterval);
        Phone.press(-2);
        Phone.press(52);
        // Volume 0 stops the music and clears the player's media; 54 then sets it straight back to
        // 4.
        assertEquals(0, ScreenConfig.volume);
        assertEquals("music stops", null, Phone.canvas.engine.player.media);
        Phone.press(54);
        assertEquals(4, ScreenConfig.volume);
        Phone.press(-7);
        Phone.press(-7);
        assertEquals(ScreenConfig.STATE_GAME, ScreenConfig.screenState);
    }

    @Test
    public void j_confirmingReturnsToTheMainMenu() {
        Phone.enterLevel();
        Phone.press(-6);
        Phone.sleep(300);
        // -1 moves up from the first item to the one that leaves for the main menu.
        Phone.press(-1);
        Phone.press(-5);
        Phone.press(-5);
        assertEquals("only -6 confirms", ScreenConfig.STATE_GAME_MENU, ScreenConfig.screenState);
        Phone.press(-6);
        assertEquals(ScreenConfig.STATE_START, ScreenConfig.screenState);
    }

    /** Clearly red pixels (high red, low green and blue) inside the menu's 200x220 frame at 20,70, so that anti-aliased glyphs count too. */
    private static int redPixels() {
        int[] pixels = Phone.screen();
        int count = 0;
        for (int y = 70; y < 290; y++) {
            for (int x = 20; x < 220; x++) {
                // Row-major index into the 240-pixel-wide buffer.
                int pixel = pixels[y * 240 + x];
                if ((pixel >> 16 & 0xFF) >= 0xC0 && (pixel >> 8 & 0xFF) < 0x60 && (pixel & 0xFF) < 0x60) {
                    count++;
                }
            }
        }
        return count;
    }
}
