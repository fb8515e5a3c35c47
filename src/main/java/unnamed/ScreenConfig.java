package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 配置参数
public final class ScreenConfig {
  /**
   * Milliseconds the frame thread sleeps between repaints. The value is also saved on exit.
   */
  public static int frameInterval = 5;//间隔

    // 屏幕和渲染参数
    public static Graphics graphics = null;//绘图对象
    public static Font font = null;//字体
    public static int screenWidth;//屏幕宽度
    public static int screenHeight;//屏幕高度
    public static int centerX;//中心坐标
    public static int centerY;

    // 游戏状态
    public static final int STATE_TITLE = 0;//标题
    public static final int STATE_INTRO = 1;//简介
    public static final int STATE_START = 2;//开始
    public static final int STATE_SELECT = 3;//选择
    public static final int STATE_SETTINGS = 4;//设置
    public static final int STATE_PAUSE = 5;//暂停
    public static final int STATE_ABOUT = 6;//关于
    public static final int STATE_HELP = 7;//帮助
    /**
     * States 8 and 9 are unused, and 1000 means release everything and return to the start menu.
     */
    public static final int STATE_GAME = 10;//游戏
    public static final int STATE_GAME_MENU = 11;//游戏菜单
    
    public static int screenState = STATE_TITLE;//状态
    public static int lastKey = 0;//最后按下的按键

    // 游戏进度参数
    public static boolean isReady = false;//是否准备完成
    public static int tickCount = 0;//计时
    public static int scrollOffset = 0;//滚动偏移
    public static int score = 0;//分数

    /**
     * Multiplied by 20 for playback, so 4 gives 80.
     */
    public static int volume = 4;//音量

    /**
     * The screen size is fixed at 240×320 rather than read from the device, so the centre is (120,
     * 160).
     */
    public static void init() {
        screenWidth = 240;
        screenHeight = 320;
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
    }
}
