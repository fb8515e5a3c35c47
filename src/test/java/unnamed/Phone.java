package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import entry.GameCanvas;

/** Starts the MIDlet in MicroEmulator, once per JVM, and works its keys as the phone does. */
final class Phone {
    static GameCanvas canvas;

    static synchronized void start() {
        if (canvas == null) {
            Headless.main(new String[] {"--device", "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "320",
                "--rms", "memory", "--appclassloader", "system", "entry.FrameMidlet", "--propertiesjad", "target/classes/META-INF/MANIFEST.MF"});
            waitFor("the canvas", () -> GameCanvas.midlet != null && Display.getDisplay(GameCanvas.midlet).getCurrent() != null);
            canvas = (GameCanvas) Display.getDisplay(GameCanvas.midlet).getCurrent();
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(5);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(GameCanvas.midlet).getDisplayAccess();
    }

    /** Presses and releases a key through the phone's event queue, then waits until it is handled and read. */
    static void press(int key) {
        display().keyPressed(key);
        display().keyReleased(key);
        boolean[] handled = {false};
        Display.getDisplay(GameCanvas.midlet).callSerially(() -> handled[0] = true);
        waitFor("key " + key + " to be read", () -> handled[0] && ScreenConfig.lastKey == 0);
    }

    /** Presses a key every 100 ms until the condition holds, for screens that drop keys while they animate. */
    static void pressUntil(int key, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("key " + key + " had no effect");
            }
            press(key);
            sleep(100);
        }
    }

    /** Lets the screen entered last load, switches state between frames as a screen does, and lets the new screen load. */
    static void goTo(int state) {
        sleep(400);
        Display.getDisplay(GameCanvas.midlet).callSerially(() -> ScreenConfig.screenState = state);
        sleep(400);
    }

    /** Holds a key down for a while. */
    static void hold(int key, long ms) {
        display().keyPressed(key);
        sleep(ms);
        display().keyReleased(key);
    }

    /** Starts the first level from the level select, with its monsters still out of sight. */
    static void enterLevel() {
        goTo(ScreenConfig.STATE_SELECT);
        pressUntil(-3, () -> canvas.playerData.selectedLevel == 0);
        pressUntil(-5, () -> ScreenConfig.screenState == ScreenConfig.STATE_GAME);
        sleep(600);
    }

    /** The main menu's item at index, chosen with down and select. */
    static void chooseMainMenu(int index) {
        goTo(ScreenConfig.STATE_START);
        for (int i = 0; i < index; i++) {
            press(-2);
        }
        press(-5);
    }

    /** A private field of a screen, for what only its drawing shows. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The pixels of the frame last drawn. */
    static int[] screen() {
        int[] pixels = new int[240 * 320];
        ((Image) field(canvas, "buffer")).getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return pixels;
    }
}
