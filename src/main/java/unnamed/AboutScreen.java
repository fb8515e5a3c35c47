package unnamed;

import entry.GameCanvas;

/**关于画面：程序名、版本和开发者*/
public final class AboutScreen {
    private Engine renderer = null;
    public TextPanel panel = null;

    public AboutScreen(GameCanvas gp) {
        renderer = gp.audio;
        this.panel = new TextPanel(new String[] {GameCanvas.midlet.getAppProperty("MIDlet-Name"), "版本 " + GameCanvas.midlet.getAppProperty("MIDlet-Version"), GameCanvas.midlet.getAppProperty("MIDlet-Vendor")});
        renderer.play("/audio/1.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    public final void update() {
        this.panel.draw();
    }

    public final void release() {
        renderer.player.stop();
        renderer = null;
    }
}
