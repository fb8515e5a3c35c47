/*
 * Shows the help text. Each update clears the screen, draws every line of SkillMenu.helpLines one
 * text height apart from the top left, and adds a prompt to continue near the bottom. Track 0
 * plays until release closes it.
 */
package unnamed;

import entry.GameCanvas;

/**帮助画面：故事和操作说明*/
public final class HelpScreen {
    private Engine engine = null;

    public HelpScreen(GameCanvas canvas) {
        engine = canvas.engine;
        engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    public final void update() {
        int height = TextMetrics.getInstance().getHeight();
        Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        for (int index = 0; index < SkillMenu.helpLines.length; index++) {
            Engine.drawString(16777215, SkillMenu.helpLines[index], 10, 5 + index * height, 0);
        }
        Engine.drawString(16777215, "按#键继续", ScreenConfig.centerX, ScreenConfig.screenHeight - height - 5, 17);
    }

    public final void release() {
        engine.player.stop();
        engine = null;
    }
}
