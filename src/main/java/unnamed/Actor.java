package unnamed;

/**角色：玩家或怪物*/
public final class Actor {
    public int type = -1;//-1 玩家，0-8 怪物种类，即任务序号
    public int x = 0;//脚下中点
    public int y = 0;
    public int vy = 0;//纵向速度
    public int facing = 1;//1 向右，-1 向左
    public int hp = 0;
    public int hit = 0;//每次攻击伤害
    public int reward = 0;//击杀所得经验和点数
    public int cooldown = 0;//距下次攻击的帧数

    public Actor(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
