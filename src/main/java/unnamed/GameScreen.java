/*
 * Runs one level's fight. The constructor builds the stage and actors for
 * PlayerData.selectedLevel, refills hp and mp and starts the music. Key presses only set walking,
 * jumping, attack and skill state, while update advances movement, monster moves and hits, and
 * effects by one step at most every 40 ms. It then leaves for the select screen on death or when
 * no monsters remain. Hits go through damage and kill, which write kills, experience, points and
 * levels straight into the shared PlayerData. draw paints everything using
 * ScreenConfig.scrollOffset.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import entry.GameCanvas;

/**游戏画面：一个关卡的战斗*/
public final class GameScreen {
    public Stage stage = null;
    public ActorList actors = null;
    public EffectList effects = null;
    private Engine engine = null;
    private PlayerData saveData = null;
    // Monster names and colours by type, the order of SkillMenu's tasks.
    private static final String[] NAMES = {"变种人", "吞噬者", "雄死亡之抓", "蛙人", "僵尸一", "僵尸二", "雌死亡之抓", "返祖鸟", "超级变种人"};
    private static final int[] COLOURS = {3381555, 10053171, 13395456, 3368652, 8421504, 6723942, 16737894, 13421568, 10027212};
    // Skills 1-4: mp cost and reach in pixels on either side.
    private static final int[] SKILL_COSTS = {5, 10, 15, 20};
    private static final int[] SKILL_REACHES = {60, 90, 120, 240};
    private int walk = 0;//-1 左，1 右，0 停
    private boolean running = false;//跑动
    private int jumpDirection = 0;//斜跳方向
    /**
     * Holds the raw key code, so -4 followed by the 6 key does not count as a repeat press;
     * keyReleased stops walking only for this key.
     */
    private int lastWalkKey = 0;
    private long lastWalkTime = 0;
    private int combo = 0;//连击数 1-3
    private long lastAttackTime = 0;
    /**
     * Counts down one per update step while draw shows the attack bar: 4 steps, or 160 ms at 40 ms
     * a step.
     */
    private int attackTimer = 0;//攻击动作剩余帧数
    private int skillTimer = 0;//技能效果剩余帧数
    private int skillReach = 0;
    /**
     * Starts at 0, so the first update always takes a step.
     */
    private long lastStep = 0;//上一步的时间

    public GameScreen(GameCanvas canvas) {
        engine = canvas.engine;
        saveData = canvas.playerData;
        this.stage = new Stage(this.saveData.selectedLevel);
        this.actors = new ActorList(this.saveData.selectedLevel, this.stage);
        this.effects = new EffectList();
        // Every level starts with full hp and mp.
        this.saveData.hp = this.saveData.maxHp;
        this.saveData.mp = this.saveData.maxMp;
        // Resets the view to the left edge, where the player starts at x 40.
        ScreenConfig.scrollOffset = 0;
        engine.play("/audio/1.mid", "audio/midi", ScreenConfig.volume * 20);
    }

    /**
     * Each case only sets state or acts at once; movement itself happens in update. Keys 7, 8, 9
     * and 0 pass the current bonus0 to bonus3 as the skill's damage.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -3:
            case Canvas.KEY_NUM4:
                this.startWalk(-1, keyCode);
                break;
            case -4:
            case Canvas.KEY_NUM6:
                this.startWalk(1, keyCode);
                break;
            case -1:
            case Canvas.KEY_NUM2:
                this.jump(0);
                break;
            case Canvas.KEY_NUM1:
                this.jump(-1);
                break;
            case Canvas.KEY_NUM3:
                this.jump(1);
                break;
            case -5:
            case Canvas.KEY_NUM5:
                this.attack();
                break;
            case Canvas.KEY_NUM7:
                this.useSkill(0, this.saveData.bonus0);
                break;
            case Canvas.KEY_NUM8:
                this.useSkill(1, this.saveData.bonus1);
                break;
            case Canvas.KEY_NUM9:
                this.useSkill(2, this.saveData.bonus2);
                break;
            case Canvas.KEY_NUM0:
                this.useSkill(3, this.saveData.bonus3);
                break;
        }
    }

    public final void keyReleased(int keyCode) {
        // Releasing an earlier direction key after a newer one was pressed leaves the walk going.
        if (keyCode == this.lastWalkKey) {
            this.walk = 0;
        }
    }

    /**
     * The same direction pressed again within 300 ms runs.
     */
    private void startWalk(int direction, int keyCode) {
        long now = System.currentTimeMillis();
        // For example, pressing 6 at 1000 ms and again at 1250 ms sets running, so the player
        // moves 8 px a step instead of 4; a press of the other direction key clears it.
        this.running = (keyCode == this.lastWalkKey) && (now - this.lastWalkTime <= 300);
        this.walk = direction;
        this.actors.player.facing = direction;
        this.lastWalkKey = keyCode;
        this.lastWalkTime = now;
    }

    private void jump(int direction) {
        Actor player = this.actors.player;
        // A jump can start only from the ground, so there is no double jump. With vy -12 and
        // gravity 2 a step, the player rises 30 px and lands after 11 steps.
        if (player.y == this.stage.groundY) {
            player.vy = -12;
            this.jumpDirection = direction;
            if (direction != 0) {
                player.facing = direction;
            }
        }
    }

    /**
     * Hits the nearest monster within 36 px in front; the third of three presses, each within
     * 500 ms of the last, hits twice as hard.
     */
    private void attack() {
        long now = System.currentTimeMillis();
        // Presses at 0, 300 and 700 ms give combo 1, 2 and 3. A fourth press within 500 ms finds
        // combo already 3 and starts again at 1.
        this.combo = ((now - this.lastAttackTime <= 500) && (this.combo < 3)) ? this.combo + 1 : 1;
        this.lastAttackTime = now;
        this.attackTimer = 4;
        Actor player = this.actors.player;
        Actor target = null;
        for (int index = 0; index < this.actors.monsters.size(); index++) {
            Actor monster = this.actors.monster(index);
            // Positive means in front of the player. Facing right at x 100, a monster at 130 is 30
            // ahead and can be hit, while one at 140 is out of reach.
            int ahead = (monster.x - player.x) * player.facing;
            if ((ahead >= 0) && (ahead <= 36) && (Math.abs(monster.y - player.y) < 30)
                    && ((target == null) || (ahead < (target.x - player.x) * player.facing))) {
                target = monster;
            }
        }
        if (target != null) {
            // At playerLevel 1 a hit does 10, and the third hit of a combo does 20.
            int damage = 5 + 5 * this.saveData.playerLevel;
            this.damage(target, this.combo == 3 ? 2 * damage : damage);
        }
    }

    /**
     * Costs the skill's mp and hits every monster within its reach for its bonus.
     */
    private void useSkill(int skill, int bonus) {
        if (this.saveData.mp < SKILL_COSTS[skill]) {
            return;
        }
        this.saveData.mp -= SKILL_COSTS[skill];
        this.skillTimer = 5;
        this.skillReach = SKILL_REACHES[skill];
        // Runs backwards because damage may remove the monster at this index.
        for (int index = this.actors.monsters.size() - 1; index >= 0; index--) {
            Actor monster = this.actors.monster(index);
            // The reach counts on both sides and ignores height, unlike the attack's 30 px check.
            if (Math.abs(monster.x - this.actors.player.x) <= this.skillReach) {
                this.damage(monster, bonus);
            }
        }
    }

    private void damage(Actor monster, int amount) {
        monster.hp -= amount;
        // The number starts 50 px above the monster's feet.
        this.effects.add(monster.x, monster.y - 50, amount, 16777215);
        if (monster.hp <= 0) {
            // The monster is removed as soon as its hp reaches 0 or below, before the kill is
            // counted.
            this.actors.monsters.removeElement(monster);
            this.kill(monster.type, monster.reward);
        }
    }

    /**
     * A kill counts for its task, whose completion pays a tenth of this level's experience, and
     * gives its reward as experience and points; enough experience raises the level.
     */
    private void kill(int type, int reward) {
        this.saveData.taskProgress[type]++;
        // The check is for equality, so the task bonus is paid only on the kill that reaches the
        // count. Progress is kept in PlayerData across levels, so later kills of that type pay no
        // further bonus. At playerLevel 2 the bonus is 200 / 10 = 20.
        if (this.saveData.taskProgress[type] == ActorList.taskCount(type)) {
            this.saveData.experience += this.saveData.experienceNeeded[this.saveData.playerLevel] / 10;
        }
        this.saveData.experience += reward;
        this.saveData.points += reward;
        // Experience 95 plus a reward of 15 gives 110, which meets the 100 needed at level 1. The
        // player reaches level 2 with 10 left over, and max hp and mp grow by 20 and 10. Levelling
        // stops at the last index of experienceNeeded.
        while ((this.saveData.playerLevel < this.saveData.experienceNeeded.length - 1) && (this.saveData.experience >= this.saveData.experienceNeeded[this.saveData.playerLevel])) {
            this.saveData.experience -= this.saveData.experienceNeeded[this.saveData.playerLevel];
            this.saveData.playerLevel++;
            this.saveData.maxHp += 20;
            this.saveData.maxMp += 10;
        }
    }

    public final void update() {
        // Soft keys come through lastKey: -6 opens the game menu, -7 pauses.
        if (ScreenConfig.lastKey == -6) {
            engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
            ScreenConfig.screenState = ScreenConfig.STATE_GAME_MENU;
        } else if (ScreenConfig.lastKey == -7) {
            ScreenConfig.screenState = ScreenConfig.STATE_PAUSE;
        }
        // Clearing lastKey every frame makes each soft key act only once.
        ScreenConfig.lastKey = 0;
        // The fight moves one step every 40 ms, however often frames come.
        long now = System.currentTimeMillis();
        if (now - this.lastStep < 40) {
            return;
        }
        // lastStep takes the current time, so a slow frame still gives just one step and missed
        // steps are not caught up.
        this.lastStep = now;

        Actor player = this.actors.player;
        int speed = this.running ? 8 : 4;
        // A diagonal jump moves 6 px a step while airborne and ignores walking, but a straight
        // jump still lets the walk keys steer in the air.
        if (player.y < this.stage.groundY && this.jumpDirection != 0) {
            player.x += this.jumpDirection * 6;
        } else {
            player.x += this.walk * speed;
        }
        // Keeps the player 10 px inside each edge of the stage.
        player.x = Math.max(10, Math.min(this.stage.width - 10, player.x));
        // Gravity is added every step, even on the ground; the landing check below puts the player
        // back on the ground and clears vy.
        player.vy += 2;
        player.y += player.vy;
        if (player.y >= this.stage.groundY) {
            player.y = this.stage.groundY;
            player.vy = 0;
            this.jumpDirection = 0;
        }
        // This centres the player while keeping the view inside the stage, which is three screens
        // wide. With a 240 px screen and centerX 120, a player at x 500 gives offset 380, and the
        // offset ranges from 0 to 480.
        ScreenConfig.scrollOffset = Math.max(0, Math.min(this.stage.width - ScreenConfig.screenWidth, player.x - ScreenConfig.centerX));

        // Monsters in sight walk to the player and hit when in reach, with 25 steps between hits.
        for (int index = 0; index < this.actors.monsters.size(); index++) {
            Actor monster = this.actors.monster(index);
            int distance = player.x - monster.x;
            // A monster exactly on the player's x faces right.
            monster.facing = distance < 0 ? -1 : 1;
            if (monster.cooldown > 0) {
                monster.cooldown--;
            }
            // Beyond 24 px a monster walks 2 px a step toward the player, but only while closer
            // than a screen width. Within 24 px it attacks instead of moving.
            if (Math.abs(distance) > 24) {
                if (Math.abs(distance) < ScreenConfig.screenWidth) {
                    monster.x += 2 * monster.facing;
                }
            } else if ((monster.cooldown == 0) && (Math.abs(player.y - monster.y) < 30)) {
                // hp is floored at 0.
                this.saveData.hp = Math.max(0, this.saveData.hp - monster.hit);
                this.effects.add(player.x, player.y - 50, monster.hit, 16711680);
                // A gap of 25 steps is about one second between hits from the same monster.
                monster.cooldown = 25;
            }
        }
        this.effects.update();
        if (this.attackTimer > 0) {
            this.attackTimer--;
        }
        if (this.skillTimer > 0) {
            this.skillTimer--;
        }

        // Death is checked first and leaves without unlocking anything. Clearing level 3 raises
        // unlockedLevels to at least 5, capped at 12, and never lowers it.
        if (this.saveData.hp <= 0) {
            ScreenConfig.screenState = ScreenConfig.STATE_SELECT;
        } else if (this.actors.monsters.isEmpty()) {
            // Clearing a level opens the next one.
            this.saveData.unlockedLevels = Math.max(this.saveData.unlockedLevels, Math.min(12, this.saveData.selectedLevel + 2));
            ScreenConfig.screenState = ScreenConfig.STATE_SELECT;
        }
    }

    public final void draw() {
        int scroll = ScreenConfig.scrollOffset;
        // The text height places each monster's name just above its body.
        int height = TextMetrics.getInstance().getHeight();
        this.stage.draw();
        for (int index = 0; index < this.actors.monsters.size(); index++) {
            Actor monster = this.actors.monster(index);
            // The body is 20 by 28 px, centred on x with its feet at y.
            Engine.fillRect(COLOURS[monster.type], monster.x - 10 - scroll, monster.y - 28, 20, 28);
            Engine.drawString(16777215, NAMES[monster.type], monster.x - scroll, monster.y - 28 - height, 17);
        }
        Actor player = this.actors.player;
        Engine.fillRect(3381759, player.x - 8 - scroll, player.y - 32, 16, 32);
        if (this.attackTimer > 0) {
            // The bar is 36 px long on the facing side, the same length as the attack's reach.
            Engine.fillRect(16776960, player.facing > 0 ? player.x + 8 - scroll : player.x - 44 - scroll, player.y - 22, 36, 4);
        }
        if (this.skillTimer > 0) {
            // The bar spans the skill's reach on both sides of the player.
            Engine.fillRect(6737151, player.x - this.skillReach - scroll, player.y - 4, 2 * this.skillReach, 4);
        }
        this.effects.draw();
        // hp and mp bars
        Engine.fillRect(4210752, 5, 5, 100, 6);
        // The bar widths scale to 100 px with integer division: hp 50 out of 120 gives 41 px.
        Engine.fillRect(16711680, 5, 5, 100 * this.saveData.hp / this.saveData.maxHp, 6);
        Engine.fillRect(4210752, 5, 14, 100, 6);
        Engine.fillRect(255, 5, 14, 100 * this.saveData.mp / this.saveData.maxMp, 6);
    }

    /**
     * Clearing lastKey keeps a key pressed during the fight from acting on the next screen.
     */
    public final void release() {
        engine.player.stop();
        engine = null;
        saveData = null;
        ScreenConfig.lastKey = 0;
    }
}
