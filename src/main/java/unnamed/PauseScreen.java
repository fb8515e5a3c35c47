package unnamed;

import entry.GameCanvas;

/**暂停画面*/
public final class PauseScreen {
    private Engine renderer = null;
    public TextPanel panel = null;

    public PauseScreen(GameCanvas gp) {
        renderer = gp.audio;
        this.panel = new TextPanel(new String[] {"暂停"});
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
