package unnamed;

/**玩家数据：关卡、属性、技能和任务*/
public final class PlayerData {
    public int selectedLevel = 0;//选中关卡
    public int unlockedLevels = 1;//已开启关卡数
    public int hp = 100;
    public int maxHp = 100;
    public int mp = 50;
    public int maxMp = 50;
    public int experience = 0;//经验
    public int playerLevel = 1;//等级
    /**
     * The experience each level needs, indexed by playerLevel; the last level is the highest.
     */
    public int[] experienceNeeded = {0, 100, 200, 350, 550, 800, 1100, 1450, 1850, 2300, 2800, 3400, 4100};
    public int points = 0;//技能点
    public int[] skillLevels = new int[4];
    // SkillMenu.skillBonuses at level 0
    public int bonus0 = 5;
    public int bonus1 = 10;
    public int bonus2 = 20;
    public int bonus3 = 30;
    public int[] taskProgress = new int[9];//任务击杀数

    /**
     * Restores the saved game, if there is one.
     */
    public PlayerData() {
        Engine.loadGame(this);
    }
}
