/*
 * Runs a grid puzzle's screens through one integer state: a six-tile size picker (7), a 5x5 level
 * grid for the chosen world (6), play on a LevelBoard (1), a result window (4), a keep-filling
 * notice (8) and a 2x2 pause menu (5), while state 0 only builds the picker on the first update.
 * Keys and pointer events change state through handleInput and the pointer methods, update watches
 * for a solve and drives the blink timer, and paint draws the current state. Progress lives in
 * LevelData.levelScores, 150 entries in six worlds of 25, which saveResult scores, unlocks and
 * saves.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * canvas, menuChoice and frameIds are static, so the LevelScreen built last owns the canvas that
 * openMainMenu hands to the next screen.
 */
public final class LevelScreen implements Screen {
    private static Canvas canvas;
    /**
     * Screen mode: 0 build picker, 1 play, 4 result window, 5 pause menu, 6 level grid, 7 size
     * picker, 8 keep-filling notice; 2 and 3 are only read by handleInput.
     */
    private int state;
    /**
     * Pause choice as column * 2 + row: 0 resume, 1 restart, 2 music toggle, 3 main menu.
     */
    private static int menuChoice;
    /**
     * Global index 0..149 of the level being played, set by selectTile and read by saveResult to
     * score it and unlock the next one.
     */
    private int tileIndex;
    /**
     * Pause menu cursor, column and row each kept in 0..1 by the arrow keys.
     */
    private int cursorCol;
    private int cursorRow;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private int menuPadding;
    private String pauseText;
    private int pauseTextX;
    private int pauseTextY;
    /**
     * Board being played; paint draws it under the pause, result and notice windows too.
     */
    private LevelBoard model;
    /**
     * Set when the level ends; it picks the PERFECT heading and the window frame in state 4.
     */
    private boolean perfectClear;
    private int levelTextY;
    private int topOffset;
    /**
     * Sprite frame for each pause button, indexed in menuChoice order and filled by showPauseMenu.
     */
    private static int[] frameIds;
    /**
     * Board cell a drag is on; a drag step to an orthogonal neighbour moves the board and then
     * updates it.
     */
    private int selectedCol;
    private int selectedRow;
    private int pickedCol;
    private int pickedRow;
    private int startOption;
    /**
     * Milliseconds gathered toward the next blink toggle; advanceAnimation keeps it under 250
     * after each toggle.
     */
    private int animTime;
    private boolean blinkOn;
    private int boardX;
    private int boardY;
    private int cellGap;
    private int drawX;
    private int drawY;
    private int labelOffsetY;
    private int cellIndex;
    private int digitOffset1;
    private int digitOffset2;
    private int digitOffset3;
    private int boardWidth;
    private int boardHeight;
    private int cellWidth;
    private int cellHeight;
    /**
     * Level grid cursor, both kept in 0..4; selectTile turns it into a level index.
     */
    private int cursorX;
    private int cursorY;
    /**
     * True from a press that lands on the board until its release, so only drags that began on the
     * board move tiles.
     */
    private boolean dragging;
    private int cols;
    private int rows;
    private StringBuffer textBuffer;
    /**
     * Captions for the six picker tiles, in the same order as worldIndex.
     */
    private String[] levelLabels;
    private int[] labelX;
    /**
     * Chosen world 0..5, each holding 25 levels; it offsets level indices and picks the grid
     * images.
     */
    private int worldIndex;
    private int pageIndex;
    private int gridX;
    private int gridY;
    private int gridHeight;
    private int rowHeight;
    private int tileWidth;
    private int gridGap;
    /**
     * Picker cursor: selectX is the column 0..1, selectY the row 0..2, and tile = selectY * 2 +
     * selectX.
     */
    private int selectX;
    private int selectY;
    private int tileGapX;
    private int labelY;
    /**
     * Medal offset from a cell's corner, set by initBoardLayout.
     */
    private int markDx;
    private int markDy;

    /**
     * Only sets defaults and the track; the first update in state 0 builds the picker.
     */
    LevelScreen(final Canvas canvas) {
        this.model = new LevelBoard();
        this.perfectClear = false;
        // Half a line of the default font, added to the text y of the result and notice windows.
        this.topOffset = FontManager.getLineHeight(0) >> 1;
        this.startOption = 1;
        this.animTime = 0;
        this.blinkOn = false;
        this.dragging = false;
        // The level grid is 5 by 5; selectTile, saveResult and the pointer clamps use 5 directly,
        // so these must stay 5.
        this.cols = 5;
        this.rows = 5;
        this.textBuffer = new StringBuffer();
        this.levelLabels = new String[] { "5X5", "6X6", "7X7", "8X8", "9X9", "10X10" };
        this.pageIndex = 0;
        // Stored statically so openMainMenu, a static method, can pass it on.
        LevelScreen.canvas = canvas;
        this.state = 0;
        // Stops any playing sound, applies the music option, then starts the track for
        // GameMidlet.currentLevel.
        GameMidlet.soundPlayer.stopAll();
        GameMidlet.soundPlayer.setEnabled(Options.musicEnabled);
        GameMidlet.soundPlayer.play(GameMidlet.currentLevel, -1);
    }

    /**
     * Runs once per frame: state 0 builds the picker, state 1 checks for a solve, states 5 to 7
     * advance the blink clock, and every state ends with a repaint.
     */
    public final void update(final long deltaTime) {
        switch (this.state) {
            case 0: {
                // Cleared first because the loop below only adds to the totals.
                for (int i = 0; i < 6; ++i) {
                    LevelData.worldStats[i] = 0;
                }
                // level values: 0 locked, 100 open, below 100 best result, above 100 result + 100
                for (int j = 0; j < 150; ++j) {
                    // Counts perfect levels per world, with j / 25 as the world: level 30 with
                    // score 12 adds one to world 1, while 0, 100 or 112 add nothing.
                    LevelData.worldStats[j / 25] += ((LevelData.levelScores[j] != 0 && LevelData.levelScores[j] < 100) ? 1 : 0);
                }
                // Sets state 7, so this runs once per screen.
                this.initLevelSelect();
                break;
            }
            case 1: {
                // The board raises a solved flag; clearSolved below lowers it, so each solve is
                // handled once.
                if (LevelBoard.isSolved()) {
                    // Only a full fill ends the level; a lower fill shows the keep-filling notice
                    // (state 8), and softRight there resumes play.
                    if (LevelData.fillPercent >= 100) {
                        // Perfect means the moves fit in half the board's tiles: with tileCount
                        // 20, 10 moves is perfect and 11 is not. saveResult uses the same limit.
                        this.perfectClear = (LevelData.moveCount <= this.model.tileCount / 2);
                        // The text must contain [X]; without it indexOf gives -1 and the substring
                        // calls throw. The move count replaces [X], so A[X]B with 12 moves gives
                        // A12B.
                        final String upperCase = GameMidlet.resources.getString("LEVEL_COMPLETED").toUpperCase();
                        this.textBuffer.setLength(0);
                        this.textBuffer.append(this.perfectClear ? GameMidlet.resources.getString("PERFECT").toUpperCase() : GameMidlet.resources.getString("LEVEL_DONE").toUpperCase());
                        this.textBuffer.append("\n");
                        this.textBuffer.append(upperCase.substring(0, upperCase.indexOf("[X]")));
                        this.textBuffer.append(LevelData.moveCount);
                        this.textBuffer.append(upperCase.substring(upperCase.indexOf("[X]") + 3, upperCase.length()));
                        // Splits the two-line message to fit two thirds of the window width;
                        // drawTextLines in paint draws these lines.
                        MenuScreen.wrapTextLines(this.textBuffer.toString(), MenuScreen.windowWidth - MenuScreen.windowWidth / 3, MenuScreen.windowHeight - MenuScreen.windowTopHeight / 4, 0);
                        this.levelTextY = (MenuScreen.windowHeight - MenuScreen.buttonCoords[this.perfectClear ? 0 : 1][1] - MenuScreen.getTextHeight() - FontManager.getLineHeight(0) / 2 >> 1);
                        System.out.println("2");
                        // saveResult ends in initBoardLayout, which sets state 6, so state 4 has
                        // to be set after it for the result window to show.
                        this.saveResult();
                        this.state = 4;
                    }
                    else {
                        // Sets the menu layout before the notice text is wrapped.
                        MenuScreen.setMenuLayout(MenuScreen.layoutCountX, MenuScreen.layoutCountY);
                        MenuScreen.wrapTextLines(GameMidlet.resources.getString("CONTINUE_FILL").toUpperCase(), MenuScreen.windowWidth - MenuScreen.windowWidth / 3, MenuScreen.windowHeight - MenuScreen.windowTopHeight / 4, 0);
                        this.state = 8;
                    }
                    LevelBoard.clearSolved();
                }
                break;
            }
            case 5: {
                // States 5, 6 and 7 only advance the blink clock here; just the pause menu reads
                // blinkOn.
                this.advanceAnimation((int)deltaTime);
                break;
            }
            case 6: {
                this.advanceAnimation((int)deltaTime);
                break;
            }
            case 7: {
                this.advanceAnimation((int)deltaTime);
                break;
            }
            default: {
                break;
            }
        }
        // Asks for a repaint every frame, whatever the state.
        LevelScreen.canvas.repaint();
    }

    /**
     * Draws the current state; the result, pause and notice windows are drawn over the board.
     */
    public final void paint(final Graphics graphics) {
        switch (this.state) {
            case 0: {
                // State 0 lasts until the first update, so only the background is shown.
                MenuScreen.drawPlainBackground(graphics);
                return;
            }
            case 1: {
                this.model.paint(graphics);
                MenuScreen.drawButtonRight(11, graphics);
                return;
            }
            case 4: {
                this.model.paint(graphics);
                // The frame style depends on perfectClear: 2 for perfect, 1 otherwise.
                MenuScreen.drawWindowFrame(graphics, this.perfectClear ? 2 : 1);
                // Displays 160 or 176 pixels high start the text at a sixth of the window height
                // instead of a third; state 8 uses the same rule.
                if (DisplayConfig.displayHeight != 160 && DisplayConfig.displayHeight != 176) {
                    MenuScreen.drawTextLines(graphics, MenuScreen.windowHeight / 3 + this.topOffset + (MenuScreen.buttonRowY - MenuScreen.windowHeight) / 2);
                }
                else {
                    MenuScreen.drawTextLines(graphics, MenuScreen.windowHeight / 6 + this.topOffset + (MenuScreen.buttonRowY - MenuScreen.windowHeight) / 2);
                }
                MenuScreen.drawButtonLeft(13, graphics);
                MenuScreen.drawButtonRight(17, graphics);
                return;
            }
            case 5: {
                this.model.paint(graphics);
                MenuScreen.drawWindowBackground(graphics);
                FontManager.drawText(graphics, this.pauseTextX, this.pauseTextY, this.pauseText, 0);
                // The four pause buttons form a 2x2 grid filled column by column: i / 2 is the
                // column and i % 2 is the row, the same order as menuChoice in choosePauseOption.
                for (int i = 0; i < 4; ++i) {
                    MenuScreen.buttonSprites[0].setFrame(LevelScreen.frameIds[i]);
                    MenuScreen.buttonSprites[0].setPosition(this.menuX + i / 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding), this.menuY + i % 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding) + (this.menuPadding << 1) / 3);
                    MenuScreen.buttonSprites[0].paint(graphics);
                    // A button is highlighted only while blinkOn is set and the cursor is on it,
                    // so the highlight flashes every 250 ms; each block draws the orange frame
                    // that matches that button's frame.
                    if (this.blinkOn && this.cursorCol == 0 && this.cursorRow == 0 && i / 2 == this.cursorCol && i % 2 == this.cursorRow) {
                        MenuScreen.orangeButtonSprite.setFrame(2);
                        MenuScreen.orangeButtonSprite.setPosition(this.menuX + i / 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding), this.menuY + i % 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding) + (this.menuPadding << 1) / 3);
                        MenuScreen.orangeButtonSprite.paint(graphics);
                    }
                    if (this.blinkOn && this.cursorCol == 0 && this.cursorRow == 1 && i / 2 == this.cursorCol && i % 2 == this.cursorRow) {
                        MenuScreen.orangeButtonSprite.setFrame(13);
                        MenuScreen.orangeButtonSprite.setPosition(this.menuX + i / 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding), this.menuY + i % 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding) + (this.menuPadding << 1) / 3);
                        MenuScreen.orangeButtonSprite.paint(graphics);
                    }
                    if (this.blinkOn && this.cursorCol == 1 && this.cursorRow == 0 && i / 2 == this.cursorCol && i % 2 == this.cursorRow) {
                        MenuScreen.orangeButtonSprite.setFrame(Options.musicEnabled ? 8 : 7);
                        MenuScreen.orangeButtonSprite.setPosition(this.menuX + i / 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding), this.menuY + i % 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding) + (this.menuPadding << 1) / 3);
                        MenuScreen.orangeButtonSprite.paint(graphics);
                    }
                    if (this.blinkOn && this.cursorCol == 1 && this.cursorRow == 1 && i / 2 == this.cursorCol && i % 2 == this.cursorRow) {
                        MenuScreen.orangeButtonSprite.setFrame(6);
                        MenuScreen.orangeButtonSprite.setPosition(this.menuX + i / 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding), this.menuY + i % 2 * (MenuScreen.buttonSpriteWidth + this.menuPadding) + (this.menuPadding << 1) / 3);
                        MenuScreen.orangeButtonSprite.paint(graphics);
                    }
                }
                break;
            }
            case 6: {
                MenuScreen.drawPlainBackground(graphics);
                // drawX moves one column to the right per outer pass, and drawY walks down the
                // rows and is reset after each column.
                this.drawX = this.boardX;
                this.drawY = this.boardY;
                MenuScreen.panelSprite.setFrame(1);
                // Same panel y as in the picker; initBoardLayout uses the same expression to
                // centre the grid above it.
                MenuScreen.panelSprite.setPosition(0, MenuScreen.buttonRowY + (MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight) - DisplayConfig.displayHeight - MenuScreen.panelHeight / 7);
                MenuScreen.panelSprite.paint(graphics);
                for (int col = 0; col < this.cols; ++col) {
                    for (int row = 0; row < this.rows; ++row) {
                        // Levels are numbered along rows: column 2, row 1 on page 1 gives 1 * 5 +
                        // 2 + 25 = 32, shown as 33.
                        this.cellIndex = row * this.cols + col + this.pageIndex * 25;
                        final int number = this.cellIndex + 1;
                        // Frame by score: below 100 (perfect) 2, above 100 (done over the limit)
                        // 1, 0 (locked) 3, exactly 100 (open) 0; the medal frame follows for
                        // played levels.
                        if (LevelData.levelScores[this.cellIndex] != 0 && LevelData.levelScores[this.cellIndex] != 100 && LevelData.levelScores[this.cellIndex] < 100) {
                            MenuScreen.levelSprite.setFrame(2);
                            MenuScreen.medalSprite.setFrame(2);
                        }
                        else if (LevelData.levelScores[this.cellIndex] != 0 && LevelData.levelScores[this.cellIndex] > 100) {
                            MenuScreen.levelSprite.setFrame(1);
                            MenuScreen.medalSprite.setFrame(1);
                        }
                        else if (LevelData.levelScores[this.cellIndex] == 0) {
                            MenuScreen.levelSprite.setFrame(3);
                        }
                        else if (LevelData.levelScores[this.cellIndex] == 100) {
                            MenuScreen.levelSprite.setFrame(0);
                        }
                        MenuScreen.levelSprite.setPosition(this.drawX, this.drawY);
                        MenuScreen.levelSprite.paint(graphics);
                        // Locked levels show no number. All three digit offsets equal half the
                        // sprite width, so each number is centred on its cell; the branches cover
                        // 1..150.
                        if (LevelData.levelScores[this.cellIndex] != 0) {
                            if (number < 10) {
                                FontManager.defaultFont.drawText(graphics, this.drawX + this.digitOffset1 - FontManager.textWidth(Integer.toString(number), 0) / 2, this.drawY + this.labelOffsetY, Integer.toString(number));
                            }
                            else if (number < 100) {
                                FontManager.defaultFont.drawText(graphics, this.drawX + this.digitOffset2 - FontManager.textWidth(Integer.toString(number), 0) / 2, this.drawY + this.labelOffsetY, Integer.toString(number));
                            }
                            else if (number < 151) {
                                FontManager.defaultFont.drawText(graphics, this.drawX + this.digitOffset3 - FontManager.textWidth(Integer.toString(number), 0) / 2, this.drawY + this.labelOffsetY, Integer.toString(number));
                            }
                        }
                        // The arrow sits two thirds across and down the cursor's cell.
                        if (this.cursorX == col && this.cursorY == row) {
                            MenuScreen.arrowSprite.setFrame(0);
                            MenuScreen.arrowSprite.setPosition(this.drawX + (MenuScreen.levelSpriteWidth / 3 << 1), this.drawY + (MenuScreen.levelSpriteHeight / 3 << 1));
                            MenuScreen.arrowSprite.paint(graphics);
                        }
                        // A medal is drawn only for played levels, where the score is neither 0
                        // nor 100.
                        if ((LevelData.levelScores[this.cellIndex] != 0 && LevelData.levelScores[this.cellIndex] < 100) || (LevelData.levelScores[this.cellIndex] != 0 && LevelData.levelScores[this.cellIndex] > 100)) {
                            MenuScreen.medalSprite.setPosition(this.drawX + this.markDx, this.drawY + this.markDy);
                            if (LevelData.levelScores[this.cellIndex] != 0 && LevelData.levelScores[this.cellIndex] != 100) {
                                MenuScreen.medalSprite.paint(graphics);
                            }
                        }
                        // Cell pitch is the sprite size plus cellGap in both directions, matching
                        // the board size initBoardLayout uses for hit tests.
                        this.drawY += MenuScreen.levelSpriteHeight + this.cellGap;
                    }
                    this.drawX += MenuScreen.levelSpriteWidth + this.cellGap;
                    this.drawY = this.boardY;
                }
                MenuScreen.drawButtonLeft(4, graphics);
                return;
            }
            case 7: {
                MenuScreen.drawPlainBackground(graphics);
                for (int j = 0; j < 6; ++j) {
                    // Tiles sit two per row: j % 2 is the column and j / 2 the row, so j = 3 is
                    // column 1, row 1.
                    final int x = this.gridX + j % 2 * (MenuScreen.buttonSpriteSheetWidth + this.tileGapX);
                    final int y = this.gridY + j / 2 * (MenuScreen.buttonSpriteSheetHeight + this.gridGap);
                    // Same mapping as worldIndex = selectY * 2 + selectX.
                    final boolean selected = j == this.selectX + (this.selectY << 1);
                    MenuScreen.panelSprite.setFrame(1);
                    MenuScreen.panelSprite.setPosition(0, MenuScreen.buttonRowY + (MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight) - DisplayConfig.displayHeight - MenuScreen.panelHeight / 7);
                    MenuScreen.panelSprite.paint(graphics);
                    MenuScreen.buttonSprite.setFrame(0);
                    MenuScreen.buttonSprite.setPosition(x, y);
                    MenuScreen.buttonSprite.paint(graphics);
                    // labelX and labelY are offsets inside the tile, set by initLevelSelect to
                    // centre each caption.
                    FontManager.defaultFont.drawText(graphics, x + this.labelX[j], y + this.labelY, this.levelLabels[j]);
                    if (selected) {
                        MenuScreen.arrowSprite.setFrame(0);
                        MenuScreen.arrowSprite.setPosition(x + (MenuScreen.buttonSpriteSheetWidth / 3 << 1), y + (MenuScreen.buttonSpriteSheetHeight / 3 << 1));
                        MenuScreen.arrowSprite.paint(graphics);
                    }
                }
                MenuScreen.drawButtonLeft(4, graphics);
                return;
            }
            case 8: {
                this.model.paint(graphics);
                MenuScreen.drawWindowBackground(graphics);
                MenuScreen.drawButtonRight(17, graphics);
                // Same text placement rule as the result window.
                if (DisplayConfig.displayHeight != 160 && DisplayConfig.displayHeight != 176) {
                    MenuScreen.drawTextLines(graphics, MenuScreen.windowHeight / 3 + this.topOffset + (MenuScreen.buttonRowY - MenuScreen.windowHeight) / 2);
                    return;
                }
                MenuScreen.drawTextLines(graphics, MenuScreen.windowHeight / 6 + this.topOffset + (MenuScreen.buttonRowY - MenuScreen.windowHeight) / 2);
                return;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds the 2x2 pause menu and enters state 5; frameIds must follow the menuChoice order used
     * by choosePauseOption and paint.
     */
    private void showPauseMenu() {
        LevelScreen.menuChoice = 0;
        // The pause menu uses a smaller layout than the full menu.
        MenuScreen.setMenuLayout(MenuScreen.layoutCountX - 2, MenuScreen.layoutCountY - 3);
        LevelScreen.frameIds[0] = 2;
        LevelScreen.frameIds[1] = 13;
        LevelScreen.frameIds[2] = (Options.musicEnabled ? 8 : 7);
        LevelScreen.frameIds[3] = 6;
        // The gap between buttons is a quarter of the button height, and it also sets the menu's
        // hit box.
        this.menuPadding = MenuScreen.buttonSpriteHeight >> 2;
        this.pauseText = GameMidlet.resources.getString("PAUSE_MENU").toUpperCase();
        // In a - b >> 1 the subtraction binds first, so this centres the text: (width - text
        // width) / 2.
        this.pauseTextX = DisplayConfig.displayWidth - FontManager.textWidth(this.pauseText, 0) >> 1;
        this.pauseTextY = MenuScreen.windowHeight / 6 + FontManager.getLineHeight(0) + (MenuScreen.buttonRowY - MenuScreen.windowHeight) / 2;
        // Centres two buttons and one gap: with display width 240, button width 40 and gap 10,
        // (240 - 80 - 10) >> 1 = 75.
        this.menuX = DisplayConfig.displayWidth - (MenuScreen.buttonSpriteWidth << 1) - this.menuPadding >> 1;
        // Starts two lines down and adds half the room left under the title after two button rows
        // and the gap.
        this.menuY = 0 + (FontManager.getLineHeight(0) << 1) + (MenuScreen.windowHeight - (FontManager.getLineHeight(0) << 1) - 2 * MenuScreen.buttonSpriteHeight - this.menuPadding + (DisplayConfig.displayHeight - MenuScreen.windowHeight) / 2 >> 1);
        // The hit box spans both columns and rows with the gap; pointerPressed splits it in halves
        // to find the button.
        this.menuWidth = (MenuScreen.buttonSpriteWidth << 1) + this.menuPadding;
        this.menuHeight = (MenuScreen.buttonSpriteHeight << 1) + this.menuPadding;
        this.state = 5;
    }

    /**
     * Acts on the KeyInput flags for the current state; pointerPressed sets the soft key flags and
     * calls this as well.
     */
    public final void handleInput() {
        switch (this.state) {
            case 0: {
                return;
            }
            case 1: {
                // Each direction flag that is set causes one move, so several can apply in a
                // single call.
                if (KeyInput.left) {
                    this.model.moveLeft();
                }
                if (KeyInput.right) {
                    this.model.moveRight();
                }
                if (KeyInput.up) {
                    this.model.moveUp();
                }
                if (KeyInput.down) {
                    this.model.moveDown();
                }
                if (KeyInput.fire) {
                    this.model.onTouch();
                }
                // Pauses, and the rest of this call's input is skipped.
                if (KeyInput.softRight) {
                    this.showPauseMenu();
                    return;
                }
                break;
            }
            case 2: {
                return;
            }
            case 3: {
                // Up and down change the menu timer value; fire then acts on values 0 and 1 only.
                if (KeyInput.up) {
                    MenuScreen.decrementTimer();
                    return;
                }
                if (KeyInput.down) {
                    MenuScreen.incrementTimer();
                    return;
                }
                if (KeyInput.fire) {
                    if (MenuScreen.getTimerValue() == 0) {
                        if (0 == this.startOption) {
                            this.selectTile();
                            return;
                        }
                        openMainMenu();
                        return;
                    }
                    if (MenuScreen.getTimerValue() == 1) {
                        this.showPauseMenu();
                    }
                }
                break;
            }
            case 4: {
                if (KeyInput.softLeft) {
                    // This key path repeats saveResult's scoring and then also resets the model
                    // and returns to play.
                    if ((LevelData.levelScores[this.tileIndex] == 100 || LevelData.levelScores[this.tileIndex] > 100) && LevelData.moveCount <= this.model.tileCount / 2) {
                        ++LevelData.worldStats[this.worldIndex];
                        System.out.println("zvonky vanocniho stesti");
                    }
                    if (LevelData.levelScores[this.tileIndex] == 100) {
                        int j2 = LevelData.moveCount;
                        if (LevelData.moveCount > this.model.tileCount / 2) {
                            j2 += 100;
                        }
                        LevelData.levelScores[this.tileIndex] = j2;
                    }
                    else if (LevelData.levelScores[this.tileIndex] > 100) {
                        int j3 = LevelData.moveCount;
                        // A result over the limit keeps the +100 mark and the better of the two
                        // counts; a perfect result stores the plain count.
                        if (LevelData.moveCount > this.model.tileCount / 2) {
                            j3 = Math.min(j3, LevelData.levelScores[this.tileIndex] - 100) + 100;
                        }
                        LevelData.levelScores[this.tileIndex] = j3;
                    }
                    // restartLevel resets the board and sets state 1.
                    this.restartLevel();
                }
                // Scores the level and opens the level grid through initBoardLayout. update
                // already ran saveResult for this result, and with the same move count the second
                // run leaves the score as stored, as in the 114 example there.
                if (KeyInput.softRight) {
                    this.saveResult();
                    return;
                }
                break;
            }
            case 5: {
                if (KeyInput.up) {
                    // Arrow keys clamp the pause cursor to the 2x2 grid rather than wrapping.
                    if (--this.cursorRow < 0) {
                        this.cursorRow = 0;
                    }
                }
                if (KeyInput.down) {
                    if (++this.cursorRow > 1) {
                        this.cursorRow = 1;
                    }
                }
                if (KeyInput.left) {
                    if (--this.cursorCol < 0) {
                        this.cursorCol = 0;
                    }
                }
                if (KeyInput.right) {
                    if (++this.cursorCol > 1) {
                        this.cursorCol = 1;
                    }
                }
                if (KeyInput.fire) {
                    this.choosePauseOption();
                    return;
                }
                break;
            }
            case 6: {
                if (KeyInput.left) {
                    // The grid cursor stays in 0..4 on both axes, so selectTile's index stays
                    // inside the current world.
                    if (--this.cursorX < 0) {
                        this.cursorX = 0;
                    }
                }
                if (KeyInput.right) {
                    if (++this.cursorX > 4) {
                        this.cursorX = 4;
                    }
                }
                if (KeyInput.up) {
                    if (--this.cursorY < 0) {
                        this.cursorY = 0;
                    }
                }
                if (KeyInput.down) {
                    if (++this.cursorY > 4) {
                        this.cursorY = 4;
                    }
                }
                if (KeyInput.fire) {
                    this.selectTile();
                }
                // Goes back to the size picker.
                if (KeyInput.softLeft) {
                    this.initLevelSelect();
                    return;
                }
                break;
            }
            case 7: {
                // The picker cursor is clamped to 2 columns by 3 rows.
                if (KeyInput.up) {
                    if (--this.selectY < 0) {
                        this.selectY = 0;
                    }
                }
                if (KeyInput.down) {
                    if (++this.selectY > 2) {
                        this.selectY = 2;
                    }
                }
                if (KeyInput.left) {
                    if (--this.selectX < 0) {
                        this.selectX = 0;
                    }
                }
                if (KeyInput.right) {
                    if (++this.selectX > 1) {
                        this.selectX = 1;
                    }
                }
                if (KeyInput.fire) {
                    // The cursor is set to the top-left cell before initBoardLayout, which reads
                    // worldIndex for the page and images.
                    this.worldIndex = (this.selectY << 1) + this.selectX;
                    this.cursorX = 0;
                    this.cursorY = 0;
                    this.initBoardLayout();
                }
                if (KeyInput.softLeft) {
                    openMainMenu();
                    return;
                }
                break;
            }
            case 8: {
                // The keep-filling notice closes only with softRight, and play resumes on the same
                // board.
                if (KeyInput.softRight) {
                    this.state = 1;
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Scores tileIndex with the rules below, moves the grid cursor to the next level, unlocks it,
     * saves and opens the level grid (state 6).
     */
    private void saveResult() {
        // A level counts toward worldStats when it goes from open or over-limit to perfect; a
        // score already below 100 was counted before.
        if ((LevelData.levelScores[this.tileIndex] == 100 || LevelData.levelScores[this.tileIndex] > 100) && LevelData.moveCount <= this.model.tileCount / 2) {
            ++LevelData.worldStats[this.worldIndex];
        }
        // First result: with tileCount 20, 14 moves stores 114 and 8 moves stores 8.
        if (LevelData.levelScores[this.tileIndex] == 100) {
            int j2 = LevelData.moveCount;
            if (LevelData.moveCount > this.model.tileCount / 2) {
                j2 += 100;
            }
            LevelData.levelScores[this.tileIndex] = j2;
        }
        else if (LevelData.levelScores[this.tileIndex] > 100) {
            int j3 = LevelData.moveCount;
            if (LevelData.moveCount > this.model.tileCount / 2) {
                j3 = Math.min(j3, LevelData.levelScores[this.tileIndex] - 100) + 100;
            }
            LevelData.levelScores[this.tileIndex] = j3;
        }
        // Points the cursor at the next level in the world: tileIndex 27 in world 1 gives local 2
        // + 1 = 3, so column 3, row 0.
        this.cursorX = (this.tileIndex - this.worldIndex * 25 + 1) % 5;
        this.cursorY = (this.tileIndex - this.worldIndex * 25 + 1) / 5;
        // cursorX is checked against the unclamped cursorY, so the world's last level (local 24 +
        // 1 = 25, row 5) leaves the cursor on column 4, row 4, and this order must be kept.
        this.cursorX = ((this.cursorY > 4) ? 4 : this.cursorX);
        this.cursorY = ((this.cursorY > 4) ? 4 : this.cursorY);
        // unlock the next level
        if (this.tileIndex != 149 && LevelData.levelScores[this.tileIndex + 1] == 0 && this.tileIndex + 1 < LevelData.levelScores.length) {
            LevelData.levelScores[this.tileIndex + 1] = 100;
        }
        // Saves only after the score and unlock are written.
        GlobalsStore.saveGlobals();
        // Reopens this world's grid and sets state 6.
        this.initBoardLayout();
    }

    public final void onHide() {
    }

    public final void handleKeys() {
    }

    /**
     * The board's own reset restarts the level; the score is kept.
     */
    private void restartLevel() {
        this.model.reset();
        this.state = 1;
    }

    /**
     * Replaces the current screen, and this one does no more work.
     */
    private static void openMainMenu() {
        ScreenState.current = new MainMenuScreen(LevelScreen.canvas);
    }

    /**
     * Taps on the soft button areas become soft key presses in any state; other taps are read by
     * state.
     */
    public final void pointerPressed(final int n, final int n2) {
        // Both soft flags are written so only the tapped button acts in handleInput.
        if (MenuScreen.isOnLeftButton(n, n2)) {
            KeyInput.softLeft = true;
            KeyInput.softRight = false;
            this.handleInput();
            return;
        }
        if (MenuScreen.isOnRightButton(n, n2)) {
            KeyInput.softLeft = false;
            KeyInput.softRight = true;
            this.handleInput();
            return;
        }
        switch (this.state) {
            case 1: {
                // The returned column and row become the drag's starting cell before onTouch acts
                // on the press.
                if (this.model.contains(n, n2)) {
                    this.selectedCol = this.model.updateCursorX(n);
                    this.selectedRow = this.model.updateCursorY(n2);
                    this.model.onTouch();
                    this.dragging = true;
                    return;
                }
                break;
            }
            case 5: {
                if (this.menuX < n && n < this.menuWidth + this.menuX && this.menuY < n2 && n2 < this.menuHeight + this.menuY) {
                    // The box is split in halves: with menuWidth 90 the half is 45, so a tap 60
                    // pixels in picks column 1. The result goes through choosePauseOption as if
                    // fire was pressed.
                    this.cursorCol = (n - this.menuX) / (this.menuWidth / 2);
                    this.cursorRow = (n2 - this.menuY) / (this.menuHeight / 2);
                    this.choosePauseOption();
                }
                break;
            }
            case 6: {
                if (this.boardX < n && n < this.boardWidth + this.boardX && this.boardY < n2 && n2 < this.boardY + this.boardHeight) {
                    // With sprite width 30 and gap 6, boardWidth is 174 and cellWidth 34, so a tap
                    // 172 pixels in gives 5; the clamp below turns it into 4.
                    this.cursorX = (n - this.boardX) / this.cellWidth;
                    this.cursorY = (n2 - this.boardY) / this.cellHeight;
                    this.cursorX = ((this.cursorX > 4) ? 4 : this.cursorX);
                    this.cursorY = ((this.cursorY > 4) ? 4 : this.cursorY);
                    this.selectTile();
                    return;
                }
                break;
            }
            case 7: {
                if (this.hitGridTile(n, n2)) {
                    // hitGridTile has opened the level grid and cleared dragging; left set, it
                    // would make the release of the tap that starts a level a fire on the board.
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Maps a tap inside the picker to a tile, opens that world's grid and returns true; returns
     * false for taps outside.
     */
    private boolean hitGridTile(final int n, final int n2) {
        // The box is two tiles and one gap wide and gridHeight tall, with strict bounds so the
        // edges miss.
        if (this.gridX < n && n < this.gridX + (this.tileWidth << 1) + this.tileGapX && this.gridY < n2 && n2 < this.gridY + this.gridHeight) {
            // tileGapX is built with a left shift, so it is even, and the divisor is exactly half
            // the box width: with tile 60 and gap 40 the divisor is 80, so a tap at 100 gives 1
            // and at 159 still gives 1.
            this.selectX = (n - this.gridX) / (this.tileWidth + (this.tileGapX >> 1));
            this.selectY = (n2 - this.gridY) / this.rowHeight;
            this.worldIndex = (this.selectY << 1) + this.selectX;
            this.cursorX = 0;
            this.cursorY = 0;
            this.initBoardLayout();
            return true;
        }
        return false;
    }

    /**
     * Turns a drag on the board into one move per neighbouring cell entered.
     */
    public final void pointerDragged(final int n, final int n2) {
        switch (this.state) {
            case 1: {
                // Ignores drags that did not start on the board.
                if (!this.dragging) {
                    return;
                }
                if (this.model.contains(n, n2)) {
                    this.pickedCol = this.model.columnAt(n);
                    this.pickedRow = this.model.rowAt(n2);
                    // Nothing happens while the finger stays in the same cell; diagonal steps and
                    // jumps over a cell do nothing.
                    if (this.pickedCol != this.selectedCol || this.pickedRow != this.selectedRow) {
                        // One row down from the drag cell: from row 3 to row 4 in the same column
                        // calls moveDown.
                        if (this.pickedRow - 1 == this.selectedRow && this.pickedCol == this.selectedCol) {
                            if (this.model.moveDown()) {
                                this.selectedCol = this.pickedCol;
                                this.selectedRow = this.pickedRow;
                                return;
                            }
                            // If the move is refused, the drag cell stays as it was, so later
                            // steps are measured from it.
                            break;
                        }
                        else if (this.pickedRow + 1 == this.selectedRow && this.pickedCol == this.selectedCol) {
                            if (this.model.moveUp()) {
                                this.selectedCol = this.pickedCol;
                                this.selectedRow = this.pickedRow;
                                return;
                            }
                            break;
                        }
                        else if (this.pickedCol - 1 == this.selectedCol && this.pickedRow == this.selectedRow) {
                            if (this.model.moveRight()) {
                                this.selectedCol = this.pickedCol;
                                this.selectedRow = this.pickedRow;
                                return;
                            }
                            break;
                        }
                        else if (this.pickedCol + 1 == this.selectedCol && this.pickedRow == this.selectedRow && this.model.moveLeft()) {
                            this.selectedCol = this.pickedCol;
                            this.selectedRow = this.pickedRow;
                        }
                    }
                }
                break;
            }
            case 7: {
                if (this.dragging) {
                    this.hitGridTile(n, n2);
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * In play, a press on the board and its release each call onTouch once.
     */
    public final void pointerReleased(final int n, final int n2) {
        switch (this.state) {
            case 1: {
                // The release is sent only for a drag that began on the board.
                if (this.dragging) {
                    this.model.onTouch();
                    this.dragging = false;
                }
                break;
            }
            case 7: {
                if (this.dragging && this.hitGridTile(n, n2)) {
                    this.initBoardLayout();
                    this.cursorX = 0;
                    this.cursorY = 0;
                }
                // Cleared on any release while the picker is shown.
                this.dragging = false;
                return;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Starts the level under the grid cursor unless it is locked.
     */
    private void selectTile() {
        // Index = column + row * 5 + world * 25: column 3, row 2 in world 1 gives 3 + 10 + 25 =
        // 38. A score of 0 means locked, so nothing happens.
        if (LevelData.levelScores[this.cursorX + this.cursorY * 5 + this.worldIndex * 25] == 0) {
            return;
        }
        this.tileIndex = this.cursorX + this.cursorY * 5 + this.worldIndex * 25;
        this.model.startLevel(this.tileIndex);
        this.state = 1;
    }

    /**
     * Leaving the screen during play opens the pause menu; other states are left as they are.
     */
    public final void onExit() {
        if (this.state == 1) {
            this.showPauseMenu();
        }
    }

    /**
     * Runs the pause action at the cursor, from fire or a tap.
     */
    private void choosePauseOption() {
        // Column-major, like paint: column 1, row 0 gives 2, the music toggle.
        if ((LevelScreen.menuChoice = (this.cursorCol << 1) + this.cursorRow) == 0) {
            this.state = 1;
            return;
        }
        if (LevelScreen.menuChoice == 1) {
            // restartLevel already sets state 1.
            this.restartLevel();
            this.state = 1;
            return;
        }
        if (LevelScreen.menuChoice == 3) {
            openMainMenu();
            return;
        }
        if (LevelScreen.menuChoice == 2) {
            Options.musicEnabled = !Options.musicEnabled;
            GameMidlet.soundPlayer.setEnabled(Options.musicEnabled);
            // After the toggle, the level's track is played; while sound is disabled the player is
            // set to disabled first.
            GameMidlet.soundPlayer.play(GameMidlet.currentLevel, -1);
            // The music button's frame follows the new setting, so the menu shows the current
            // state.
            LevelScreen.frameIds[2] = (Options.musicEnabled ? 8 : 7);
        }
    }

    /**
     * Adds the frame time and flips blinkOn each time 250 ms have passed.
     */
    private void advanceAnimation(final int deltaTime) {
        this.animTime += deltaTime;
        // Only the overflow is subtracted: 240 + 30 = 270 flips blinkOn and leaves 20, so the
        // blink keeps its pace across frames.
        if (this.animTime > 250) {
            this.animTime -= 250;
            this.blinkOn = !this.blinkOn;
        }
    }

    /**
     * Lays out the six-tile picker for the display size and enters state 7.
     */
    private void initLevelSelect() {
        this.labelX = new int[this.levelLabels.length];
        // The vertical gap shares the height left after three tile rows: an eighth of it, or a
        // tenth on 240-pixel-wide displays.
        this.gridGap = (DisplayConfig.displayHeight - 3 * MenuScreen.buttonSpriteSheetHeight) / 8;
        if (DisplayConfig.displayWidth == 240 && DisplayConfig.displayWidth <= 260) {
            this.gridGap = (DisplayConfig.displayHeight - 3 * MenuScreen.buttonSpriteSheetHeight) / 10;
        }
        this.tileWidth = MenuScreen.buttonSpriteSheetWidth;
        this.gridHeight = (this.gridGap << 1) + MenuScreen.diffSelectorHeight * 3;
        this.gridX = DisplayConfig.displayWidth - 2 * this.tileWidth - this.gridGap >> 1;
        this.gridY = (MenuScreen.buttonRowY + (MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight - DisplayConfig.displayHeight - MenuScreen.panelHeight / 7) - (2 * this.gridGap + 3 * MenuScreen.buttonSpriteSheetHeight)) / 2;
        // Two thirds of a tile width, made even by the shift; hitGridTile needs it even to halve
        // the box exactly.
        this.tileGapX = MenuScreen.buttonSpriteSheetWidth / 3 << 1;
        // Centres two tiles and one gap across the display.
        this.gridX = DisplayConfig.displayWidth - 2 * MenuScreen.buttonSpriteSheetWidth - this.tileGapX >> 1;
        // Centres a line of text vertically in a tile.
        this.labelY = MenuScreen.buttonSpriteSheetHeight - FontManager.getLineHeight(0) >> 1;
        // Row height for pointer hits only; paint places rows by tile height plus gridGap.
        this.rowHeight = this.gridHeight / 3;
        for (int i = 0; i < this.levelLabels.length; ++i) {
            this.labelX[i] = DisplayConfig.displayWidth - FontManager.textWidth(this.levelLabels[i], 0) >> 1;
            // The caption offset centres the text inside its tile, relative to the tile's x.
            this.labelX[i] = MenuScreen.buttonSpriteSheetWidth - FontManager.textWidth(this.levelLabels[i], 0) >> 1;
        }
        this.boardY = MenuScreen.layoutShift + (MenuScreen.layoutCountZ >> 1) + FontManager.getLineHeight(0);
        FontManager.defaultFont.textWidth("25|25");
        this.state = 7;
    }

    /**
     * Sizes and centres the 5x5 grid for the display, loads the chosen world's images and enters
     * state 6.
     */
    private void initBoardLayout() {
        // Cell gap is picked by display width; 240-pixel-wide displays also depend on whether the
        // height is 260.
        if (DisplayConfig.displayWidth <= 128) {
            this.cellGap = 1;
        }
        else if (DisplayConfig.displayWidth <= 176) {
            this.cellGap = 6;
        }
        else if (DisplayConfig.displayWidth <= 220) {
            this.cellGap = 1;
        }
        else if (DisplayConfig.displayWidth == 240 && DisplayConfig.displayHeight != 260) {
            this.cellGap = 12;
        }
        else if (DisplayConfig.displayWidth == 240 && DisplayConfig.displayHeight == 260) {
            this.cellGap = 4;
        }
        else if (DisplayConfig.displayWidth == 320) {
            this.cellGap = 1;
        }
        else {
            this.cellGap = 0;
        }
        // Centres the grid: width 176, sprite 30, gap 6 gives (176 - 150 - 24) >> 1 = 1.
        this.boardX = DisplayConfig.displayWidth - this.cols * MenuScreen.levelSpriteWidth - (this.cols - 1) * this.cellGap >> 1;
        // Centres the grid above the panel, using the same panel y as paint; a negative value is
        // held at 0.
        this.boardY = MenuScreen.buttonRowY + (MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight) - DisplayConfig.displayHeight - MenuScreen.panelHeight / 7 - this.rows * MenuScreen.levelSpriteHeight - (this.rows - 1) * this.cellGap >> 1;
        if (this.boardY < 0) {
            this.boardY = 0;
        }
        // Hit area of five sprites and four gaps, the same pitch paint uses.
        this.boardWidth = MenuScreen.levelSpriteWidth * 5 + 4 * this.cellGap;
        this.boardHeight = MenuScreen.levelSpriteHeight * 5 + 4 * this.cellGap;
        // The per-cell size is rounded down, so the far edge can map to index 5, which the callers
        // clamp to 4.
        this.cellWidth = this.boardWidth / 5;
        this.cellHeight = this.boardHeight / 5;
        // Digit offsets and labelOffsetY centre each level number in its cell.
        this.labelOffsetY = MenuScreen.levelSpriteHeight - FontManager.getLineHeight(0) >> 1;
        this.digitOffset1 = MenuScreen.levelSpriteWidth >> 1;
        this.digitOffset2 = MenuScreen.levelSpriteWidth >> 1;
        this.digitOffset3 = MenuScreen.levelSpriteWidth >> 1;
        // paint reads pageIndex to offset the level numbers for this world.
        this.pageIndex = this.worldIndex;
        this.dragging = false;
        // World 0 loads image set 5 and each world after it the next set, up to 10 for world 5.
        MenuScreen.loadSelectionImages((this.worldIndex == 0) ? 5 : ((this.worldIndex == 1) ? 6 : ((this.worldIndex == 2) ? 7 : ((this.worldIndex == 3) ? 8 : ((this.worldIndex == 4) ? 9 : 10)))));
        // Centres the medal across the cell and lifts it a quarter of its height.
        this.markDx = MenuScreen.levelSpriteWidth / 2 - MenuScreen.medalWidth / 2;
        this.markDy = -MenuScreen.medalHeight / 4;
        // Opens the level grid; saveResult's caller in update sets state 4 after this.
        this.state = 6;
    }

    static {
        // One frame per pause button, filled by showPauseMenu before state 5 is painted.
        LevelScreen.frameIds = new int[4];
    }
}
