/*
 * Keeps floating damage numbers. add starts one at a point with 15 steps to live, update moves
 * each one up 2 px and drops it when its count runs out, and draw shows each as a minus sign and
 * the amount, shifted by the scroll offset.
 */
package unnamed;

import java.util.Vector;

/**打击效果：伤害数字上浮后消失*/
public final class EffectList {
    private Vector effects = new Vector();//每项 {x, y, 伤害, 颜色, 剩余帧数}

    public final void add(int x, int y, int damage, int colour) {
        this.effects.addElement(new int[] {x, y, damage, colour, 15});
    }

    /**
     * Ages every effect by one step and drops those that are done.
     */
    public final void update() {
        // Runs backwards so removing an entry does not skip the next one; over its 15 steps a
        // number rises 30 px.
        for (int index = this.effects.size() - 1; index >= 0; index--) {
            int[] effect = (int[]) this.effects.elementAt(index);
            effect[1] -= 2;
            effect[4]--;
            if (effect[4] <= 0) {
                this.effects.removeElementAt(index);
            }
        }
    }

    public final void draw() {
        for (int index = 0; index < this.effects.size(); index++) {
            int[] effect = (int[]) this.effects.elementAt(index);
            Engine.drawString(effect[3], "-" + effect[2], effect[0] - ScreenConfig.scrollOffset, effect[1], 17);
        }
    }

    public final void release() {
        this.effects.removeAllElements();
        this.effects = null;
    }
}
