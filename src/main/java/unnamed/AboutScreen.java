/*
 * Shows the MIDlet's name, version and vendor, read from its application properties, in a
 * TextPanel drawn on each update. Track 1 plays while the screen is open, and release closes it.
 */
package unnamed;

import entry.GameCanvas;

/**关于画面：程序名、版本和开发者*/
public final class AboutScreen {
    private Engine engine = null;
    public TextPanel panel = null;

    public AboutScreen(GameCanvas canvas) {
        engine = canvas.engine;
        this.panel = new TextPanel(new String[] {GameCanvas.midlet.getAppProperty("MIDlet-Name"), "版本 " + GameCanvas.midlet.getAppProperty("MIDlet-Version"), GameCanvas.midlet.getAppProperty("MIDlet-Vendor")});
        engine.play("/audio/1.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    public final void update() {
        this.panel.draw();
    }

    public final void release() {
        engine.player.stop();
        engine = null;
    }
}
