/*
 * Shows a level grid of twelve cells in three rows of four, indexed 0 to 11 by row. Cells at or
 * beyond PlayerData.unlockedLevels get an overlay image. Each frame, draw() runs a short
 * animation: a horizontal line grows across the selected cell's centre row, then a vertical line
 * grows down its centre column, and then a two-image mark blinks on the cell. handleInput() acts
 * on keys only after this animation ends. The choice is written straight to the shared
 * PlayerData.selectedLevel. Setting STATE_GAME or STATE_START lets GameCanvas swap the screens on
 * its next frame.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import entry.GameCanvas;

/**选择菜单*/
public final class SelectMenu {
    private Image[] selectImages = null;
    private Image[] menuImages = null;
    private Engine engine = null;
    private PlayerData saveData = null;
    /**
     * Goes 0 to 1 to 2 and never back. 0 while the horizontal line grows, 1 while the vertical
     * line grows, 2 while the mark blinks and keys are accepted.
     */
    private int phase = 0;//阶段
    /**
     * frameIndex picks selectImages[2] or [3]. frameDelay counts 0 to 10; at 10 frameIndex flips
     * and the count resets, so each image shows for 11 frames.
     */
    private int frameIndex = 0;
    private int frameDelay = 0;
    private int slideX = 0;//滑动
    /**
     * slideX is the right end of the horizontal line. slideY is the lower end of the vertical
     * line, which is always drawn from y 47.
     */
    private int slideY = 47;
    //矩形范围
    private int[][] areas = {{23, 76, 48, 55},{72, 76, 48, 55},{121, 76, 48, 55},{170, 76, 48, 55},{23, 132, 48, 55},{72, 132, 48, 55},
            {121, 132, 48, 55},{170, 132, 48, 55},{23, 188, 48, 55},{72, 188, 48, 55},{121, 188, 48, 55},{170, 188, 48, 55}};

    /**
     * The constructor loads the images, which also resets the selection, and starts 0.mid at
     * volume times 20.
     */
    public SelectMenu(GameCanvas canvas) {
        engine = canvas.engine;
        saveData = canvas.playerData;
        loadImages();
        engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    private void loadImages() {
        this.selectImages = new Image[4];
        for (int index = 0; index < this.selectImages.length; index++) {
            this.selectImages[index] = Engine.loadImage("/image/select/" + index + ".png");
        }
        this.menuImages = new Image[3];
        this.menuImages[0] = Engine.loadImage("/image/mainMenu/11.png");
        this.menuImages[1] = Engine.loadImage("/image/mainMenu/2.png");
        this.menuImages[2] = Engine.loadImage("/image/mainMenu/3.png");
        // The selection starts at the highest unlocked level: with 3 levels unlocked,
        // selectedLevel becomes 2.
        this.saveData.selectedLevel = (this.saveData.unlockedLevels - 1);
    }

    public final void handleInput() {
        // In phases 0 and 1 no case matches, but lastKey is still cleared below, so presses made
        // during the animation are lost.
        switch (this.phase) {
            case 2:
                switch (ScreenConfig.lastKey) {
                    case -7:
                        ScreenConfig.screenState = ScreenConfig.STATE_START;
                        break;
                    case -6:
                    case -5:
                    case Canvas.KEY_NUM5:
                        ScreenConfig.screenState = ScreenConfig.STATE_GAME;
                        break;
                    case -4:
                    case Canvas.KEY_NUM6:
                        // Moves one cell forward only while the target stays within 11 and within
                        // the unlocked levels. With 6 unlocked and the selection at 5, nothing
                        // happens.
                        if ((this.saveData.selectedLevel + 1 <= 11) && (this.saveData.selectedLevel < this.saveData.unlockedLevels - 1)) {
                            this.saveData.selectedLevel += 1;
                        }
                        break;
                    case -3:
                    case Canvas.KEY_NUM4:
                        // The index is linear, so moving back from 4 lands on 3, the last cell of
                        // the row above. Moving back from 0 does nothing.
                        if (this.saveData.selectedLevel - 1 >= 0) {
                            this.saveData.selectedLevel -= 1;
                        }
                        break;
                    case -2:
                    case Canvas.KEY_NUM8:
                        // Adding 4 moves one row down in the four-column grid. From 7 with all 12
                        // unlocked it reaches 11; from 9 the target 13 is over 11, so the
                        // selection stays.
                        if ((this.saveData.selectedLevel + 4 <= 11) && (this.saveData.selectedLevel + 4 <= this.saveData.unlockedLevels - 1)) {
                            this.saveData.selectedLevel += 4;
                        }
                        break;
                    case -1:
                    case Canvas.KEY_NUM2:
                        // Subtracting 4 moves one row up, and only when the result is 0 or more;
                        // from 2 nothing happens.
                        if (this.saveData.selectedLevel - 4 >= 0) {
                            this.saveData.selectedLevel -= 4;
                        }
                        break;
                }
        }
        ScreenConfig.lastKey = 0;
    }

    public final void draw() {
        Engine.drawImage(this.selectImages[0], 0, 0, 0);
        // Each area is {x, y, w, h}, and the overlay is centred at x + w/2, y + h/2. For cell 0
        // that centre is 47, 103. With 5 levels unlocked, cells 5 to 11 are covered.
        for (int index = this.saveData.unlockedLevels; index < this.areas.length; index++) {
            Engine.drawImage(this.selectImages[1], this.areas[index][0] + this.areas[index][2] / 2 - this.selectImages[1].getWidth() / 2, this.areas[index][1] + this.areas[index][3] / 2 - this.selectImages[1].getHeight() / 2, 0);
        }
        switch (this.phase) {
            case 0:
                Engine.drawLine(65280, 0, this.areas[this.saveData.selectedLevel][1] + this.areas[this.saveData.selectedLevel][3] / 2, this.slideX, this.areas[this.saveData.selectedLevel][1] + this.areas[this.saveData.selectedLevel][3] / 2);
                // The check comes before the step, so the line grows 0, 10, ... 240 on a 240-wide
                // screen. At 240 the phase becomes 1, and the final +10 leaves slideX at 250,
                // which later phases keep drawing with.
                if (this.slideX >= ScreenConfig.screenWidth) {
                    this.slideX = ScreenConfig.screenWidth;
                    this.phase = 1;
                }
                this.slideX += 10;
                break;
            case 1:
                Engine.drawLine(65280, 0, this.areas[this.saveData.selectedLevel][1] + this.areas[this.saveData.selectedLevel][3] / 2, this.slideX, this.areas[this.saveData.selectedLevel][1] + this.areas[this.saveData.selectedLevel][3] / 2);
                Engine.drawLine(65280, this.areas[this.saveData.selectedLevel][0] + this.areas[this.saveData.selectedLevel][2] / 2, 47, this.areas[this.saveData.selectedLevel][0] + this.areas[this.saveData.selectedLevel][2] / 2, this.slideY);
                // The line grows after it is drawn: 47, 57, ... 267. The next step gives 277,
                // which is clamped to 320 - 47 = 273, and the phase becomes 2.
                this.slideY += 10;
                if (this.slideY >= ScreenConfig.screenHeight - 47) {
                    this.slideY = (ScreenConfig.screenHeight - 47);
                    this.phase = 2;
                }
                break;
            case 2:
                Engine.drawLine(65280, 0, this.areas[this.saveData.selectedLevel][1] + this.areas[this.saveData.selectedLevel][3] / 2, this.slideX, this.areas[this.saveData.selectedLevel][1] + this.areas[this.saveData.selectedLevel][3] / 2);
                Engine.drawLine(65280, this.areas[this.saveData.selectedLevel][0] + this.areas[this.saveData.selectedLevel][2] / 2, 47, this.areas[this.saveData.selectedLevel][0] + this.areas[this.saveData.selectedLevel][2] / 2, this.slideY);
                // The current blink image is centred on the selected cell, using the same centre
                // as the lines.
                Engine.drawImage(this.selectImages[2 + this.frameIndex], this.areas[this.saveData.selectedLevel][0] + this.areas[this.saveData.selectedLevel][2] / 2 - this.selectImages[2 + this.frameIndex].getWidth() / 2, this.areas[this.saveData.selectedLevel][1] + this.areas[this.saveData.selectedLevel][3] / 2 - this.selectImages[2 + this.frameIndex].getHeight() / 2, 0);
                if (this.frameDelay == 10) {
                    this.frameIndex = (this.frameIndex + 1) % 2;
                }
                this.frameDelay += 1;
                if (this.frameDelay > 10) {
                    this.frameDelay = 0;
                }
        }
        // menuImages[0] is drawn in both bottom corners, 5 px from the edges. menuImages[1] is
        // centred on the left copy and menuImages[2] on the right copy.
        Engine.drawImage(this.menuImages[0], 5, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5, 0);
        Engine.drawImage(this.menuImages[1], 5 + this.menuImages[0].getWidth() / 2 - this.menuImages[1].getWidth() / 2, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5 + this.menuImages[0].getHeight() / 2 - this.menuImages[1].getHeight() / 2, 0);
        Engine.drawImage(this.menuImages[0], ScreenConfig.screenWidth - this.menuImages[0].getWidth() - 5, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5, 0);
        Engine.drawImage(this.menuImages[2], ScreenConfig.screenWidth - this.menuImages[0].getWidth() - 5 + this.menuImages[0].getWidth() / 2 - this.menuImages[2].getWidth() / 2, ScreenConfig.screenHeight - this.menuImages[0].getHeight() - 5 + this.menuImages[0].getHeight() / 2 - this.menuImages[2].getHeight() / 2, 0);
    }

    /**
     * Drops the image and area references, so draw() and handleInput() must not run after this.
     * The selectImages array itself is kept, with null entries.
     */
    public final void release() {
        for (int index = 0; index < this.selectImages.length; index++) {
            this.selectImages[index] = null;
        }
        for (int index = 0; index < this.menuImages.length; index++) {
            this.menuImages[index] = null;
        }
        this.menuImages = null;
        for (int index = 0; index < this.areas.length; index++) {
            this.areas[index] = null;
        }
        this.areas = null;
        saveData = null;
        // Stops the music this screen started in its constructor.
        engine.player.stop();
        engine = null;
        // lastKey is cleared so the key that left this screen is not read by the next screen.
        ScreenConfig.lastKey = 0;
    }
}
