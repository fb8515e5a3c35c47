/*
 * Runs the main menu. update moves a wrapping cursor over five items according to the key in
 * ScreenConfig.lastKey. On select, it switches ScreenConfig.screenState to the item's target, or
 * closes the MIDlet for the last item. draw paints the items centred on the screen with a bar
 * under the selected one, and the two softkey buttons from the loaded images.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import entry.GameCanvas;

/**主菜单*/
public final class StartScreen {
    private Engine engine = null;
    private Image[] menuImages = null;
    private String[] items = {"开始游戏", "设置", "帮助", "关于", "退出"};
    // The state each item leads to; the last item exits instead.
    private int[] targets = {ScreenConfig.STATE_SELECT, ScreenConfig.STATE_SETTINGS, ScreenConfig.STATE_HELP, ScreenConfig.STATE_ABOUT};
    private int cursor = 0;//光标

    public StartScreen(GameCanvas canvas) {
        engine = canvas.engine;
        // Slot 0 is the button frame, and slots 1 and 2 are the labels drawn centred on the left
        // and right frames; a missing file leaves null in its slot.
        this.menuImages = new Image[3];
        this.menuImages[0] = Engine.loadImage("/image/mainMenu/11.png");
        this.menuImages[1] = Engine.loadImage("/image/mainMenu/2.png");
        this.menuImages[2] = Engine.loadImage("/image/mainMenu/3.png");
        engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    public final void update() {
        switch (ScreenConfig.lastKey) {
            case -1:
            case Canvas.KEY_NUM2:
                // Adding items.length before subtracting keeps the result non-negative, so from 0
                // the cursor goes to 4.
                this.cursor = (this.cursor + this.items.length - 1) % this.items.length;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                this.cursor = (this.cursor + 1) % this.items.length;
                break;
            case -5:
            case -6:
            case Canvas.KEY_NUM5:
                // The last item, at cursor 4, has no target, so it exits.
                if (this.cursor < this.targets.length) {
                    ScreenConfig.screenState = this.targets[this.cursor];
                } else {
                    GameCanvas.midlet.destroyApp(true);
                }
                break;
        }
        // Clearing lastKey every update makes one press act only once.
        ScreenConfig.lastKey = 0;
    }

    public final void draw() {
        // The pitch leaves 14 px between text rows. Items are placed around centerY with item 2 at
        // the centre, and the bar starts 7 px above an item's top so the text sits in its middle.
        // With a 16 px font the pitch is 30, and cursor 0 puts its bar at centerY - 67.
        int pitch = TextMetrics.getInstance().getHeight() + 14;
        Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        // The selected item sits on a green bar.
        Engine.fillRect(32768, ScreenConfig.centerX - 60, ScreenConfig.centerY + (this.cursor - 2) * pitch - 7, 120, pitch);
        for (int index = 0; index < this.items.length; index++) {
            Engine.drawString(16777215, this.items[index], ScreenConfig.centerX, ScreenConfig.centerY + (index - 2) * pitch, 17);
        }
        // Softkey buttons as in SelectMenu.
        Engine.drawImage(this.menuImages[0], 5, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5, 0);
        // A label is centred on its frame: label x = frame x + half the frame width - half the
        // label width, and the same for y.
        Engine.drawImage(this.menuImages[1], 5 + this.menuImages[0].getWidth() / 2 - this.menuImages[1].getWidth() / 2, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5 + this.menuImages[0].getHeight() / 2 - this.menuImages[1].getHeight() / 2, 0);
        Engine.drawImage(this.menuImages[0], ScreenConfig.screenWidth - this.menuImages[0].getWidth() - 5, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5, 0);
        Engine.drawImage(this.menuImages[2], ScreenConfig.screenWidth - this.menuImages[0].getWidth() - 5 + this.menuImages[0].getWidth() / 2 - this.menuImages[2].getWidth() / 2, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5 + this.menuImages[0].getHeight() / 2 - this.menuImages[2].getHeight() / 2, 0);
    }

    public final void release() {
        for (int index = 0; index < this.menuImages.length; index++) {
            this.menuImages[index] = null;
        }
        this.menuImages = null;
        engine.player.stop();
        engine = null;
        // Clearing lastKey keeps a key pressed here from acting on the next screen.
        ScreenConfig.lastKey = 0;
    }
}
