package unnamed;

import entry.GameCanvas;

/**引导画面：故事从下往上滚动*/
public final class IntroScreen {
    private Engine engine = null;
    private long startTime = 0;//滚动开始的时间

    public IntroScreen(GameCanvas canvas) {
        engine = canvas.engine;
        this.startTime = System.currentTimeMillis();
        engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    /**
     * Draws the story scrolled up 30 px a second from the bottom; once all of it has passed the
     * top, the main menu follows.
     */
    public final void update() {
        int pitch = TextMetrics.getInstance().getHeight() + 4;
        int top = ScreenConfig.screenHeight - (int) ((System.currentTimeMillis() - this.startTime) / 33);
        Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        // The story is the first six lines of the help text.
        for (int index = 0; index < 6; index++) {
            Engine.drawString(16777215, SkillMenu.helpLines[index], ScreenConfig.centerX, top + index * pitch, 17);
        }
        if (top + 6 * pitch < 0) {
            ScreenConfig.screenState = ScreenConfig.STATE_START;
        }
    }

    public final void release() {
        engine.player.stop();
        engine = null;
    }
}
