package unnamed;

import java.util.Vector;

/**关卡中的角色：玩家和怪物*/
public final class ActorList {
    public Actor player = null;
    public Vector monsters = null;

    /**
     * The level's monsters are of type level % 9, as many as that type's task counts, spread
     * over the level, stronger with each level.
     */
    public ActorList(int level, Stage stage) {
        this.player = new Actor(-1, 40, stage.groundY);
        this.monsters = new Vector();
        int type = level % 9;
        int count = taskCount(type);
        for (int index = 0; index < count; index++) {
            Actor monster = new Actor(type, stage.width - 40 - index * (stage.width - 240) / count, stage.groundY);
            monster.facing = -1;
            monster.hp = 20 + 15 * level;
            monster.hit = 3 + 2 * level;
            monster.reward = 10 + 5 * level;
            this.monsters.addElement(monster);
        }
    }

    /**
     * Kills a task of this type asks for: one 雌死亡之抓 or 超级变种人, five of the others.
     */
    public static int taskCount(int type) {
        return ((type == 6) || (type == 8)) ? 1 : 5;
    }

    public final Actor monster(int index) {
        return (Actor) this.monsters.elementAt(index);
    }

    public final void release() {
        this.monsters.removeAllElements();
        this.monsters = null;
        this.player = null;
    }
}
