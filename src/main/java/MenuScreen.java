/*
 * Holds the menu and game screen art in static fields, along with the layout values derived from
 * it and the state of a scrollable text view. Loaders read images and sprites from resources into
 * fields, and every draw and hit-test method positions itself from those fields and DisplayConfig.
 * Order matters: loadGameImages sets buttonRowY, the window images and buttonSprites[0], which the
 * window, button, arrow and hit-test methods all read. initLogoLayout reads logoHeight, so it
 * belongs after loadMenuImages. wrapTextLines builds the line list that drawTextLines and the
 * scroll methods page through.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen {

    public static Sprite arrowSprite;
    public static int[][] buttonCoords = new int[3][2];
    public static Image selectionImage;
    public static int selectionWidth;
    public static int selectionHeight;
    public static Image gridImage;
    public static Sprite nodeSprite;
    public static int nodeWidth;
    public static int nodeHeight;
    public static Image logoImage;
    public static int logoWidth;
    public static int logoHeight;
    private static Image windowImage;
    public static int windowWidth;
    public static int windowHeight;
    private static Image windowTopImage;
    public static int windowTopHeight;
    private static Image windowBottomImage;
    public static Image playImage;
    public static int playWidth;
    public static int playHeight;
    public static Image playPressedImage;
    private static Sprite levelSelectorSprite;
    public static Sprite flagsAltSprite;
    public static int flagsAltWidth;
    public static int flagsAltHeight;
    public static Sprite flagsSprite;
    public static int flagsWidth;
    public static int flagsHeight;
    public static Sprite[] buttonSprites = new Sprite[2];
    public static int buttonSpriteWidth;
    public static int buttonSpriteHeight;
    public static int logoTopY;
    public static int rowGap;
    private static int logoPosY;
    public static Sprite buttonSprite;
    public static int buttonSpriteSheetWidth;
    public static int buttonSpriteSheetHeight;
    public static Sprite levelSprite;
    public static int levelSpriteWidth;
    public static int levelSpriteHeight;
    private static Sprite diffSelectorSprite;
    public static int diffSelectorHeight;
    private static Image bgImage;
    private static Image bgImage2;
    public static Sprite medalSprite;
    public static int medalWidth;
    public static int medalHeight;
    public static Sprite panelSprite;
    public static int panelHeight;
    public static Sprite orangeButtonSprite;
    /**
     * Computed once during class initialisation, so it uses whatever displayWidth holds at that
     * moment and does not follow later changes.
     */
    static int itemGap = DisplayConfig.displayWidth / 6;
    public static Image overlayImage;
    public static int buttonRowY;
    public static int buttonMargin;
    /**
     * Counter adjusted by decrementTimer and incrementTimer, which clamp it from opposite sides of
     * zero; the static block starts it at 0.
     */
    private static int timerValue;
    private static Image splashImage;
    /**
     * textLines, lineX, lineCount, visibleLines and scrollOffset together describe the text view.
     * wrapTextLines rebuilds all of them at once, and the draw and scroll methods only read or
     * step them.
     */
    private static Vector textLines;
    private static int[] lineX;
    private static int lineCount;
    private static int textIndex;
    private static int textDrawY;
    private static int lineHeight;
    private static int visibleLines;
    private static int scrollOffset;
    /**
     * Touch y from which scrollToTouch measures a drag; it moves only when a scroll step is taken,
     * and wrapTextLines resets it to 0.
     */
    static int dragAnchor;
    private static boolean textScrollable;
    /**
     * These layout values are filled by applyScreenProfile, and only for the exact widths it
     * recognises.
     */
    static int layoutShift;
    static int layoutCountX;
    static int layoutCountY;
    static int quitLayoutCountX;
    static int quitLayoutCountY;
    static int layoutCountZ;
    static int layoutSpacing;
    static int layoutPadding;

    /**
     * Derives rowGap, logoTopY and logoPosY from the font line height and logoHeight, so
     * loadMenuImages must have set logoHeight first.
     */
    public static void initLogoLayout() {
        rowGap = FontManager.getLineHeight(0) / 3;

            // On these four exact widths the default gap of a third of a line is dropped; every
            // other width keeps it.
            if (DisplayConfig.displayWidth == 176) {
                rowGap = 0;
            } else if (DisplayConfig.displayWidth == 220) {
                rowGap = 0;
            } else if (DisplayConfig.displayWidth == 320) {
                rowGap = 0;
            } else if (DisplayConfig.displayWidth == 360) {
                rowGap = 0;
            }


        logoTopY = (DisplayConfig.displayHeight - 6 * FontManager.getLineHeight(0) - 4 * rowGap - logoHeight >> 1) + (logoHeight >> 1);
        // One eighth of the distance from logoTopY to screen middle; with the example above,
        // (160-105)/8 = 6.
        logoPosY = ((DisplayConfig.displayHeight >> 1) - logoTopY) / 8;
        // Clamped to at least 1, so a logo at or below the middle still yields a positive step.
        if (logoPosY <= 0) {
            logoPosY = 1;
        }
        System.out.println("Resources.iFinalLogoPosY: " + logoPosY);
    }

    /**
     * Loads the logo, panel, both backgrounds, the play images and the arrow sprite. Of these,
     * only the logo result is checked for null; its size is recorded for initLogoLayout.
     */
    public static void loadMenuImages() {
        logoImage = ImageLoader.loadImage("/LOGO-menu.png");
        if (logoImage != null) {
            logoWidth = logoImage.getWidth();
            logoHeight = logoImage.getHeight();
        }
        panelSprite = ImageLoader.loadSprite("/panely.png", 1, 2);
        panelSprite.getWidth();
        panelHeight = panelSprite.getHeight();
        bgImage = ImageLoader.loadImage("/bg.png");
        bgImage.getWidth();
        bgImage.getHeight();
        bgImage2 = ImageLoader.loadImage("/bg2.png");
        bgImage2.getWidth();
        bgImage2.getHeight();
        playImage = ImageLoader.loadImage("/play.png");
        playWidth = playImage.getWidth();
        playHeight = playImage.getHeight();
        playPressedImage = ImageLoader.loadImage("/play_2.png");
        playPressedImage.getWidth();
        playPressedImage.getHeight();
        arrowSprite = ImageLoader.loadSprite("/arrow.png", 2, 1);
        arrowSprite.getWidth();
        arrowSprite.getHeight();
    }

    /**
     * Resource names are built from the grid size; for example, 5 loads /grid_5x5.png,
     * /SEL_5x5.png and /nodes_5x5.png. Call it again whenever the grid size changes, because the
     * fields are overwritten.
     */
    public static void loadSelectionImages(int gridSize) {
        gridImage = ImageLoader.loadImage("/grid_" + gridSize + "x" + gridSize + ".png");
        gridImage.getWidth();
        gridImage.getHeight();
        selectionImage = ImageLoader.loadImage("/SEL_" + gridSize + "x" + gridSize + ".png");
        selectionWidth = selectionImage.getWidth();
        selectionHeight = selectionImage.getHeight();
        nodeSprite = ImageLoader.loadSprite("/nodes_" + gridSize + "x" + gridSize + ".png", 12, 1);
        nodeWidth = nodeSprite.getWidth();
        nodeHeight = nodeSprite.getHeight();
    }

    /**
     * Loads the in-game art and then computes the bottom button row. It ends with
     * FontManager.init(), so any font use that depends on that call has to wait until this method
     * returns.
     */
    public static void loadGameImages() {
        System.out.println("load game - in()");
        smallRingSprite = ImageLoader.loadSprite("/Maly-kruzok.png", 3, 1);
        smallRingSprite.getWidth();
        smallRingSprite.getHeight();

        diffSelectorSprite = ImageLoader.loadSprite("/selector_diff.png", 3, 1);
        diffSelectorSprite.getWidth();
        diffSelectorHeight = diffSelectorSprite.getHeight();
        levelSelectorSprite = ImageLoader.loadSprite("/lvl_sel.png", 2, 1);
        levelSelectorSprite.getWidth();
        levelSelectorSprite.getHeight();
        windowImage = ImageLoader.loadImage("/windows.png");
        windowWidth = windowImage.getWidth();
        windowHeight = windowImage.getHeight();
        windowTopImage = ImageLoader.loadImage("/windows2.png");
        windowTopImage.getWidth();
        windowTopHeight = windowTopImage.getHeight();
        windowBottomImage = ImageLoader.loadImage("/windows3.png");
        windowBottomImage.getWidth();
        windowBottomImage.getHeight();
        System.out.println("load game 3");
        System.out.println("load game 4");
        flagsAltSprite = ImageLoader.loadSprite("/Vlajky-2.png", 6, 1);
        flagsAltWidth = flagsAltSprite.getWidth();
        flagsAltHeight = flagsAltSprite.getHeight();
        flagsSprite = ImageLoader.loadSprite("/Vlajky.png", 6, 1);
        flagsWidth = flagsSprite.getWidth();
        flagsHeight = flagsSprite.getHeight();
        System.out.println("load game 5");
        System.out.println("load game 6");

        // The grey button sheet shared by drawButtonLeft, drawButtonRight and drawScrollArrows;
        // only index 0 of buttonSprites is filled here.
        buttonSprites[0] = ImageLoader.loadSprite("/tlacitka-grey.png", 18, 1);

        buttonSpriteWidth = buttonSprites[0].getWidth();
        buttonSpriteHeight = buttonSprites[0].getHeight();
        orangeButtonSprite = ImageLoader.loadSprite("/tlacitka-orange.png", 18, 1);
        orangeButtonSprite.getWidth();
        orangeButtonSprite.getHeight();
        buttonSprite = ImageLoader.loadSprite("/tlacitko.png", 4, 1);
        buttonSpriteSheetWidth = buttonSprite.getWidth();
        buttonSpriteSheetHeight = buttonSprite.getHeight();
        levelSprite = ImageLoader.loadSprite("/lvl.png", 4, 1);
        levelSpriteWidth = levelSprite.getWidth();
        levelSpriteHeight = levelSprite.getHeight();
        System.out.println("load game 7");
        System.out.println("load game 8");
        // Example: a 40x30 button frame on a 320-high screen gives margin 4 and buttonRowY
        // 320-30-4 = 286.
        buttonMargin = buttonSpriteWidth / 10;
        buttonRowY = DisplayConfig.displayHeight - buttonSpriteHeight - buttonMargin;
        medalSprite = ImageLoader.loadSprite("/medal-1.png", 3, 1);
        medalWidth = medalSprite.getWidth();
        medalHeight = medalSprite.getHeight();
        FontManager.init();
    }

    public static void setMenuY(int y) {
        menuY = y;
    }
    public static int menuY;
    private static int menuLayoutParam;

    /**
     * param1 is ignored. menuY becomes half of buttonRowY, so this only gives a meaningful value
     * after loadGameImages.
     */
    public static void setMenuLayout(int param1, int param2) {
        menuLayoutParam = param2;
        setMenuY(buttonRowY >> 1);
    }

    /**
     * Centred horizontally, and centred vertically in the space above the button row rather than
     * on the whole screen. drawWindowFrame and drawScrollArrows use the same origin.
     */
    public static void drawWindowBackground(Graphics g) {
        g.drawImage(windowImage, (DisplayConfig.displayWidth - windowWidth) / 2, (buttonRowY - windowHeight) / 2, 0);
    }

    /**
     * Mode 2 draws windowTopImage and mode 1 draws windowBottomImage, both at the window origin;
     * any other mode draws nothing.
     */
    public static void drawWindowFrame(Graphics g, int mode) {
        if (mode == 2) {
            g.drawImage(windowTopImage, (DisplayConfig.displayWidth - windowWidth) / 2, (buttonRowY - windowHeight) / 2, 0);
        }
        if (mode == 1) {

            g.drawImage(windowBottomImage, (DisplayConfig.displayWidth - windowWidth) / 2, (buttonRowY - windowHeight) / 2, 0);
        }
    }

    /**
     * Both button methods reuse the single sprite buttonSprites[0], setting frame and position on
     * each call, so the sprite's last state is whatever was drawn most recently.
     */
    public static void drawButtonLeft(int frame, Graphics g) {
        buttonSprites[0].setFrame(frame);
        buttonSprites[0].setPosition(buttonMargin, buttonRowY);
        buttonSprites[0].paint(g);
    }

    public static void drawButtonRight(int frame, Graphics g) {
        buttonSprites[0].setFrame(frame);
        buttonSprites[0].setPosition(DisplayConfig.displayWidth - buttonMargin - buttonSpriteWidth, buttonRowY);
        buttonSprites[0].paint(g);
    }

    public static int getTimerValue() {
        return timerValue;
    }

    /**
     * Lowers the counter but never lets it go below 0.
     */
    public static void decrementTimer() {
        timerValue--;
        if (timerValue <= 0) {
            timerValue = 0;
        }
    }

    /**
     * Raises the counter but caps it at -1, so a value of 0 or more becomes -1.
     */
    public static void incrementTimer() {
        timerValue++;
        if (timerValue > -1) {
            timerValue = -1;
        }
    }

    static {
        // lineX has one slot per wrapped line index, which wrapTextLines fills with a centred x.
        timerValue = 0;
        textLines = new Vector();
        lineX = new int[175];
        textScrollable = false;
    }
    private static Sprite smallRingSprite;

    public static void loadSplash() {
        splashImage = ImageLoader.loadImage("/splash.png");
    }
    

    /**
     * Clears to black first, so the screen stays black if loadSplash has not run or the image
     * failed to load.
     */
    public static void drawSplash(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);
        
        if(splashImage!= null){
            graphics.drawImage(splashImage,DisplayConfig.displayWidth>>1,DisplayConfig.displayHeight>>1 ,Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * The hit zone is one and a quarter button widths in from the right edge and anything at or
     * below buttonRowY. For example, width 40 accepts x >= displayWidth - 50.
     */
    public static boolean isOnRightButton(int x, int y) {
        if (x >= DisplayConfig.displayWidth - buttonSpriteWidth - (buttonSpriteWidth >> 2) && y >= buttonRowY) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of isOnRightButton: x up to 1.25 button widths from the left edge, at or below
     * buttonRowY.
     */
    public static boolean isOnLeftButton(int x, int y) {
        if (x <= buttonSpriteWidth + (buttonSpriteWidth >> 2) && y >= buttonRowY) {
            return true;
        }
        return false;
    }

    // Width of chars[startIndex .. startIndex + length) in font 0; the last parameter is not used.
    private static int measureChars(char[] chars, int startIndex, int length, int param) {
        return FontManager.getFont(0).measureChars(chars, startIndex, length);
    }

    /**
     * Splits text into lines narrower than availableWidth, breaking only at spaces and '\n', then
     * resets scrolling to the top. Example with wide enough space: "ab cd\nef" remembers the space
     * at 2, emits "ab cd" at the '\n', then adds the tail "ef".
     */
    public static final void wrapTextLines(String text, int availableWidth, int availableHeight, int unusedParam) {
        // One line height is held back from the height used to count visible lines.
        int usableHeight = availableHeight - FontManager.getLineHeight(0);
        char[] chars = text.toCharArray();
        Vector lines = new Vector();
        int len = chars.length;
        int lineStart = 0;
        int lastBreak = 0;
        for (int i = 0; i < len; i++) {
            // 32 is the space character; every other character except '\n' is skipped until a
            // break point is reached.
            boolean endsWithSpace = chars[i] == 32;
            if (!endsWithSpace && chars[i] != '\n') {
                continue;
            }
            // When the segment so far fits, a '\n' ends the line there and is dropped, while a
            // space is only remembered in lastBreak as a candidate break.
            if (measureChars(chars, lineStart, i - lineStart, 0) < availableWidth) {
                if (chars[i] == '\n') {
                    lines.addElement(new String(chars, lineStart, i - lineStart));
                    lineStart = i + 1;
                    lastBreak = i + 1;
                } else {
                    lastBreak = i;
                }
                continue;
            }
            // The segment up to i is too wide. When an earlier space fit (lastBreak), the
            // line ends there and the next one starts on that space.
            if (lastBreak != 0) {
                lines.addElement(new String(chars, lineStart, lastBreak - lineStart));
                if (chars[i] == '\n') {
                    i--;
                }
                lineStart = lastBreak;
                lastBreak = i + 1;
                continue;
            }
            // With no remembered break, the whole overflowing segment becomes one line, so a
            // single word wider than availableWidth is kept as is.
            lines.addElement(new String(chars, lineStart, i - lineStart));
            lineStart = i + 1;
            lastBreak = i + 1;
        }
        // Text after the last space or '\n' has not been placed yet. If it is too wide, it is
        // split at the last break that fit, and the character at lastBreak is dropped.
        if (lineStart < len) {
            if (measureChars(chars, lineStart, chars.length - lineStart, 0) < availableWidth) {
                lines.addElement(new String(chars, lineStart, len - lineStart));
            } else {
                lines.addElement(new String(chars, lineStart, lastBreak - lineStart));
                lines.addElement(new String(chars, lastBreak + 1, chars.length - lastBreak - 1));
            }
        }
        System.gc();
        // The shared fields are replaced only after the full list is built, so drawing code never
        // sees a half-built list.
        textLines = lines;
        lineCount = lines.size();
        textIndex = 0;
        lineHeight = FontManager.getLineHeight(0);
        // Example: availableHeight 100 and line height 15 give (100-15)/15 = 5 visible lines; with
        // 8 lines the view scrolls over offsets 0 to 3.
        visibleLines = usableHeight / lineHeight;
        visibleLines = visibleLines > lineCount ? lineCount : visibleLines;
        scrollOffset = 0;
        dragAnchor = 0;
        for (int i = 0; i < lineCount; i++) {
            // Subtraction happens before >>, so each line is centred on the display width, not on
            // availableWidth.
            lineX[i] = DisplayConfig.displayWidth - FontManager.textWidth(textLines.elementAt(i).toString(), 0) >> 1;
            System.out.println("vecText.elementAt(i).toString(): " + textLines.elementAt(i).toString());
        }
        // Because visibleLines is capped at lineCount, the view can scroll only when there are
        // more lines than fit.
        textScrollable = lineCount > visibleLines;
    }

    public static int getTextHeight() {
        return lineCount * FontManager.getLineHeight(0);
    }

    /**
     * Draws visibleLines lines from scrollOffset down, starting at y. The indices stay
     * within range only while scrollOffset is kept between 0 and lineCount - visibleLines.
     */
    public static final void drawTextLines(Graphics g, int y) {
        // Skips drawing when nothing has been wrapped yet, or when the text produced no lines.
        if (lineCount == 0) {
            return;
        }
        textDrawY = y;
        g.setFont(Font.getDefaultFont());
        g.setColor(0xffffff);
        for (int i = 0; i < visibleLines; i++) {
            // Each line uses the centred x stored for its index in the whole text, not its
            // position on screen.
            FontManager.drawText(g, lineX[scrollOffset + i], textDrawY, textLines.elementAt(scrollOffset + i).toString(), 0);
            textDrawY += lineHeight;
        }
    }

    /**
     * Clamps at lineCount - visibleLines, the offset at which the last line sits at the bottom;
     * that bound is never negative because visibleLines never exceeds lineCount.
     */
    public static void scrollTextDown() {
        scrollOffset++;
        if (scrollOffset > lineCount - visibleLines) {
            scrollOffset = lineCount - visibleLines;
        }
    }

    public static void scrollTextUp() {
        scrollOffset--;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    public static boolean scrollToTouch(int y) {
        int deltaY = dragAnchor - y;
        if (Math.abs(deltaY) >= FontManager.getLineHeight(0)) {
            if (deltaY < 0) {
                scrollTextUp();
            }
            if (deltaY > 0) {
                scrollTextDown();
            }
            dragAnchor = y;
            return true;
        }
        return false;
    }

    /**
     * Draws nothing when the text fits. At the top only frame 0 is shown, at the bottom only frame
     * 3, and both appear in between.
     */
    public static void drawScrollArrows(Graphics g) {
        if (!textScrollable) {
            return;
        }
        // Places the button half above and half below the lower edge of the window's top strip,
        // measured from the shared window origin.
        int arrowY = (buttonRowY - windowHeight) / 2 + windowTopHeight - (buttonSpriteHeight / 2);
        if (scrollOffset == 0) {
            buttonSprites[0].setFrame(0);
            buttonSprites[0].setPosition(DisplayConfig.displayWidth - buttonSpriteWidth >> 1, arrowY);
            buttonSprites[0].paint(g);
        } else if (scrollOffset == lineCount - visibleLines) {
            buttonSprites[0].setFrame(3);
            buttonSprites[0].setPosition(DisplayConfig.displayWidth - buttonSpriteWidth >> 1, arrowY);
            buttonSprites[0].paint(g);
        } else {
            buttonSprites[0].setFrame(0);
            // Two buttons with a 4 px gap, centred as a pair. Example: display 240 and button
            // width 30 give x 88 and 88+30+4 = 122.
            buttonSprites[0].setPosition((DisplayConfig.displayWidth - (buttonSpriteWidth << 1) - 4) >> 1, arrowY);
            buttonSprites[0].paint(g);
            buttonSprites[0].setFrame(3);
            buttonSprites[0].setPosition(((DisplayConfig.displayWidth - (buttonSpriteWidth << 1) - 4) >> 1) + buttonSpriteWidth + 4, arrowY);
            buttonSprites[0].paint(g);
        }
    }

    /**
     * Fills the screen white; bgImage is drawn centred on top, but only when overlayImage is set.
     */
    public static void drawPlainBackground(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);
        if (overlayImage != null) {
            g.drawImage(bgImage, DisplayConfig.displayWidth >> 1, DisplayConfig.displayHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public static void drawCenteredOverlay(Graphics g) {
        // Resets the clip to the whole screen so an earlier clip cannot cut off the background or
        // the overlay.
        g.setClip(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);
        drawPlainBackground(g);
        if (overlayImage == null) {
            return;
        }
        // Example: a 200x100 overlay on 240x320 gives offsets 20 and 110.
        int offsetX = DisplayConfig.displayWidth - overlayImage.getWidth() >> 1;
        int offsetY = DisplayConfig.displayHeight - overlayImage.getHeight() >> 1;
        // The offsets centre the image.
        g.drawImage(overlayImage, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Same as drawPlainBackground, but drawing bgImage2 and under the same overlayImage condition.
     */
    public static void drawAltBackground(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);
        if (overlayImage != null) {
            g.drawImage(bgImage2, DisplayConfig.displayWidth >> 1, DisplayConfig.displayHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Sets layout counts, padding and the active preset tables for exact screen widths; each width
     * is tested separately, and any other width leaves every value unchanged. Call it after
     * initLogoLayout, because it can reset rowGap to 0.
     */
    public static void applyScreenProfile(int width, int height) {
        if (width == 128) {
            layoutShift = -2;
            layoutCountX = 15;
            layoutCountY = 16;
            layoutCountZ = 15;
            layoutSpacing = 5;
            layoutPadding = 20;
            ScreenPresets.activeFirst = ScreenPresets.first128;
            ScreenPresets.activeSecond = ScreenPresets.second128;
            SizePresets.active = SizePresets.preset128;
        }
        if (width == 176) {
            layoutShift = -2;
            layoutCountX = 14;
            layoutCountY = 13;
            layoutCountZ = 13;
            layoutSpacing = 5;
            rowGap = 0;
            layoutPadding = 20;
            ScreenPresets.activeFirst = ScreenPresets.first176;
            ScreenPresets.activeSecond = ScreenPresets.second176;
            SizePresets.active = SizePresets.preset176;
        }
        // Width 220 reuses the 128 preset tables, and width 320 reuses the 176 ones.
        if (width == 220) {
            layoutShift = 1;
            layoutCountX = 16;
            layoutCountY = 16;
            layoutCountZ = 16;
            layoutSpacing = 4;
            rowGap = 0;
            layoutPadding = 10;
            ScreenPresets.activeFirst = ScreenPresets.first128;
            ScreenPresets.activeSecond = ScreenPresets.second128;
            SizePresets.active = SizePresets.preset128;
        }
        if (width == 240) {
            layoutShift = -3;
            layoutCountX = 12;
            layoutCountY = 12;
            layoutCountZ = 12;
            layoutSpacing = 4;
            layoutPadding = 20;
            ScreenPresets.activeFirst = ScreenPresets.first240;
            ScreenPresets.activeSecond = ScreenPresets.second240;
            SizePresets.active = SizePresets.preset240;
        }
        if (width == 320) {
            layoutShift = 1;
            layoutCountX = 18;
            layoutCountY = 15;
            layoutCountZ = 18;
            layoutSpacing = 6;
            // At width 320 the padding also depends on height: below 230 it drops to 10.
            if (height < 230) {
                layoutPadding = 10;
            } else {
                layoutPadding = 20;
            }
            ScreenPresets.activeFirst = ScreenPresets.first176;
            ScreenPresets.activeSecond = ScreenPresets.second176;
            SizePresets.active = SizePresets.preset176;
        }
        if (width == 360) {
            layoutShift = -4;
            layoutCountX = 13;
            layoutCountY = 13;
            layoutCountZ = 12;
            layoutSpacing = 4;
            layoutPadding = 20;
            ScreenPresets.activeFirst = ScreenPresets.first360;
            ScreenPresets.activeSecond = ScreenPresets.second360;
            SizePresets.active = SizePresets.preset360;
        }
        if (width == 480) {
            layoutShift = 0;
            layoutCountX = 12;
            layoutCountY = 12;
            layoutCountZ = 12;
            layoutSpacing = 4;
            layoutPadding = 20;
            ScreenPresets.activeFirst = ScreenPresets.first480;
            ScreenPresets.activeSecond = ScreenPresets.second480;
            SizePresets.active = SizePresets.preset480;
        }
    }
}
