/*
 * Holds a level's scenery: a width three screens wide, a fixed ground line, and ruin heights
 * chosen by the level. draw paints them with only the ruins moved by the scroll offset.
 */
package unnamed;

/**关卡场景：地面和背景中的废墟*/
public final class Stage {
    public int width = 0;//关卡宽度
    public int groundY = 270;//地面高度
    private int[] ruins = null;//废墟高度，每60像素一座

    public Stage(int level) {
        this.width = ScreenConfig.screenWidth * 3;
        this.ruins = new int[this.width / 60];
        for (int index = 0; index < this.ruins.length; index++) {
            // Heights run from 40 to 129; index 0 in level 1 gives 40 + 13 = 53.
            this.ruins[index] = 40 + (index * 37 + level * 13) % 90;
        }
    }

    /**
     * Sky, ruins and ground, scrolled by ScreenConfig.scrollOffset.
     */
    public final void draw() {
        Engine.fillRect(2105408, 0, 0, ScreenConfig.screenWidth, this.groundY);
        for (int index = 0; index < this.ruins.length; index++) {
            Engine.fillRect(4210768, index * 60 + 10 - ScreenConfig.scrollOffset, this.groundY - this.ruins[index], 40, this.ruins[index]);
        }
        Engine.fillRect(6312000, 0, this.groundY, ScreenConfig.screenWidth, ScreenConfig.screenHeight - this.groundY);
    }

    public final void dispose() {
        this.ruins = null;
    }
}
