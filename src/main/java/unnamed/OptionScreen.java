/*
 * Shows the frame interval and whether music is on, with volume 0 meaning off. The values are read
 * from ScreenConfig when the screen is built, and release disposes of the panel and closes the
 * music.
 */
package unnamed;

import entry.GameCanvas;

/**设置画面：当前设置，在游戏菜单中修改*/
public final class OptionScreen {
    private Engine engine = null;
    private TextPanel panel = null;

    public OptionScreen(GameCanvas canvas) {
        engine = canvas.engine;
        this.panel = new TextPanel(new String[] {"设置", "画面间隔：" + ScreenConfig.frameInterval + "毫秒", "音乐：" + (ScreenConfig.volume == 0 ? "关" : "开")});
        engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    public final void update() {
        this.panel.draw();
    }

    public final void release() {
        this.panel.dispose();
        this.panel = null;
        engine.player.stop();
        engine = null;
    }
}
