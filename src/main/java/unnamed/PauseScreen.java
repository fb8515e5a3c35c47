/*
 * Shows a pause panel on each update and plays track 1 until release closes it.
 */
package unnamed;

import entry.GameCanvas;

/**暂停画面*/
public final class PauseScreen {
    private Engine engine = null;
    public TextPanel panel = null;

    public PauseScreen(GameCanvas canvas) {
        engine = canvas.engine;
        this.panel = new TextPanel(new String[] {"暂停"});
        // Because play stops the current track first, this replaces the fight's music.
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
