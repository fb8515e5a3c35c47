/*
 * A full-screen canvas drives the whole game. A background thread repeatedly asks for a repaint,
 * waits for it to finish and then sleeps. paint() draws the active screen into an off-screen
 * buffer, which every screen reaches through ScreenConfig.graphics, and then copies that buffer to
 * the display. The active screen is chosen by ScreenConfig.screenState: a screen is built on the
 * first frame of its state, after the others are released, and is updated and drawn on later
 * frames. Key presses are stored in ScreenConfig.lastKey for the screens to read on the next
 * frame. hideNotify() swaps every frame for a resume prompt until keyPressed() sees -5.
 */
package entry;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AboutScreen;
import unnamed.Engine;
import unnamed.GameScreen;
import unnamed.HelpScreen;
import unnamed.IntroScreen;
import unnamed.OptionScreen;
import unnamed.PauseScreen;
import unnamed.PlayerData;
import unnamed.ScreenConfig;
import unnamed.SelectMenu;
import unnamed.SkillMenu;
import unnamed.StartScreen;
import unnamed.TextMetrics;
import unnamed.TitleScreen;

/**画布*/
final public class GameCanvas extends Canvas implements Runnable {
    /**
     * Runs the frame loop in run(); it is created in the constructor and started there last.
     */
    private Thread thread = null;
    /**
     * Off-screen image sized from ScreenConfig; paint() copies it to the display at the end of
     * every frame, including frames that threw.
     */
    private Image buffer = null;
    /**
     * Each screen field is null while its state is inactive; paint() treats null as the signal to
     * build that screen, and releaseScreens() sets the fields back to null.
     */
    private IntroScreen intro = null;
    private TitleScreen title = null;
    private StartScreen start = null;
    private GameScreen game = null;
    private SkillMenu gameMenu = null;
    private SelectMenu select = null;
    private OptionScreen option = null;
    private PauseScreen pause = null;
    private AboutScreen about = null;
    private HelpScreen help = null;
    /**
     * run() reaches repaint() and serviceRepaints() through this static, which the constructor
     * sets before starting the thread.
     */
    private static GameCanvas instance = null;
    public Engine engine = null;
    /**
     * Shared by every state that shows loading text. It counts 1, 2, 3, 4 and then 5 on the fifth
     * loading frame, when the screen is built and the counter goes back to 0 for the next state.
     */
    private int loadCounter = 0;//载入计数器
    public PlayerData playerData = null;
    /**
     * Static, yet assigned from the constructor, so it holds the midlet of the most recently built
     * canvas.
     */
    public static FrameMidlet midlet = null;
    /**
     * 0 means running. hideNotify() sets it to 1, and only a -5 press in keyPressed() sets it back
     * to 0.
     */
    private int paused = 0;//是否暂停

    /**
     * The order matters here. ScreenConfig.init must run before the buffer is created, since it
     * sets screenWidth and screenHeight. The thread is started last, because run() uses instance
     * and paint() uses buffer, playerData and engine.
     */
    public GameCanvas(FrameMidlet midlet) {
        setFullScreenMode(true);//全屏
        TextMetrics.getInstance().measure("abc");
        thread = new Thread(this);
        instance = this;
        this.midlet = midlet;
        ScreenConfig.init();//屏幕参数
        buffer = Image.createImage(ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        // Every screen draws into the buffer through this shared Graphics; paint() sets the font
        // on it on the first frame.
        ScreenConfig.graphics = buffer.getGraphics();
        playerData = new PlayerData();//游戏数据
        engine = new Engine();
        // The engine's player is stopped as soon as the engine exists, before any screen starts
        // its own music.
        engine.player.stop();
        thread.start();
    }

    /**主方法*/
    public final void paint(Graphics graphics) {
        // The font is created on the first paint only and kept in ScreenConfig.font, so later
        // frames skip this step.
        if (ScreenConfig.font == null) {
            ScreenConfig.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            ScreenConfig.graphics.setFont(ScreenConfig.font);
        }
        // A screen that throws is caught and printed here, so the buffer is still shown and the
        // run loop keeps going.
        try {
            if (paused == 0) {//未暂停
                // A state change made during a frame takes effect on the next frame, when the new
                // state's screen field is found null and the screen is built.
                switch (ScreenConfig.screenState) {//状态选择
                    // 标题画面
                    case ScreenConfig.STATE_TITLE:
                        // The title is built at once, with no loading frames. Nothing is drawn on
                        // the frame that builds it.
                        if (title == null) {
                            releaseScreens();
                            title = new TitleScreen(this);
                        } else {
                            title.update();
                            title.draw();
                        }
                        break;

                    // 引导画面
                    case ScreenConfig.STATE_INTRO:
                        if (intro == null) {
                            releaseScreens();
                            intro = new IntroScreen(this);
                        } else {
                            // -5 skips the intro and goes to the main menu.
                            if (ScreenConfig.lastKey == -5) {
                                ScreenConfig.screenState = ScreenConfig.STATE_START;
                            }
                            // lastKey is cleared before update(), so the intro's update sees 0 on
                            // this frame. The pause, settings, about and help states follow the
                            // same order.
                            ScreenConfig.lastKey = 0;
                            intro.update();
                        }
                        break;

                    // 主菜单画面
                    case ScreenConfig.STATE_START:
                        if (start == null) {
                            releaseScreens();
                            Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                            Engine.drawString(16777215, "加载中", ScreenConfig.centerX, ScreenConfig.centerY + 5, 17);
                            // Loading text is drawn on five frames before StartScreen exists. The
                            // same five-frame pattern builds the game, select, settings, pause,
                            // about and help screens.
                            if (loadCounter < 5) {
                                loadCounter++;
                            }
                            if (loadCounter >= 5) {
                                start = new StartScreen(this);
                                loadCounter = 0;
                            }
                        } else {
                            // Any game or game menu still held is torn down here. The game's
                            // effects, actors and stage are freed before game.release().
                            if (game != null) {
                                if (game.effects != null) {
                                    game.effects.release();
                                }
                                game.effects = null;
                                if (game.actors != null) {
                                    game.actors.release();
                                }
                                game.actors = null;
                                if (game.stage != null) {
                                    game.stage.dispose();
                                }
                                game.stage = null;
                                game.release();
                                game = null;
                            }
                            if (gameMenu != null) {
                                gameMenu.release();
                                gameMenu = null;
                            }
                            // The menu is updated before it is drawn, so a state change made in
                            // update still shows this frame's menu image.
                            start.update();
                            start.draw();
                        }
                        break;

                    // 游戏画面
                    case ScreenConfig.STATE_GAME:
                        // Entering the game releases every other screen, including start and
                        // the game menu.
                        if (game == null) {
                            releaseScreens();
                            Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                            Engine.drawString(16777215, "加载中", ScreenConfig.centerX, ScreenConfig.centerY + 5, 17);
                            if (loadCounter < 5) {
                                loadCounter++;
                            }
                            if (loadCounter >= 5) {
                                game = new GameScreen(this);
                                loadCounter = 0;
                            }
                        } else {
                            // When play returns from the game menu, the overlay is dropped
                            // but the game keeps running.
                            if (gameMenu != null) {
                                gameMenu.release();
                                gameMenu = null;
                            }
                            game.update();
                            game.draw();
                        }
                        break;

                    // 释放后返回主菜单
                    case 1000:
                        // State 1000 has no ScreenConfig constant. Setting it releases every
                        // screen at once, and the main menu is then rebuilt with its own loading
                        // frames.
                        releaseScreens();
                        ScreenConfig.screenState = ScreenConfig.STATE_START;//主菜单
                        break;

                    // 游戏菜单界面
                    case ScreenConfig.STATE_GAME_MENU:
                        // This state does not call releaseScreens(). The game must still be held,
                        // because each frame draws it behind the game menu.
                        if (gameMenu == null) {
                            // The menu is built without releaseScreens() and without loading
                            // frames. On this frame nothing is drawn, so the buffer still holds
                            // the last game frame.
                            gameMenu = new SkillMenu(this);
                        } else {
                            // Input is handled first. The game is then drawn without update(), so
                            // it stands still behind the menu, and the menu is drawn on top.
                            gameMenu.handleInput();//处理输入
                            game.draw();//渲染
                            gameMenu.render();
                        }
                        break;

                    // 关卡选择画面
                    case ScreenConfig.STATE_SELECT:
                        if (select == null) {
                            releaseScreens();
                            Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                            Engine.drawString(16777215, "加载中", ScreenConfig.centerX, ScreenConfig.centerY + 5, 17);
                            if (loadCounter < 5) {
                                loadCounter++;
                            }
                            if (loadCounter >= 5) {
                                select = new SelectMenu(this);
                                loadCounter = 0;
                            }
                        } else {
                            // SelectMenu reads and clears lastKey itself, so this state does not
                            // clear it here.
                            select.handleInput();
                            select.draw();
                        }
                        break;

                    // 设置画面
                    case ScreenConfig.STATE_SETTINGS:
                        if (option == null) {
                            releaseScreens();
                            Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                            Engine.drawString(16777215, "加载中", ScreenConfig.centerX, ScreenConfig.centerY + 5, 17);
                            if (loadCounter < 5) {
                                loadCounter++;
                            }
                            if (loadCounter >= 5) {
                                option = new OptionScreen(this);
                                loadCounter = 0;
                            }
                        } else {
                            // # jumps from settings to the about page.
                            if (ScreenConfig.lastKey == KEY_POUND) {
                                ScreenConfig.screenState = ScreenConfig.STATE_ABOUT;//关于
                            }
                            ScreenConfig.lastKey = 0;
                            option.update();
                        }
                        break;

                    // 暂停画面
                    case ScreenConfig.STATE_PAUSE:
                        // Entering pause runs releaseScreens(), so the running game and its parts
                        // are freed before PauseScreen is built.
                        if (pause == null) {
                            releaseScreens();
                            Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                            Engine.drawString(16777215, "加载中", ScreenConfig.centerX, ScreenConfig.centerY + 5, 17);
                            if (loadCounter < 5) {
                                loadCounter++;
                            }
                            if (loadCounter >= 5) {
                                pause = new PauseScreen(this);
                                loadCounter = 0;
                            }
                        } else {
                            // # leaves the pause screen for level selection.
                            if (ScreenConfig.lastKey == KEY_POUND) {
                                ScreenConfig.screenState = ScreenConfig.STATE_SELECT;//选择
                            }
                            ScreenConfig.lastKey = 0;
                            pause.update();
                        }
                        break;

                    // 关于画面
                    case ScreenConfig.STATE_ABOUT:
                        if (about == null) {
                            releaseScreens();
                            Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                            Engine.drawString(16777215, "加载中", ScreenConfig.centerX, ScreenConfig.centerY + 5, 17);
                            if (loadCounter < 5) {
                                loadCounter++;
                            }
                            if (loadCounter >= 5) {
                                about = new AboutScreen(this);
                                loadCounter = 0;
                            }
                        } else {
                            // # moves from the about page to help.
                            if (ScreenConfig.lastKey == KEY_POUND) {
                                ScreenConfig.screenState = ScreenConfig.STATE_HELP;//帮助
                            }
                            ScreenConfig.lastKey = 0;
                            about.update();
                        }
                        break;

                    // 帮助画面
                    case ScreenConfig.STATE_HELP:
                        if (help == null) {
                            releaseScreens();
                            Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                            Engine.drawString(16777215, "加载中", ScreenConfig.centerX, ScreenConfig.centerY + 5, 17);
                            if (loadCounter < 5) {
                                loadCounter++;
                            }
                            if (loadCounter >= 5) {
                                help = new HelpScreen(this);
                                loadCounter = 0;
                            }
                        } else {
                            // # moves from help to level selection.
                            if (ScreenConfig.lastKey == KEY_POUND) {
                                ScreenConfig.screenState = ScreenConfig.STATE_SELECT;//选择
                            }
                            ScreenConfig.lastKey = 0;
                            help.update();
                        }
                        break;
                    // An unknown state draws nothing new, so the buffer's previous content is
                    // shown again.
                    default: {

                    }
                }
            } else {
                //暂停
                Engine.fillRect(0, 0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                Engine.drawString(16777215, "按确认键继续", ScreenConfig.centerX, ScreenConfig.centerY - TextMetrics.getInstance().getHeight() / 2, 17);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //显示到画布的上下文图像，锚点为左上角
        graphics.drawImage(buffer, 0, 0, 0);
    }

    /**
     * Frame timing is set only by ScreenConfig.frameInterval plus the time paint() takes. The
     * default of 5 gives a sleep of 5 ms per frame.
     */
    public final void run() {
        while (true) {
            try {
                // serviceRepaints() blocks until paint() returns, so frames never overlap. The
                // loop then sleeps for frameInterval milliseconds. The outer loop restarts after
                // any exception, so the thread never ends.
                while (true) {
                    //请求重绘
                    instance.repaint();
                    //等待重绘完成
                    instance.serviceRepaints();
                    //延时
                    Thread.sleep(ScreenConfig.frameInterval);
                }
            } catch (Exception e) {
                // The error is printed and the outer loop starts a new inner loop right away.
                e.printStackTrace();
            }
        }
    }


    /*按键*/
    public final void keyPressed(int keyCode) {
        // While running, a key goes to the game only when a game is built and the state is
        // STATE_GAME. In every running case the key is also stored in lastKey for the screens.
        if (paused == 0) {
            if ((game != null) && (ScreenConfig.screenState == ScreenConfig.STATE_GAME)) {
                game.keyPressed(keyCode);
            }
            ScreenConfig.lastKey = keyCode;
        } else {
            // While paused, only -5 resumes. Other keys are dropped and are not stored in lastKey.
            if (keyCode == -5) {
                paused = 0;
                // lastKey is cleared so the resume key does not also act on the screen on the next
                // frame.
                ScreenConfig.lastKey = 0;
                // On resume, game, pause and about states restart 1.mid and all other states
                // restart 0.mid. Volume 4 gives a level of 80.
                if ((ScreenConfig.screenState != ScreenConfig.STATE_GAME) && (ScreenConfig.screenState != ScreenConfig.STATE_PAUSE)
                        && (ScreenConfig.screenState != ScreenConfig.STATE_ABOUT)) {
                    engine.play("/audio/0.mid", "audio/midi", ScreenConfig.volume * 20);
                } else {
                    engine.play("/audio/1.mid", "audio/midi", ScreenConfig.volume * 20);
                }
            }
        }
    }

    /**
     * Releases go only to the game, are never stored in lastKey, and still reach the game while
     * paused.
     */
    public final void keyReleased(int keyCode) {
        if ((game != null) && (ScreenConfig.screenState == ScreenConfig.STATE_GAME)) {
            game.keyReleased(keyCode);
        }
    }

    /**
     * Frees each built screen and nulls its field so paint() will rebuild it. The game's effects,
     * actors and stage, and the panels of pause and about, are freed here before that screen's own
     * release(). With nothing built, only System.gc() runs.
     */
    private void releaseScreens() {

        if (title != null) {
            title.release();
            title = null;
        }

        if (intro != null) {
            intro.release();
            intro = null;
        }

        if (start != null) {
            start.release();
            start = null;
        }

        if (game != null) {
            if (game.effects != null) {
                game.effects.release();
            }
            game.effects = null;
            if (game.actors != null) {
                game.actors.release();
            }
            game.actors = null;
            if (game.stage != null) {
                game.stage.dispose();
            }
            game.stage = null;
            game.release();
            game = null;
        }

        if (gameMenu != null) {
            gameMenu.release();
            gameMenu = null;
        }

        if (select != null) {
            select.release();
            select = null;
        }

        if (option != null) {
            option.release();
            option = null;
        }

        if (pause != null) {
            if (pause.panel != null) {
                pause.panel.dispose();
            }
            pause.panel = null;
            pause.release();
            pause = null;
        }

        if (about != null) {
            if (about.panel != null) {
                about.panel.dispose();
            }
            about.panel = null;
            about.release();
            about = null;
        }

        if (help != null) {
            help.release();
            help = null;
        }

        // Asks for a collection once all screen references are dropped, before the next screen
        // loads its images.
        System.gc();
    }

    /**
     * Called by the platform when the canvas leaves the display, and by FrameMidlet.pauseApp().
     * keyPressed() later restarts the music with engine.play() rather than resuming this player.
     */
    public final void hideNotify() {
        paused = 1;
        engine.player.pause();
    }
}
