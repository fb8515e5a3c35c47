/*
 * Shows an information page: a frame image centred on a cleared screen, the given lines stacked
 * about the screen centre and a continue hint near the bottom; draw needs the image and lines that
 * dispose drops.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**信息页：边框中居中的文字，下方提示按#键继续*/
public final class TextPanel {
    private Image frameImage = null;
    private String[] lines = null;

    public TextPanel(String[] lines) {
        this.frameImage = Engine.loadImage("/image/mainMenu/12.png");
        this.lines = lines;
    }

    /**
     * Draws the whole page: the frame, its lines and the hint below it.
     */
    public final void draw() {
        int height = TextMetrics.getInstance().getHeight();
        Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        Engine.drawImage(this.frameImage, ScreenConfig.centerX - this.frameImage.getWidth() / 2, ScreenConfig.centerY - this.frameImage.getHeight() / 2, 0);
        for (int index = 0; index < this.lines.length; index++) {
            // Each line's top is centerY minus half the block's height plus index rows; with 3
            // lines, height 20 and centerY 160 they sit at 130, 150 and 170.
            Engine.drawString(16777215, this.lines[index], ScreenConfig.centerX, ScreenConfig.centerY - height * this.lines.length / 2 + index * height, 17);
        }
        Engine.drawString(16777215, "按#键继续", ScreenConfig.centerX, ScreenConfig.screenHeight - height - 5, 17);
    }

    public final void dispose() {
        this.frameImage = null;
        this.lines = null;
    }
}
