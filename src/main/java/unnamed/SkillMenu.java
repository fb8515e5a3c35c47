/*
 * Runs a menu of four pages that slide sideways: a game menu (resume, save, settings, help, back
 * to the start screen), skill upgrades, player attributes and a task list, plus page 100, which
 * shows a not-enough-points message. The host calls handleInput to act on ScreenConfig.lastKey and
 * render to draw the pages side by side; the fields page, state, option, subCursor, skillIndex,
 * taskIndex and slideState keep the menu's position between those calls. A page switch sets
 * slideState, and render then moves scrollX 40 pixels per call until the chosen page is centred;
 * keys pressed during the slide are dropped. Upgrades spend playerData.points by upgradeCosts and
 * copy skillBonuses entries into the player's bonus fields, and the menu is left by writing
 * ScreenConfig.screenState. release drops the images, tables, engine and player data, so the
 * object cannot be drawn after it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import entry.GameCanvas;

public final class SkillMenu {

	/**
	 * Used to start music when the menu closes, to save the game and to stop its player when music
	 * is turned off.
	 */
	private Engine engine = null;
	/**
	 * Page 100 is entered only from page 1, when an upgrade is confirmed without enough points.
	 */
	private int page = 0;// 0:游戏菜单 1：技能 2：属性 3：任务 100：点数不足
	/**
	 * state becomes non-zero only while page is 0 and no slide is running, and canSwitchPage then
	 * blocks page changes. scrollX is therefore 0 whenever state is non-zero.
	 */
	private int state = 0;// 0:查看界面 1：保存成功 2:保存失败
							// 3：设置部分选项 4：操作说明部分选项 5:回到主菜单确认
	private int option = 0;// 选项
	private Image[] frameImages = null;// 边框和按钮图片数组
	private Image[] itemImages = null;// 菜单选项图片
	private Image cursorImage = null;// 选项光标
	private Image[] setUpImages = null;// 设置部分图片
	private Image[] labelImages = null;// 技能页标签
	private Image[] valueImages = null;// 属性字图片
	private Image[] digitImages = null;// 数字
	private PlayerData playerData = null;// 引入玩家属性
	/**
	 * Horizontal offset added to every page's x. At rest it is -(page * (frame width + centerX)),
	 * so page 0 rests at 0.
	 */
	private int scrollX = 0;
	/**
	 * Selected skill row on page 1, 0 to 3 with wrap-around; it also picks the upgradeCosts entry
	 * drawn beside the points.
	 */
	private int skillIndex = 0;
	private int slideState = 0;// 0:不滚动 1：向右滚动 2：向左滚动
	private Image pointsImage = null;
	private Image arrowImage = null;
	/**
	 * The cost to raise a skill from level n is upgradeCosts[n]. There are 12 entries.
	 */
	private int[] upgradeCosts = { 20, 50, 100, 150, 200, 250, 300, 350, 400,
			450, 500, 550 };// 升级所需点数
	/**
	 * Stays at its last value when the settings popup is closed and reopened, because only the
	 * vertical keys in state 3 change it.
	 */
	private int subCursor = 0;// 设置部分光标
	/**
	 * One row per skill, indexed by skill level (11 entries per row). handleInput copies the entry
	 * for the new level into playerData.bonus0 to bonus3, and the attribute page reads the same
	 * table.
	 */
	private int[][] skillBonuses = { { 5, 10, 20, 30, 40, 50, 60, 70, 80, 90,
			100 }, { 10, 20, 35, 50, 65, 80, 95, 110, 135, 150, 180 },
			{ 20, 30, 50, 70, 90, 110, 130, 150, 170, 190, 210 },
			{ 30, 40, 65, 90, 115, 140, 165, 190, 215, 240, 270 } };
	/**
	 * Counter for the blinking page arrows. render adds one per page drawn, so four per call, and
	 * resets it after it passes 32.
	 */
	private int blinkTimer = 0;
	/**
	 * Task shown on page 3, 0 to 8, matching the nine entries built in drawTasks.
	 */
	private int taskIndex = 0;
	/** The story (its first six lines) and the controls, also shown by the intro and help pages. */
	public static final String[] helpLines = { "在即将结束的核冬天，天空中的", "辐射云即将消失，为了在高强度",
						"光线辐射下可以存活，主角将向", "盘居在旧时代城市中的超级进化",
						"体辐射龙发起挑战，希望可以取", "得对方的强大能力。 ", "操作说明:",
						"移动:左右（4、6）；", "跑动:左左|右右(44|66)；",
						"上跳:上（2）；", "斜跳:1、3；", "连续打击:5，5，5；",
						"技能1:7；", "技能2:8；", "技能3:9；", "技能4:0；",
						"左软键:确定、菜单；", "右软键:返回" };

	/**
	 * Takes the canvas's engine and player data and loads every image at once.
	 */
	public SkillMenu(GameCanvas canvas) {
		this.engine = canvas.engine;
		this.playerData = canvas.playerData;
		// The images must be loaded before render runs, because render reads their sizes with no
		// null checks.
		this.loadImages();

	}

	/**
	 * Fills every image array with a fixed size. render and handleInput index these arrays
	 * directly, so a size change here must match their indexes (for example, itemImages.length
	 * sets how far option wraps).
	 */
	private void loadImages() {
		// Slot use in render: 0 page frame, 1 title triangle, 2 skill cell, 3 to 11 page numbers,
		// 12 and 13 blinking arrows, 14 button backing, 15 confirm text, 16 return text.
		this.frameImages = new Image[17];
		this.frameImages[0] = Engine.loadImage("/image/mainMenu/12.png");// 框架
		this.frameImages[1] = Engine.loadImage("/image/mainMenu/0.png");// 上三角
		this.frameImages[2] = Engine.loadImage("/image/gameMenu/0.png");// 技能格子
		// Slot i loads gameMenu/(i - 2).png, so slots 3 to 11 hold files 1 to 9.
		for (int i = 3; i < 12; i++) {
			this.frameImages[i] = Engine
					.loadImage(new StringBuffer().append("/image/gameMenu/").append(
							i - 2).append(".png").toString());
		}// 3-11：数字1-9
		this.frameImages[12] = Engine.loadImage("/image/gameMenu/31.png");// 箭头<
		this.frameImages[13] = Engine.loadImage("/image/gameMenu/32.png");// 箭头>
		this.frameImages[14] = Engine.loadImage("/image/mainMenu/11.png");// 菜单字底框
		this.frameImages[15] = Engine.loadImage("/image/mainMenu/2.png");// 确定字
		this.frameImages[16] = Engine.loadImage("/image/mainMenu/3.png");// 返回菜单字

		// The five items are drawn top to bottom in the same order as option, and option 0 to 4
		// maps to resume, save, settings, help and back to the start screen in handleInput.
		this.itemImages = new Image[5];
		for (int i = 0; i < this.itemImages.length; i++) {
			// Item i loads gameMenu/(i + 5).png.
			this.itemImages[i] = Engine.loadImage(new StringBuffer().append(
					"/image/gameMenu/").append(i + 5).append(".png").toString());
		}

		this.cursorImage = Engine.loadImage("/image/gameMenu/10.png");// 选项光标

		// In the settings popup, render uses slot 0 as the frame-interval label, 1 as the strip of
		// frame-interval choices, 2 as the music label, 3 as the strip of volume choices, and 4
		// and 5 as the left and right arrows.
		this.setUpImages = new Image[6];
		for (int i = 0; i < this.setUpImages.length; i++) {
			this.setUpImages[i] = Engine.loadImage(new StringBuffer().append(
					"/image/mainMenu/setUp/").append(i).append(".png")
					.toString());
		}
		// render draws slots 1 to 4 as the skill row labels. Slot 0 supplies a width for x offsets
		// and slot 3 the row height that spaces the rows.
		this.labelImages = new Image[5];
		for (int i = 0; i < this.labelImages.length; i++) {
			this.labelImages[i] = Engine.loadImage(new StringBuffer().append(
					"/image/gameMenu/").append(i + 11).append(".png")
					.toString());
		}
		// Slots 1 to 4 serve both as the text beside each skill row and as the skill names on the
		// attribute page. Slot 5 labels the points, and 0, 6, 9, 10 and 11 label the attribute
		// rows.
		this.valueImages = new Image[12];
		for (int i = 0; i < this.valueImages.length; i++) {
			this.valueImages[i] = Engine.loadImage(new StringBuffer().append(
					"/image/gameMenu/").append(i + 16).append(".png")
					.toString());
		}
		// Passed whole to Engine.drawNumber, which draws the numbers from these images.
		this.digitImages = new Image[11];
		for (int i = 0; i < this.digitImages.length; i++) {
			this.digitImages[i] = Engine.loadImage(new StringBuffer().append(
					"/image/number/").append(i).append(".png").toString());
		}
		this.pointsImage = Engine.loadImage("/image/gameMenu/28.png");
		this.arrowImage = Engine.loadImage("/image/gameMenu/33.png");
	}

	/**
	 * Acts on the single key code in ScreenConfig.lastKey and clears it at the end, so each press
	 * takes effect at most once, even if nothing uses it.
	 */
	public final void handleInput() {
		// Page switching only happens from the resting view of a normal page. Popups on page 0,
		// the not-enough-points page and a running slide all block it.
		if (canSwitchPage()) {
			switch (ScreenConfig.lastKey) {
			case -3:
			case Canvas.KEY_NUM4:
				if (page == 3)
					break;
				page++;
				// slideState is set here, before the per-page block below, so that block is
				// skipped this call. The key that changed page is therefore not also applied to
				// the new page. KEY_NUM4 moves to the next higher page; KEY_NUM6 moves
				// back. page stays within 0..3.
				slideState = 1;
				break;
			case -4:
			case Canvas.KEY_NUM6:
				if (page == 0)
					break;
				page--;
				slideState = 2;
				break;
			}
		}
		// Skipped while a slide is running, including the call that just started one, so keys are
		// not passed to a page that is still moving.
		if (slideState == 0) {
			switch (page) {
			case 0:
				switch (state) {
				case 0:
					switch (ScreenConfig.lastKey) {
					case -1:
					case Canvas.KEY_NUM2:
						// Up wraps from the first item to the last: option 0 becomes
						// itemImages.length - 1 = 4.
						if (option == 0) {
							option = itemImages.length - 1;
						} else
							option--;
						break;
					case -2:
					case Canvas.KEY_NUM8:
						if (option == itemImages.length - 1) {
							option = 0;
						} else
							option++;
						break;
					case -5:
					case -6:
					case Canvas.KEY_NUM5:
						if (option == 0) {
							// Leaving the menu starts /audio/1.mid at volume * 20 (0 or 80) and
							// sets STATE_GAME. Key -7 here and on pages 1 to 3 does the same.
							engine.play("/audio/1.mid", "audio/midi",
									ScreenConfig.volume * 20);
							ScreenConfig.screenState = ScreenConfig.STATE_GAME;
						} else if (option == 1) {

							// The popup state records the save's result; render then shows the
							// matching message until key -7 returns to the menu.
							if (engine.saveGame(playerData)) {
								state = 1;
							} else {
								state = 2;
							}
						} else if (option == 2) {
							// Opening settings keeps subCursor from the last visit, so the cursor
							// stays on the row last used.
							state = 3;
						} else if (option == 3) {
							state = 4;
						} else if (option == 4) {
							state = 5;
						}
						break;
					case -7:
						engine.play("/audio/1.mid", "audio/midi",
								ScreenConfig.volume * 20);
						ScreenConfig.screenState = ScreenConfig.STATE_GAME;
						break;

					}
					break;
				// The save-result popup only reacts to key -7, which goes back to the item list
				// with option unchanged.
				case 1:
				case 2:
					switch (ScreenConfig.lastKey) {
					case -7:
						state = 0;
						break;
					}
					break;
				// Settings popup: vertical keys pick the row, horizontal keys change the selected
				// setting in ScreenConfig at once, and key -7 closes the popup.
				case 3:
					switch (ScreenConfig.lastKey) {
					case -1:
					case Canvas.KEY_NUM2:
						// subCursor 0 is the frame interval row and 1 the music row. Either vertical key
						// just flips it.
						if (subCursor == 0) {
							subCursor = 1;
						} else
							subCursor = 0;
						break;
					case -2:
					case Canvas.KEY_NUM8:
						if (subCursor == 1) {
							subCursor = 0;
						} else
							subCursor = 1;
						break;
					case -3:
					case Canvas.KEY_NUM4:
						if (subCursor == 0) {
							// frameInterval cycles 10 → 5 → 1 → 10 on this key and the reverse on
							// the other. Any value outside {1, 5, 10} is left unchanged by both
							// keys.
							if (ScreenConfig.frameInterval == 10) {
								ScreenConfig.frameInterval = 5;
							} else if (ScreenConfig.frameInterval == 5) {
								ScreenConfig.frameInterval = 1;
							} else if (ScreenConfig.frameInterval == 1) {
								ScreenConfig.frameInterval = 10;
							}
						} else if (subCursor == 1) {
							// Volume is only ever set to 0 or 4, so both horizontal keys toggle
							// it. 4 gives the 80 passed as volume * 20 when music is started.
							// engine.player.stop() runs only when switching to 0.
							if (ScreenConfig.volume == 0) {
								ScreenConfig.volume = 4;
							} else {
								ScreenConfig.volume = 0;

								engine.player.stop();
							}
						}
						break;
					case -4:
					case Canvas.KEY_NUM6:
						// Reverse order of the other horizontal key: 1 → 5 → 10 → 1.
						if (subCursor == 0) {
							if (ScreenConfig.frameInterval == 1) {
								ScreenConfig.frameInterval = 5;
							} else if (ScreenConfig.frameInterval == 5) {
								ScreenConfig.frameInterval = 10;
							} else if (ScreenConfig.frameInterval == 10) {
								ScreenConfig.frameInterval = 1;
							}
						} else if (subCursor == 1) {
							// volume regulation
							if (ScreenConfig.volume == 0) {
								ScreenConfig.volume = 4;
							} else {
								ScreenConfig.volume = 0;

								engine.player.stop();
							}
						}
						break;
					case -7:
						state = 0;
						break;
					}
					break;
				// The help text popup has no input of its own besides closing with key -7.
				case 4:
					switch (ScreenConfig.lastKey) {
					case -7:
						state = 0;
						break;
					}
					break;
				// Only key -6 confirms the return to the start screen; keys -5 and KEY_NUM5, which
				// confirm items on the list, do nothing here.
				case 5:
					switch (ScreenConfig.lastKey) {
					case -6:
						ScreenConfig.screenState = ScreenConfig.STATE_START;
						break;
					case -7:
						state = 0;
						break;
					}
					break;
				}
				break;
			// Skill page: the confirm keys try to upgrade the selected skill, the vertical keys
			// move skillIndex, and key -7 closes the menu.
			case 1:
				switch (ScreenConfig.lastKey) {
				case -5:
				case -6:
				case Canvas.KEY_NUM5:
					// The cost is the entry at the skill's current level, read before the
					// level changes. Example: level 0 with 25 points costs 20, which leaves 5
					// points, level 1 and bonus0 = skillBonuses[0][1] = 10.
					if (playerData.points >= upgradeCosts[playerData.skillLevels[skillIndex]]) {
						// The level never rises past 9 here, so this method indexes at most the
						// first ten costs. Confirming a skill at level 9 takes no points.
						if (playerData.skillLevels[skillIndex] < 9) {
							playerData.points -= upgradeCosts[playerData.skillLevels[skillIndex]];
							playerData.skillLevels[skillIndex]++;
						}

						// The bonus is written again even when the level was not raised, which
						// leaves it at the level-9 entry. Only the bonus field of the selected
						// skill changes.
						if (skillIndex == 0) {
							playerData.bonus0 = skillBonuses[0][playerData.skillLevels[skillIndex]];
						} else if (skillIndex == 1) {
							playerData.bonus1 = skillBonuses[1][playerData.skillLevels[skillIndex]];
						} else if (skillIndex == 2) {
							playerData.bonus2 = skillBonuses[2][playerData.skillLevels[skillIndex]];
						} else if (skillIndex == 3) {
							playerData.bonus3 = skillBonuses[3][playerData.skillLevels[skillIndex]];
						}
					} else {
						// While page 100 is shown, canSwitchPage blocks page switching, and only
						// key -7 leaves it, back to page 1.
						page = 100;// 不够时去到无法分配界面
					}
					break;
				// skillIndex wraps over the four skills, so up from 0 gives 3 and down from 3
				// gives 0.
				case -1:
				case Canvas.KEY_NUM2:
					if (skillIndex == 0) {
						skillIndex = 3;
					} else
						skillIndex--;
					break;
				case -2:
				case Canvas.KEY_NUM8:
					if (skillIndex == 3) {
						skillIndex = 0;
					} else
						skillIndex++;
					break;
				case -7:
					engine.play("/audio/1.mid", "audio/midi", ScreenConfig.volume * 20);
					ScreenConfig.screenState = ScreenConfig.STATE_GAME;
					break;

				}
				break;
			// The attribute page only displays data; its one key, -7, closes the menu.
			case 2:
				switch (ScreenConfig.lastKey) {

				case -7:
					engine.play("/audio/1.mid", "audio/midi", ScreenConfig.volume * 20);
					ScreenConfig.screenState = ScreenConfig.STATE_GAME;

					break;

				}
				break;
			// Vertical keys step through the nine tasks with wrap-around, so down from 8 gives 0.
			// drawTasks reads taskIndex on the next render.
			case 3:
				switch (ScreenConfig.lastKey) {
				case -2:
				case Canvas.KEY_NUM8:
					if (taskIndex == 8) {
						taskIndex = 0;
					} else
						taskIndex++;
					break;
				case -1:
				case Canvas.KEY_NUM2:
					if (taskIndex == 0) {
						taskIndex = 8;
					} else
						taskIndex--;
					break;
				case -7:
					engine.play("/audio/1.mid", "audio/midi", ScreenConfig.volume * 20);
					ScreenConfig.screenState = ScreenConfig.STATE_GAME;
					break;
				}
				break;
			// Only key -7 clears the message, returning to the skill page with skillIndex
			// unchanged.
			case 100:
				switch (ScreenConfig.lastKey) {

				case -7:
					page = 1;
					break;

				}
				break;
			}
		}
		// Cleared after every branch, including the ones that ignored the key.
		ScreenConfig.lastKey = 0;
	}

	/**
	 * Draws all four pages in one row, each page shifted by page number × (frame width + centerX)
	 * plus scrollX, then advances any slide. Only the page whose offset cancels scrollX is centred
	 * on screen.
	 */
	public final void render() {
		// Page frames, headers and arrows are drawn only in state 0; the popups in states 1 to 5
		// draw their own frame instead.
		if (state == 0) {
			// Example: frame width 200 and centerX 120 give a page pitch of 320, so with scrollX 0
			// page 1's frame starts at 120 - 100 + 320 = 340, off a 240-wide screen.
			for (int i = 0; i < 4; i++) {

				// 底图
				Engine
						.drawImage(this.frameImages[0],
								ScreenConfig.centerX
										- this.frameImages[0].getWidth()
										/ 2
										+ i
										* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
										+ this.scrollX, ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20, 0);
				// 倒插头衔
				Engine
						.drawImage(this.frameImages[1],
								ScreenConfig.centerX
										+ i
										* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
										- this.frameImages[1].getWidth() / 2
										+ this.scrollX,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20 - this.frameImages[1].getHeight()
										- this.frameImages[2].getHeight(), 0);
				// 技能格子
				Engine
						.drawImage(this.frameImages[2],
								ScreenConfig.centerX
										+ i
										* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
										- (4 * (this.frameImages[2].getWidth() + 2))
										+ this.scrollX,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										- this.frameImages[2].getHeight(), 0);
				// With the draw above and the two below, four cells sit at (−4, −3, +2, +3) ×
				// (cell width + 2) from the page centre, just above the frame.
				Engine
						.drawImage(this.frameImages[2],
								ScreenConfig.centerX
										+ i
										* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
										- (3 * (this.frameImages[2].getWidth() + 2))
										+ this.scrollX,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										- this.frameImages[2].getHeight(), 0);
				Engine
						.drawImage(this.frameImages[2],
								ScreenConfig.centerX
										+ i
										* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
										+ (3 * (this.frameImages[2].getWidth() + 2))
										+ this.scrollX,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										- this.frameImages[2].getHeight(), 0);
				Engine.drawImage(this.frameImages[2], ScreenConfig.centerX + i
						* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
						+ (2 * (this.frameImages[2].getWidth() + 2))
						+ this.scrollX, ScreenConfig.centerY
						- this.frameImages[0].getHeight() / 2 + 20
						- this.frameImages[2].getHeight(), 0);
				// 数值
				Engine
						.drawImage(this.frameImages[i + 3],
								ScreenConfig.centerX
										+ i
										* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
										- this.frameImages[i + 3].getWidth()
										/ 2
										+ this.scrollX,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										- this.frameImages[1].getHeight()
										- this.frameImages[2].getHeight()
										+ this.frameImages[1].getHeight() / 2
										- this.frameImages[i + 3].getHeight()
										/ 2, 0);

				// 分会闪烁
				if (page == 100) {

				} else {
					// Arrows show while blinkTimer is below 16, that is 16 of its 33 values, so
					// they are on for about half of each cycle. As the timer advances between
					// pages, pages drawn in one call may briefly disagree.
					if (blinkTimer < 16) {
						// The last page draws no left-pointing arrow, and the first page draws no
						// right-pointing one.
						if (i != 3) {
							Engine
									.drawImage(this.frameImages[12], ScreenConfig.centerX
											+ i
											* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
											- this.frameImages[i + 3]
													.getWidth()
											/ 2
											- (this.frameImages[12].getWidth() + 10)
											+ this.scrollX, ScreenConfig.centerY
											- this.frameImages[0].getHeight()
											/ 2
											+ 20
											- this.frameImages[1].getHeight()
											- this.frameImages[2].getHeight()
											+ this.frameImages[1].getHeight()
											/ 2
											- this.frameImages[12].getHeight()
											/ 2, 0);// <
						}

						if (i != 0) {

							Engine
									.drawImage(this.frameImages[13], ScreenConfig.centerX
											+ i
											* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
											- this.frameImages[i + 3]
													.getWidth()
											/ 2
											+ this.frameImages[i + 3]
													.getWidth() + 9
											+ this.scrollX, ScreenConfig.centerY
											- this.frameImages[0].getHeight()
											/ 2
											+ 20
											- this.frameImages[1].getHeight()
											- this.frameImages[2].getHeight()
											+ this.frameImages[1].getHeight()
											/ 2
											- this.frameImages[13].getHeight()
											/ 2, 0);// >
						}

					}
				}

				// 闪烁计时
				blinkTimer++;
				// blinkTimer runs 0 to 32 and returns to 0 once it reaches 33.
				if (blinkTimer > 32) {
					blinkTimer = 0;
				}
			}
		}
		int index;
		// The not-enough-points page draws only its message and a return button, so the page
		// contents, skill list, attributes and tasks are not drawn while it shows.
		if (page == 100) {
			// 点数不足页
			Engine.drawImage(this.frameImages[14], ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2
					+ this.frameImages[0].getWidth()
					- this.frameImages[14].getWidth() - 10,
					ScreenConfig.centerY - this.frameImages[0].getHeight()
							/ 2 + 20 + this.frameImages[0].getHeight() - 10
							- this.frameImages[14].getHeight(), 0);
			Engine.drawImage(this.frameImages[16], ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2
					+ this.frameImages[0].getWidth()
					- this.frameImages[14].getWidth() - 10
					+ this.frameImages[14].getWidth() / 2
					- this.frameImages[16].getWidth() / 2,
					ScreenConfig.centerY - this.frameImages[0].getHeight()
							/ 2 + 20 + this.frameImages[0].getHeight() - 10
							- this.frameImages[14].getHeight()
							+ this.frameImages[14].getHeight() / 2
							- this.frameImages[16].getHeight() / 2, 0);
			// The text is centred on the screen by half its measured width and half the font
			// height.
			Engine.drawString(16777215, "点数不足，无法提升技能", ScreenConfig.centerX
					- TextMetrics.getInstance().measure("点数不足，无法提升技能") / 2,
					ScreenConfig.centerY - TextMetrics.getInstance().getHeight() / 2, 0);
		} else {
			// Page 0's contents depend on state; the other pages are drawn after this switch
			// whatever the state is.
			switch (state) {
			case 0:
				// The cursor centre is centerY + 20 + (option − 2) × (item height + 10), so item 2
				// sits on the centre line. Example: item height 20 puts option 0 at centerY − 40
				// and option 4 at centerY + 80.
				Engine.drawImage(this.cursorImage, ScreenConfig.centerX
						- this.cursorImage.getWidth() / 2 + this.scrollX,
						ScreenConfig.centerY + 20
								- 2
								* (this.itemImages[2].getHeight() + 10)
								+ this.option
								* (this.itemImages[2].getHeight() + 10)
								- this.cursorImage.getHeight() / 2, 0); // 选项光标
				// Items use the same spacing as the cursor and are centred on the page with
				// scrollX, so they move with page 0 during a slide.
				for (index = 0; index < this.itemImages.length; index++) {
                    Engine.drawImage(this.itemImages[index], ScreenConfig.centerX
                            - this.itemImages[index].getWidth() / 2 + this.scrollX,
                            ScreenConfig.centerY + 20 - this.itemImages[2].getHeight() / 2 - 2
                                    * (this.itemImages[2].getHeight() + 10) + index
                                    * (this.itemImages[2].getHeight() + 10), 0);

                }// 1-5选项
				// Two button backings sit 10 pixels inside the frame's lower corners: left for
				// confirm (frameImages[15]) and right for return (frameImages[16]).
				Engine.drawImage(this.frameImages[14], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2 + this.scrollX + 10,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20 + this.frameImages[0].getHeight() - 10
								- this.frameImages[14].getHeight(), 0);
				Engine.drawImage(
						this.frameImages[14],
						ScreenConfig.centerX - this.frameImages[0].getWidth()
								/ 2
								+ this.scrollX
								+ this.frameImages[0].getWidth()
								- this.frameImages[14].getWidth() - 10,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20 + this.frameImages[0].getHeight() - 10
								- this.frameImages[14].getHeight(), 0);

				Engine
						.drawImage(this.frameImages[15], ScreenConfig.centerX
								- this.frameImages[0].getWidth() / 2
								+ this.scrollX
								+ 10
								+ this.frameImages[14].getWidth() / 2
								- this.frameImages[15].getWidth() / 2,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										+ this.frameImages[0].getHeight() - 10
										- this.frameImages[14].getHeight()
										+ this.frameImages[14].getHeight() / 2
										- this.frameImages[15].getHeight() / 2,
								0);
				Engine
						.drawImage(this.frameImages[16], ScreenConfig.centerX
								- this.frameImages[0].getWidth() / 2
								+ this.scrollX
								+ this.frameImages[0].getWidth()
								- this.frameImages[14].getWidth()
								- 10
								+ this.frameImages[14].getWidth() / 2
								- this.frameImages[16].getWidth() / 2,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										+ this.frameImages[0].getHeight() - 10
										- this.frameImages[14].getHeight()
										+ this.frameImages[14].getHeight() / 2
										- this.frameImages[16].getHeight() / 2,
								0);

				break;
			// The popup frame is drawn without scrollX because scrollX is 0 whenever state is
			// non-zero.
			case 1:
			case 2:
				// 弹窗
				Engine.drawImage(frameImages[0], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20, 0);
				// Only one of the two messages is drawn, picked by the save result that
				// handleInput stored in state.
				if (state == 1) {
                    Engine.drawString(16777215, "保存成功", ScreenConfig.centerX
                            - TextMetrics.getInstance().measure("保存成功") / 2,
                            ScreenConfig.centerY + 20
                            - TextMetrics.getInstance().getHeight() / 2,
                            0);
                } else if (state == 2) {
                    Engine.drawString(16777215, "保存失败", ScreenConfig.centerX
                            - TextMetrics.getInstance().measure("保存失败") / 2,
                            ScreenConfig.centerY + 20
                            - TextMetrics.getInstance().getHeight() / 2,
                            0);
                }

				Engine.drawImage(
						this.frameImages[14],
						ScreenConfig.centerX - this.frameImages[0].getWidth()
								/ 2
								+ this.scrollX
								+ this.frameImages[0].getWidth()
								- this.frameImages[14].getWidth() - 10,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20 + this.frameImages[0].getHeight() - 10
								- this.frameImages[14].getHeight(), 0);
				Engine
						.drawImage(this.frameImages[16],
								ScreenConfig.centerX
										- this.frameImages[0].getWidth()
										/ 2
										+ this.scrollX
										+ this.frameImages[0].getWidth()
										- this.frameImages[14].getWidth()
										- 10
										+ this.frameImages[14].getWidth()
										/ 2
										- this.frameImages[16].getWidth()
										/ 2,
										ScreenConfig.centerY
												- this.frameImages[0]
														.getHeight()
												/ 2
												+ 20
												+ this.frameImages[0]
														.getHeight()
												- 10
												- this.frameImages[14]
														.getHeight()
												+ this.frameImages[14]
														.getHeight()
												/ 2
												- this.frameImages[16]
														.getHeight() / 2, 0);
				break;
			// Only the selected row shows its arrows and its value strip; the other row shows just
			// its label.
			case 3:
				// 设置页面
				Engine.drawImage(frameImages[0], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20, 0);

				Engine.drawImage(this.setUpImages[0], ScreenConfig.centerX
						- this.setUpImages[0].getWidth() / 2, ScreenConfig.centerY
						- this.setUpImages[0].getHeight() - 10 + 20, 0);// 场景字
				Engine.drawImage(this.setUpImages[2], ScreenConfig.centerX
						- this.setUpImages[0].getWidth() / 2, ScreenConfig.centerY + 10
						+ 20, 0);// 音乐
				// Row 0 is the frame interval row above the centre line, and row 1 is the music
				// row below it.
				if (subCursor == 0) {
					Engine.drawImage(this.setUpImages[4], ScreenConfig.centerX
							- this.setUpImages[0].getWidth() / 2
							- (this.setUpImages[4].getWidth() + 2),
							ScreenConfig.centerY - this.setUpImages[0].getHeight()
									- 10 + this.setUpImages[0].getHeight() / 2
									- this.setUpImages[4].getHeight() / 2 + 20, 0);// <
					Engine.drawImage(this.setUpImages[5], ScreenConfig.centerX
							- this.setUpImages[0].getWidth() / 2
							+ this.setUpImages[0].getWidth() + 2,
							ScreenConfig.centerY - this.setUpImages[0].getHeight()
									- 10 + this.setUpImages[0].getHeight() / 2
									- this.setUpImages[5].getHeight() / 2 + 20, 0);// >

					if (ScreenConfig.frameInterval == 1) {
						// Offsets 48, 85 and 122 past the label's left edge mark frameInterval 1,
						// 5 and 10 with a 24x20 area. Below, volume 0 uses the 122 slot and any
						// other volume the 48 slot.
						Engine.setClip(
								ScreenConfig.centerX
										- this.setUpImages[0].getWidth()
										/ 2 + 48,
								ScreenConfig.centerY
										- this.setUpImages[0].getHeight() - 10
										+ 20, 24, 20);
					} else if (ScreenConfig.frameInterval == 5) {
						Engine.setClip(
								ScreenConfig.centerX
										- this.setUpImages[0].getWidth()
										/ 2 + 85,
								ScreenConfig.centerY
										- this.setUpImages[0].getHeight() - 10
										+ 20, 24, 20);
					} else if (ScreenConfig.frameInterval == 10) {
						Engine.setClip(
								ScreenConfig.centerX
										- this.setUpImages[0].getWidth()
										/ 2 + 122,
								ScreenConfig.centerY
										- this.setUpImages[0].getHeight() - 10
										+ 20, 24, 20);
					}
					// The whole value strip is drawn at offset 48, and the clip set above exposes
					// only the 24x20 area of the current choice.
					Engine.drawImage(setUpImages[1], ScreenConfig.centerX
							- this.setUpImages[0].getWidth() / 2 + 48,
							ScreenConfig.centerY
									- this.setUpImages[0].getHeight() - 10
									+ 20, 0);
					// The clip must be restored to the full screen, or every later draw this frame
					// would be cut to the 24x20 area.
					Engine.setClip(0, 0, ScreenConfig.screenWidth,
							ScreenConfig.screenHeight);
				} else {
					// Same arrow layout as row 0, moved down to the music row at centerY + 30.
					Engine.drawImage(this.setUpImages[4], ScreenConfig.centerX
							- this.setUpImages[0].getWidth() / 2
							- (this.setUpImages[4].getWidth() + 2),
							ScreenConfig.centerY + 10
									+ this.setUpImages[0].getHeight() / 2
									- this.setUpImages[4].getHeight() / 2 + 20, 0);// <
					Engine.drawImage(this.setUpImages[5], ScreenConfig.centerX
							- this.setUpImages[0].getWidth() / 2
							+ this.setUpImages[0].getWidth() + 2,
							ScreenConfig.centerY + 10
									+ this.setUpImages[0].getHeight() / 2
									- this.setUpImages[5].getHeight() / 2 + 20, 0);
					if (ScreenConfig.volume == 0) {
						Engine.setClip(
								ScreenConfig.centerX
										- this.setUpImages[0].getWidth()
										/ 2 + 122, ScreenConfig.centerY + 10
										+ 20, 24, 20);
					} else {
						Engine.setClip(
								ScreenConfig.centerX
										- this.setUpImages[0].getWidth()
										/ 2 + 48, ScreenConfig.centerY + 10
										+ 20, 24, 20);
					}
					// Drawn at the same offset 48 as the frame strip, so the clip for volume 0 or
					// 4 picks the visible area.
					Engine.drawImage(setUpImages[3], ScreenConfig.centerX
							- this.setUpImages[0].getWidth() / 2 + 48,
							ScreenConfig.centerY + 10 + 20, 0);
					// Full-screen clip restored, as for the frame row.
					Engine.setClip(0, 0, ScreenConfig.screenWidth,
							ScreenConfig.screenHeight);
				}

				Engine.drawImage(this.frameImages[14], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2
						+ this.scrollX
						+ this.frameImages[0].getWidth()
						- this.frameImages[14].getWidth() - 10,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20 + this.frameImages[0].getHeight() - 10
								- this.frameImages[14].getHeight(), 0);
				Engine
						.drawImage(this.frameImages[16],
								ScreenConfig.centerX
										- this.frameImages[0].getWidth()
										/ 2
										+ this.scrollX
										+ this.frameImages[0].getWidth()
										- this.frameImages[14].getWidth()
										- 10
										+ this.frameImages[14].getWidth()
										/ 2
										- this.frameImages[16].getWidth()
										/ 2,
										ScreenConfig.centerY
												- this.frameImages[0]
														.getHeight()
												/ 2
												+ 20
												+ this.frameImages[0]
														.getHeight()
												- 10
												- this.frameImages[14]
														.getHeight()
												+ this.frameImages[14]
														.getHeight()
												/ 2
												- this.frameImages[16]
														.getHeight() / 2, 0);
				break;
			// Each helpLines entry is drawn on its own line, one font height apart, starting 10
			// pixels below the frame top and 9 pixels in from its left edge.
			case 4:
				// 操作说明
				Engine.drawImage(frameImages[0], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20, 0);

				for (int i = 0; i < helpLines.length; ++i) {

					Engine.drawString(16777215, helpLines[i], ScreenConfig.centerX - this.frameImages[0].getWidth() / 2
                            + this.scrollX + 9, ScreenConfig.centerY - this.frameImages[0].getHeight() / 2 + 20 + i * TextMetrics.getInstance().getHeight() + 10, 0);
                }

				Engine.drawImage(this.frameImages[14], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2
						+ this.scrollX
						+ this.frameImages[0].getWidth()
						- this.frameImages[14].getWidth() - 10,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20 + this.frameImages[0].getHeight() - 10
								- this.frameImages[14].getHeight(), 0);
				Engine
						.drawImage(this.frameImages[16],
								ScreenConfig.centerX
										- this.frameImages[0].getWidth()
										/ 2
										+ this.scrollX
										+ this.frameImages[0].getWidth()
										- this.frameImages[14].getWidth()
										- 10
										+ this.frameImages[14].getWidth()
										/ 2
										- this.frameImages[16].getWidth()
										/ 2,
										ScreenConfig.centerY
												- this.frameImages[0]
														.getHeight()
												/ 2
												+ 20
												+ this.frameImages[0]
														.getHeight()
												- 10
												- this.frameImages[14]
														.getHeight()
												+ this.frameImages[14]
														.getHeight()
												/ 2
												- this.frameImages[16]
														.getHeight() / 2, 0);
				break;
			// Confirm and return buttons as on the item list; handleInput maps them to keys -6 and
			// -7.
			case 5:
				// 回到主菜单确认
				Engine.drawImage(frameImages[0], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20, 0);
				String s = "确认回到主菜单？";
				Engine.drawString(16777215, s, ScreenConfig.centerX - TextMetrics.getInstance().measure(s) / 2,
                        ScreenConfig.centerY + 20 - TextMetrics.getInstance().getHeight() / 2, 0);

				Engine.drawImage(frameImages[14], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2 + this.scrollX + 10,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20 + this.frameImages[0].getHeight() - 10
								- this.frameImages[14].getHeight(), 0);
				Engine.drawImage(
						frameImages[14],
						ScreenConfig.centerX - this.frameImages[0].getWidth()
								/ 2
								+ this.scrollX
								+ this.frameImages[0].getWidth()
								- this.frameImages[14].getWidth() - 10,
						ScreenConfig.centerY - this.frameImages[0].getHeight()
								/ 2 + 20 + this.frameImages[0].getHeight() - 10
								- this.frameImages[14].getHeight(), 0);

				Engine
						.drawImage(frameImages[15], ScreenConfig.centerX
								- this.frameImages[0].getWidth() / 2
								+ this.scrollX
								+ 10
								+ this.frameImages[14].getWidth() / 2
								- this.frameImages[15].getWidth() / 2,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										+ this.frameImages[0].getHeight() - 10
										- this.frameImages[14].getHeight()
										+ this.frameImages[14].getHeight() / 2
										- this.frameImages[15].getHeight() / 2,
								0);
				Engine
						.drawImage(frameImages[16], ScreenConfig.centerX
								- this.frameImages[0].getWidth() / 2
								+ this.scrollX
								+ this.frameImages[0].getWidth()
								- this.frameImages[14].getWidth()
								- 10
								+ this.frameImages[14].getWidth() / 2
								- this.frameImages[16].getWidth() / 2,
								ScreenConfig.centerY
										- this.frameImages[0].getHeight() / 2
										+ 20
										+ this.frameImages[0].getHeight() - 10
										- this.frameImages[14].getHeight()
										+ this.frameImages[14].getHeight() / 2
										- this.frameImages[16].getHeight() / 2,
								0);

				break;
			}
			// The skill page starts one page pitch right of page 0. The cursor is 10 pixels right
			// of that page's centre, and its row is skillIndex, spaced by the height of
			// labelImages[3] + 12.
			Engine.drawImage(this.cursorImage, ScreenConfig.centerX
					- this.cursorImage.getWidth() / 2
					+ this.frameImages[0].getWidth() + ScreenConfig.centerX
					+ this.scrollX + 10, ScreenConfig.centerY
					- this.labelImages[3].getHeight() / 2 - 2
					* (this.labelImages[3].getHeight() + 12) + this.skillIndex
					* (this.labelImages[3].getHeight() + 12) + 15, 0);
			// Four rows, i from 0 to 3, use labelImages[i + 1] and valueImages[i + 1], at the same
			// rows the cursor uses.
			for (int i = 0; i < this.labelImages.length - 1; i++) {
				Engine
						.drawImage(this.labelImages[i + 1], ScreenConfig.centerX
								- this.frameImages[0].getWidth() / 2
								+ this.frameImages[0].getWidth()
								+ ScreenConfig.centerX + this.scrollX + 10 + 10,
								ScreenConfig.centerY
										- this.labelImages[3].getHeight() / 2
										- 2
										* (this.labelImages[3].getHeight() + 12)
										+ i
										* (this.labelImages[3].getHeight() + 12)
										+ 15, 0);

				// The x offset uses the width of labelImages[i], one slot before the label drawn
				// in the same row.
				Engine.drawImage(this.valueImages[i + 1], ScreenConfig.centerX
						- this.frameImages[0].getWidth() / 2
						+ this.frameImages[0].getWidth() + ScreenConfig.centerX
						+ this.scrollX + 15 + 10 + this.labelImages[i].getWidth(),
						ScreenConfig.centerY - 2 * (this.labelImages[3].getHeight() + 12)
								+ i * (this.labelImages[3].getHeight() + 12)
								- this.valueImages[i].getHeight() / 2 + 15, 0);
			}
            // Each skill level is passed to drawNumber with 10 as its second value; the rows match
            // the cursor rows for skillIndex 0 to 3.
            Engine.drawNumber(this.digitImages, this.playerData.skillLevels[0], 10,
                    ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 10
                    + this.frameImages[0].getWidth() + ScreenConfig.centerX
                    + this.scrollX + 15
                    + this.labelImages[0].getWidth()
                    + this.valueImages[1].getWidth() + 5,
                    ScreenConfig.centerY - 2 * (this.labelImages[3].getHeight() + 12)
                    + 0 * (this.labelImages[3].getHeight() + 12) - this.digitImages[0].getHeight() / 2
                    + 15, 0, true);
            Engine.drawNumber(this.digitImages, this.playerData.skillLevels[1], 10,
                    ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 10
                    + this.frameImages[0].getWidth() + ScreenConfig.centerX
                    + this.scrollX + 15
                    + this.labelImages[0].getWidth() + this.valueImages[2].getWidth()
                    + 5, ScreenConfig.centerY - 2 * (this.labelImages[3].getHeight() + 12)
                    + 1 * (this.labelImages[3].getHeight() + 12) - this.digitImages[0].getHeight() / 2
                    + 15, 0, true);
            Engine.drawNumber(this.digitImages, this.playerData.skillLevels[2], 10,
                    ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 10
                    + this.frameImages[0].getWidth() + ScreenConfig.centerX
                    + this.scrollX + 15
                    + this.labelImages[0].getWidth() + this.valueImages[3].getWidth()
                    + 5, ScreenConfig.centerY - 2 * (this.labelImages[3].getHeight() + 12)
                    + 2 * (this.labelImages[3].getHeight() + 12) - this.digitImages[0].getHeight() / 2
                    + 15, 0, true);
            Engine.drawNumber(this.digitImages, this.playerData.skillLevels[3], 10,
                    ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 10
                    + this.frameImages[0].getWidth() + ScreenConfig.centerX
                    + this.scrollX + 15
                    + this.labelImages[0].getWidth() + this.valueImages[4].getWidth()
                    + 5, ScreenConfig.centerY - 2 * (this.labelImages[3].getHeight() + 12)
                    + 3 * (this.labelImages[3].getHeight() + 12) - this.digitImages[0].getHeight() / 2
                    + 15, 0, true);

            // The points label row is spaced with the label height + 8 rather than + 12, and it
            // sits below the four skill rows.
            Engine.drawImage(this.valueImages[5], ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 10
                    + this.frameImages[0].getWidth() + ScreenConfig.centerX
                    + this.scrollX + 10, ScreenConfig.centerY - 2 * (this.labelImages[3].getHeight() + 8)
                    + 5 * (this.labelImages[3].getHeight() + 8) - this.valueImages[0].getHeight() / 2 - 5, 0);

            // The points are drawn beside upgradeCosts at the selected skill's level, the same
            // entry the upgrade in handleInput checks.
            Engine.drawNumber(this.digitImages, this.playerData.points,
                    this.upgradeCosts[this.playerData.skillLevels[this.skillIndex]],
                    ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 10 + this.frameImages[0].getWidth()
                    + ScreenConfig.centerX + this.scrollX + 15 + this.valueImages[5].getWidth(),
                    ScreenConfig.centerY - 2 * (this.labelImages[3].getHeight() + 8)
                    + 5 * (this.labelImages[3].getHeight() + 8) - this.valueImages[0].getHeight() / 2
                    + this.valueImages[5].getHeight() / 2 - this.digitImages[0].getHeight() / 2 - 5, 0, true);
            // The skill page's confirm and return buttons use the same corner layout as page 0,
            // shifted by one page pitch.
            Engine
					.drawImage(this.frameImages[14],
							ScreenConfig.centerX - this.frameImages[0].getWidth()
									/ 2 + this.frameImages[0].getWidth()
									+ ScreenConfig.centerX + this.scrollX + 10,
									ScreenConfig.centerY
											- this.frameImages[0].getHeight() / 2
											+ 20 + this.frameImages[0].getHeight()
											- 10 - this.frameImages[14].getHeight(),
											0);
			Engine.drawImage(this.frameImages[14], ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2 + this.frameImages[0].getWidth()
					+ ScreenConfig.centerX + this.scrollX + this.frameImages[0].getWidth()
					- this.frameImages[14].getWidth() - 10, ScreenConfig.centerY
					- this.frameImages[0].getHeight() / 2 + 20
					+ this.frameImages[0].getHeight() - 10
					- this.frameImages[14].getHeight(), 0);
			Engine
					.drawImage(this.frameImages[15], ScreenConfig.centerX
							- this.frameImages[0].getWidth() / 2
							+ this.frameImages[0].getWidth() + ScreenConfig.centerX
							+ this.scrollX + 10 + this.frameImages[14].getWidth()
							/ 2 - this.frameImages[15].getWidth() / 2,
							ScreenConfig.centerY - this.frameImages[0].getHeight()
									/ 2 + 20 + this.frameImages[0].getHeight() - 10
									- this.frameImages[14].getHeight()
									+ this.frameImages[14].getHeight() / 2
									- this.frameImages[15].getHeight() / 2, 0);
			Engine.drawImage(this.frameImages[16], ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2 + this.frameImages[0].getWidth()
					+ ScreenConfig.centerX + this.scrollX + this.frameImages[0].getWidth()
					- this.frameImages[14].getWidth() - 10
					+ this.frameImages[14].getWidth() / 2
					- this.frameImages[16].getWidth() / 2, ScreenConfig.centerY
					- this.frameImages[0].getHeight() / 2 + 20
					+ this.frameImages[0].getHeight() - 10
					- this.frameImages[14].getHeight()
					+ this.frameImages[14].getHeight() / 2
					- this.frameImages[16].getHeight() / 2, 0);

			// The attribute page sits two page pitches right of page 0; its first row starts 10
			// pixels below the frame top.
			Engine.drawImage(this.pointsImage, ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2 + 2
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX + 10,
					ScreenConfig.centerY - this.frameImages[0].getHeight() / 2
							+ 30, 0);
			// valueImages[0] sits 5 pixels right of the points image, and hp, mp and experience
			// are stacked under it in turns with valueImages[6] and valueImages[9].
			Engine.drawImage(this.valueImages[0], ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2 + 2
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX + 10 + this.pointsImage.getWidth() + 5,
					ScreenConfig.centerY - this.frameImages[0].getHeight() / 2
							+ 30, 0);

            // hp, mp and experience are each passed with a second value: maxHp, maxMp, and
            // experienceNeeded at playerLevel.
            Engine.drawNumber(this.digitImages, this.playerData.hp, this.playerData.maxHp, ScreenConfig.centerX
                    - this.frameImages[0].getWidth() / 2 + 2 * (this.frameImages[0].getWidth()
                    + ScreenConfig.centerX) + this.scrollX + 10 + this.pointsImage.getWidth() + 5, ScreenConfig.centerY
                    - this.frameImages[0].getHeight() / 2 + 30 + this.valueImages[0].getHeight(), 0, true);
            Engine.drawImage(this.valueImages[6], ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 2 * (this.frameImages[0].getWidth()
                    + ScreenConfig.centerX) + this.scrollX + 10 + this.pointsImage.getWidth() + 5, ScreenConfig.centerY
                    - this.frameImages[0].getHeight() / 2 + 30 + this.valueImages[6].getHeight() + this.digitImages[0].getHeight(), 0);

            Engine.drawNumber(this.digitImages, this.playerData.mp, this.playerData.maxMp, ScreenConfig.centerX
                    - this.frameImages[0].getWidth() / 2 + 2 * (this.frameImages[0].getWidth()
                    + ScreenConfig.centerX) + this.scrollX + 10 + this.pointsImage.getWidth() + 5, ScreenConfig.centerY
                    - this.frameImages[0].getHeight() / 2 + 30 + 2 * this.valueImages[6].getHeight() + this.digitImages[0].getHeight(), 0, true);
            Engine.drawImage(this.valueImages[9], ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 2 * (this.frameImages[0].getWidth()
                    + ScreenConfig.centerX) + this.scrollX + 10 + this.pointsImage.getWidth() + 5, ScreenConfig.centerY
                    - this.frameImages[0].getHeight() / 2 + 30 + 2 * this.valueImages[6].getHeight() + 2 * this.digitImages[0].getHeight(), 0);

            Engine.drawNumber(this.digitImages, this.playerData.experience, this.playerData.experienceNeeded[this.playerData.playerLevel], ScreenConfig.centerX
                    - this.frameImages[0].getWidth() / 2 + 2 * (this.frameImages[0].getWidth()
                    + ScreenConfig.centerX) + this.scrollX + 10 + this.pointsImage.getWidth() + 5, ScreenConfig.centerY
                    - this.frameImages[0].getHeight() / 2 + 30 + 3 * this.valueImages[6].getHeight() + 2 * this.digitImages[0].getHeight(), 0, true);
            // The playerLevel row starts at the bottom of the points image; its number is passed
            // with 0 and false, unlike the values above.
            Engine.drawImage(this.valueImages[10], ScreenConfig.centerX - this.frameImages[0].getWidth() / 2 + 2 * (this.frameImages[0].getWidth()
                    + ScreenConfig.centerX) + this.scrollX + 10, ScreenConfig.centerY
                    - this.frameImages[0].getHeight() / 2 + 30 + this.pointsImage.getHeight(), 0);
            Engine.drawNumber(this.digitImages, this.playerData.playerLevel, 0, ScreenConfig.centerX
                    - this.frameImages[0].getWidth() / 2 + 2 * (this.frameImages[0].getWidth()
                    + ScreenConfig.centerX) + this.scrollX + 10 + this.valueImages[10].getWidth() + 5, ScreenConfig.centerY
                    - this.frameImages[0].getHeight() / 2 + 30 + this.pointsImage.getHeight() + this.valueImages[10].getHeight()
                    / 2 - this.digitImages[0].getHeight() / 2, 0, false);
			// The arrow and the skill list sit just under the points image and playerLevel row on
			// the attribute page.
			Engine.drawImage(this.arrowImage, ScreenConfig.centerX + 2
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX - this.arrowImage.getWidth() / 2,
					ScreenConfig.centerY - this.frameImages[0].getHeight() / 2
							+ 30 + this.pointsImage.getHeight()
							+ this.valueImages[10].getHeight(), 0);
			Engine.drawImage(this.valueImages[11], ScreenConfig.centerX + 2
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX - this.arrowImage.getWidth() / 2 + 3,
					ScreenConfig.centerY - this.frameImages[0].getHeight() / 2
							+ 30 + this.pointsImage.getHeight()
							+ this.valueImages[10].getHeight() + 3, 0);

			// The bonus shown for each skill is read from skillBonuses at the player's current
			// level, not from playerData's bonus fields.
			for (int index1 = 0; index1 < 4; index1++) {
				Engine.drawImage(this.valueImages[index1 + 1],
						ScreenConfig.centerX + 2 * (this.frameImages[0].getWidth() + ScreenConfig.centerX) + this.scrollX
                        - this.arrowImage.getWidth() / 2 + 3 + 20,
						ScreenConfig.centerY - this.frameImages[0].getHeight() / 2 + 30
								+ this.pointsImage.getHeight()
								+ this.valueImages[10].getHeight() + 3
								+ this.valueImages[11].getHeight() + index1
								* (this.valueImages[index1 + 1].getHeight() + 7)
								+ 7, 0);// 4个技能
				Engine.drawNumber(this.digitImages,
						this.skillBonuses[index1][this.playerData.skillLevels[index1]], 0,
						ScreenConfig.centerX + 2 * (this.frameImages[0].getWidth() + ScreenConfig.centerX) + this.scrollX
                        - this.arrowImage.getWidth() / 2 + 3 + this.valueImages[index1 + 1].getWidth() + 40, ScreenConfig.centerY
                        - this.frameImages[0].getHeight() / 2 + 30 + this.pointsImage.getHeight() + this.valueImages[10].getHeight() + 3
                        + this.valueImages[11].getHeight() + index1 * (this.valueImages[index1 + 1].getHeight() + 7) + 7
                        + this.valueImages[index1 + 1].getHeight() / 2 - this.digitImages[0].getHeight() / 2, 0, false);
			}
			// The attribute page only has a return button, in the lower right corner of its frame.
			Engine
					.drawImage(this.frameImages[14],
							ScreenConfig.centerX - this.frameImages[0].getWidth()
									/ 2 + this.scrollX + 2
									* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
									+ this.frameImages[0].getWidth()
									- this.frameImages[14].getWidth() - 10,
									ScreenConfig.centerY
											- this.frameImages[0].getHeight() / 2
											+ 20 + this.frameImages[0].getHeight()
											- 10 - this.frameImages[14].getHeight(),
											0);

			Engine.drawImage(
					this.frameImages[16],
					ScreenConfig.centerX - this.frameImages[0].getWidth() / 2
							+ this.scrollX + 2
							* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
							+ this.frameImages[0].getWidth()
							- this.frameImages[14].getWidth() - 10
							+ this.frameImages[14].getWidth() / 2
							- this.frameImages[16].getWidth() / 2,
							ScreenConfig.centerY - this.frameImages[0].getHeight() / 2
									+ 20 + this.frameImages[0].getHeight() - 10
									- this.frameImages[14].getHeight()
									+ this.frameImages[14].getHeight() / 2
									- this.frameImages[16].getHeight() / 2, 0);
			// The task page is drawn after the others, whatever the state.
			this.drawTasks();

		}
		// The slide moves in 40-pixel steps per render. Example: pitch 320 going from page 0 to 1
		// takes 8 calls to bring scrollX to -320, and the check below snaps it exactly on the last
		// call. A pitch of 300 would pass -300 after 8 steps and be snapped back to -300.
		if (slideState == 1) {
			if (ScreenConfig.centerX - this.frameImages[0].getWidth() / 2
					+ this.page
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX > ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2) {
				scrollX -= 40;
			}
			if (ScreenConfig.centerX - this.frameImages[0].getWidth() / 2
					+ this.page
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX <= ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2) {
				// The snap sets scrollX to -(page × pitch), the resting value, so any overshoot
				// from the 40-pixel steps is removed.
				this.scrollX = (ScreenConfig.centerX - this.frameImages[0].getWidth()
						/ 2 - (ScreenConfig.centerX - this.frameImages[0].getWidth()
						/ 2 + this.page
						* (this.frameImages[0].getWidth() + ScreenConfig.centerX)));
				slideState = 0;
				this.option = 0;
				// Ends render at once; nothing is drawn after this point, so the early exit skips
				// no drawing.
				return;
			}
		} else if (slideState == 2) {
			// Mirror of the branch above for a slide back to a lower page: scrollX grows by 40
			// until the page's left edge reaches the centred position.
			if (ScreenConfig.centerX - this.frameImages[0].getWidth() / 2
					+ this.page
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ scrollX < ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2) {
				scrollX += 40;
			}
			if (ScreenConfig.centerX - this.frameImages[0].getWidth() / 2
					+ this.page
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX >= ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2) {
				this.scrollX = (ScreenConfig.centerX - this.frameImages[0].getWidth()
						/ 2 - (ScreenConfig.centerX - this.frameImages[0].getWidth()
						/ 2 + this.page
						* (this.frameImages[0].getWidth() + ScreenConfig.centerX)));
				slideState = 0;
				this.option = 0;
			}
		}
	}

	/**
	 * Drops every image, both tables, the player data and the engine. After this, render or the
	 * upgrade branch of handleInput would throw a NullPointerException, so nothing may use the
	 * object afterwards.
	 */
	public final void release() {

		for (int i = 0; i < frameImages.length; i++) {
			frameImages[i] = null;
		}
		frameImages = null;
		
		for (int i = 0; i < itemImages.length; i++) {
			itemImages[i] = null;
		}
		itemImages = null;
		
		this.cursorImage = null;

		for (int i = 0; i < setUpImages.length; i++) {
			setUpImages[i] = null;
		}
		setUpImages = null;

		for (int i = 0; i < labelImages.length; i++) {
			labelImages[i] = null;
		}
		labelImages = null;

		for (int i = 0; i < valueImages.length; i++) {
			valueImages[i] = null;
		}
		valueImages = null;

		for (int i = 0; i < digitImages.length; i++) {
			digitImages[i] = null;
		}
		digitImages = null;

		
		this.pointsImage = null;

		// skillBonuses rows are nulled before the outer array, which only affects this instance's
		// own table.
		upgradeCosts = null;

		for (int i = 0; i < skillBonuses.length; i++) {
			skillBonuses[i] = null;
		}
		skillBonuses = null;

		
		this.arrowImage = null;

		
		this.playerData = null;

		
		this.engine = null;

		// Any key still pending is cleared so it does not carry over to the next screen.
		ScreenConfig.lastKey = 0;
	}

	/**
	 * True only when no slide is running, no popup is open on page 0 and the not-enough-points
	 * page is not showing.
	 */
	private boolean canSwitchPage() {
		if (this.slideState == 0 && this.state == 0 && this.page != 100) {
			return true;
		}
		return false;
	}

	/**
	 * Draws page 3, three page pitches right of page 0: a return button, the four lines of the
	 * selected task and a paging hint.
	 */
	private void drawTasks() {
		Engine
				.drawImage(this.frameImages[14],
						ScreenConfig.centerX - this.frameImages[0].getWidth()
								/ 2 + this.scrollX + 3
								* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
								+ this.frameImages[0].getWidth()
								- this.frameImages[14].getWidth() - 10,
								ScreenConfig.centerY - this.frameImages[0].getHeight()
										/ 2 + 20 + this.frameImages[0].getHeight()
										- 10 - this.frameImages[14].getHeight(),
										0);

		Engine
				.drawImage(this.frameImages[16],
						ScreenConfig.centerX - this.frameImages[0].getWidth()
								/ 2 + this.scrollX + 3
								* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
								+ this.frameImages[0].getWidth()
								- this.frameImages[14].getWidth() - 10
								+ this.frameImages[14].getWidth() / 2
								- this.frameImages[16].getWidth() / 2,
								ScreenConfig.centerY - this.frameImages[0].getHeight()
										/ 2 + 20 + this.frameImages[0].getHeight()
										- 10 - this.frameImages[14].getHeight()
										+ this.frameImages[14].getHeight() / 2
										- this.frameImages[16].getHeight() / 2, 0);

		// Only the entry for taskIndex is ever updated, and only that entry is displayed.
		String[] progress = { "未完成", "未完成", "未完成", "未完成", "未完成",
				"未完成", "未完成", "未完成", "未完成" };
		// Tasks 6 and 8 need a count of 1 and all others a count of 5, which matches their texts:
		// one kill for tasks 7 and 9, five for the rest.
		if (taskIndex == 6 || taskIndex == 8) {
			if (playerData.taskProgress[taskIndex] >= 1) {
				progress[taskIndex] = "完成";
			}
		} else if (playerData.taskProgress[taskIndex] >= 5) {
			progress[taskIndex] = "完成";
		}

		// Each task has four lines: title, goal, reward and status, with the status text taken
		// from progress.
		String[][] tasks = {
				{
						"任务一",
						"杀死五个变种人",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[0]).toString() },
				{
						"任务二",
						"杀死五只吞噬者",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[1]).toString() },
				{
						"任务三",
						"杀死五只雄死亡之抓",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[2]).toString() },
				{
						"任务四",
						"杀死五个蛙人",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[3]).toString() },
				{
						"任务五",
						"杀死五只僵尸一",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[4]).toString() },
				{
						"任务六",
						"杀死五只僵尸二",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[5]).toString() },
				{
						"任务七",
						"杀死一只雌死亡之抓",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[6]).toString() },
				{
						"任务八",
						"杀死五只返祖鸟",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[7]).toString() },
				{
						"任务九",
						"杀死一个超级变种人",
						"奖励10%经验",
						new StringBuffer().append("状态：").append(
								progress[8]).toString() } };

		// Lines are spaced by the font height + 10 and centred as a block. Example: font height 16
		// gives a pitch of 26 and a first line at centerY + 10 − 52 = centerY − 42.
		for (int i = 0; i < tasks[taskIndex].length; i++) {
			Engine.drawString(16777215, tasks[taskIndex][i], ScreenConfig.centerX
					- this.frameImages[0].getWidth() / 2 + 3
					* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
					+ this.scrollX + this.frameImages[0].getWidth() / 2 - TextMetrics.getInstance().measure(
							tasks[taskIndex][i]) / 2, 10 + ScreenConfig.centerY
					- (TextMetrics.getInstance().getHeight() + 10) * tasks[taskIndex].length
					/ 2 + i * (TextMetrics.getInstance().getHeight() + 10), 0);

			// The status is the last of the four lines, so the completed marker is drawn only on
			// that line.
			if (i == tasks[taskIndex].length - 1) {
				if (progress[taskIndex].equals("完成")) {
					// Starts where the centred status line starts, moved right by the width of its
					// prefix, so it covers the word at the end of the status line in a different
					// colour.
					Engine.drawString(
							16711680,
							"完成",
							ScreenConfig.centerX
									- this.frameImages[0].getWidth()
									/ 2
									+ 3
									* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
									+ this.scrollX
									+ this.frameImages[0].getWidth()
									/ 2
									- TextMetrics.getInstance().measure(
											tasks[taskIndex][i])
									/ 2
									+ TextMetrics.getInstance().measure("状态："),
											10
													+ ScreenConfig.centerY
													- (TextMetrics.getInstance().getHeight() + 10)
													* tasks[taskIndex].length / 2
													+ i * (TextMetrics.getInstance().getHeight() + 10),
													0);
				}
			}
		}
		// The hint is centred on the task page, 20 pixels above the bottom edge of the frame.
		Engine.drawString(16777215, "上/下键翻页",
				ScreenConfig.centerX - this.frameImages[0].getWidth() / 2
						+ 3
						* (this.frameImages[0].getWidth() + ScreenConfig.centerX)
						+ this.scrollX + this.frameImages[0].getWidth() / 2 - TextMetrics.getInstance()
						.measure("上/下键翻页") / 2, ScreenConfig.centerY
				- this.frameImages[0].getHeight() / 2 + this.frameImages[0].getHeight(), 0);
	}

}
