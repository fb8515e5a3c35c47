/*
 * Title screen that starts the title music when built, draws the title art with a blinking prompt,
 * and hands over to the intro after any key or three seconds. release stops the music before
 * dropping the engine, and clears the stored key so it does not carry into the intro.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import entry.GameCanvas;

/**标题画面*/
public final class TitleScreen {
    private Engine engine = null;
    private Image titleImage = null;
    private long startTime = 0;//显示开始的时间

    public TitleScreen(GameCanvas canvas) {
        engine = canvas.engine;
        this.titleImage = Engine.loadImage("/image/title/0.png");
        this.startTime = System.currentTimeMillis();
        engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    /**
     * Any key, or three seconds, moves on to the intro.
     */
    public final void update() {
        if ((ScreenConfig.lastKey != 0) || (System.currentTimeMillis() - this.startTime >= 3000)) {
            ScreenConfig.screenState = ScreenConfig.STATE_INTRO;
        }
        // Cleared on every update, so a key is read once and then dropped.
        ScreenConfig.lastKey = 0;
    }

    public final void draw() {
        Engine.drawImage(this.titleImage, 0, 0, 0);
        // The prompt blinks, shown half of each second.
        if ((System.currentTimeMillis() - this.startTime) % 1000 < 500) {
            Engine.drawString(16777215, "按任意键继续", ScreenConfig.centerX, ScreenConfig.screenHeight - 60, 17);
        }
    }

    public final void release() {
        this.titleImage = null;
        engine.player.stop();
        engine = null;
        ScreenConfig.lastKey = 0;
    }
}
