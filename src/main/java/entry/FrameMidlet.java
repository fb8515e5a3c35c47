package entry;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ScreenConfig;

/**主界面*/
public class FrameMidlet extends MIDlet {
    private GameCanvas canvas;

    /**
     * Each call builds a new canvas, and the canvas constructor starts its own frame thread.
     */
    public void startApp() {
        canvas = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
        canvas.hideNotify();
    }

    public void destroyApp(boolean unconditional) {
        // The settings are saved before the canvas reference is dropped, because the engine
        // is reached through it.
        canvas.engine.saveSettings(ScreenConfig.frameInterval, ScreenConfig.volume, "sjmsetup");
        canvas = null;
        notifyDestroyed();
    }
}
