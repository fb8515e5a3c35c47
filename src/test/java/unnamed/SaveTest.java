/*
 * Checks that saved data outlives a run. Values set in PlayerData or ScreenConfig are saved by the
 * game, then read back into fresh objects as a new start would do. The emulator keeps its record
 * store in memory for the JVM's life.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import entry.GameCanvas;

/** The in-game save and the settings saved on exit, each read back as the next start does. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void a_aGameSavedInTheMenuComesBackAtTheNextStart() {
        PlayerData playerData = Phone.canvas.playerData;
        Phone.enterLevel();
        playerData.unlockedLevels = 4;
        playerData.experience = 42;
        playerData.playerLevel = 3;
        playerData.maxHp = 140;
        playerData.points = 33;
        playerData.skillLevels[2] = 2;
        playerData.bonus2 = 50;
        playerData.taskProgress[8] = 1;
        // -6 opens the menu; -2 and select pick its save item.
        Phone.press(-6);
        Phone.sleep(300);
        Phone.press(-2);
        Phone.press(-5);
        assertEquals("保存成功", 1, Phone.field(Phone.field(Phone.canvas, "gameMenu"), "state"));
        // A new PlayerData loads the saved record, not the values the running game holds.
        PlayerData restored = new PlayerData();
        assertEquals(4, restored.unlockedLevels);
        assertEquals(42, restored.experience);
        assertEquals(3, restored.playerLevel);
        assertEquals(140, restored.maxHp);
        assertEquals(33, restored.points);
        assertArrayEquals(new int[] {0, 0, 2, 0}, restored.skillLevels);
        assertEquals(50, restored.bonus2);
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 1}, restored.taskProgress);
    }

    @Test
    public void b_exitSavesTheSettingsThatTheNextStartRestores() {
        ScreenConfig.frameInterval = 10;
        ScreenConfig.volume = 0;
        // Item 4 ends the MIDlet, saving the settings as it does.
        Phone.chooseMainMenu(4);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != GameCanvas.midlet);
        // Overwritten so that only the saved values can bring back 10 and 0.
        ScreenConfig.frameInterval = 5;
        ScreenConfig.volume = 4;
        // A new Engine reads the saved settings back into ScreenConfig, as the next start does.
        new Engine();
        assertEquals(10, ScreenConfig.frameInterval);
        assertEquals(0, ScreenConfig.volume);
    }
}
