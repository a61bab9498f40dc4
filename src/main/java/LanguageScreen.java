/*
 * Runs the startup sequence and the language picker. In phase 0, paint measures the canvas and
 * moves to phase 1 once both sizes are non-zero. update then loads assets, shows an overlay until
 * a 2500 delay runs out (phase 3), shows a splash for a further 1500 (phase 5) and lays out a
 * two-by-three flag grid (phase 2). After a flag is chosen it asks whether to play music (phase
 * 4). A key or tap during phase 3 or 5 zeroes the delay to skip ahead, and startGame ends the
 * sequence by replacing ScreenState.current with a MainMenuScreen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LanguageScreen implements Screen {

  private Canvas canvas;
  private int phase;
  private long delay;
  private int menuX;
  private int menuY;
  private int gap;
  private int selectedColumn;
  private int selectedRow;
  private int gridWidth;
  private int gridHeight;
  private int cursorOffsetX;
  private int cursorOffsetY;
  private String musicQuestion;
  /**
   * Static, so it is shared across instances; applyLanguage sets it and builds the text resource
   * path from it.
   */
  private static String language = "en";

  LanguageScreen(Canvas canvas) {
    this.canvas = canvas;
    phase = 0;
  }

  public final void onExit() {}

  public final void update(long deltaTime) {
    switch (phase) {
      case 1:
        MenuScreen.loadGameImages();
        MenuScreen.loadMenuImages();
        GlobalsStore.loadGlobals();
        MenuScreen.overlayImage = ImageLoader.loadImage("/inl.png");
        delay = 2500;
        phase = 3;
        canvas.repaint();
        break;
      case 3:
        // The delay counts down by each frame's deltaTime, and the phase advances only on the
        // first update after it reaches zero or below.
        if (delay > 0) {
          delay -= deltaTime;
          return;
        }
        MenuScreen.loadSplash();
        MenuScreen.initLogoLayout();
        delay = 1500;
        phase = 5;
        canvas.repaint();
        break;
      case 5:
        if (delay > 0) {
          delay -= deltaTime;
          return;
        }
        gap = MenuScreen.layoutPadding;
        // Centres the 2 by 3 grid; for example a 240 wide screen with flagsAltWidth 60 and gap 10
        // gives menuX = (240 - 120 - 10) >> 1 = 55 and gridWidth 130.
        menuX = (DisplayConfig.displayWidth - 2 * MenuScreen.flagsAltWidth - gap) >> 1;
        menuY = (DisplayConfig.displayHeight - 3 * MenuScreen.flagsAltHeight - 2 * gap) >> 1;
        gridWidth = 2 * MenuScreen.flagsAltWidth + gap;
        gridHeight = 3 * MenuScreen.flagsAltHeight + 2 * gap;
        // The highlighted flag is shifted left and up by half the size difference between
        // flagsWidth and flagsAltWidth, which centres it over the flag drawn in that cell.
        cursorOffsetX = (MenuScreen.flagsWidth - MenuScreen.flagsAltWidth) >> 1;
        cursorOffsetY = (MenuScreen.flagsHeight - MenuScreen.flagsAltHeight) >> 1;
        phase = 2;
        break;
    }
    canvas.repaint();
  }

  public final void paint(Graphics g) {
    switch (phase) {
      case 0:
        // Phase 0 repeats until the canvas reports a non-zero size, because every later layout is
        // computed from these values.
        ScreenState.width = canvas.getWidth();
        ScreenState.height = canvas.getHeight();
        DisplayConfig.displayWidth = ScreenState.width;
        DisplayConfig.displayHeight = ScreenState.height;
        MenuScreen.applyScreenProfile(ScreenState.width, ScreenState.height);
        MenuScreen.drawPlainBackground(g);
        if (ScreenState.width != 0 && ScreenState.height != 0) {
          phase = 1;
        }
        return;
      case 2:
        MenuScreen.drawPlainBackground(g);
        // Frame i is drawn in column i % 2 and row i / 2, the same order applyLanguage uses to
        // turn the cursor into a language index.
        for (int i = 0; i < 6; i++) {
          MenuScreen.flagsSprite.setFrame(i);
          MenuScreen.flagsSprite.setPosition(
              menuX + i % 2 * (MenuScreen.flagsAltWidth + gap),
              menuY + i / 2 * (MenuScreen.flagsAltHeight + gap));
          MenuScreen.flagsSprite.paint(g);
          if (i % 2 == selectedColumn && i / 2 == selectedRow) {
            MenuScreen.flagsAltSprite.setFrame(i);
            MenuScreen.flagsAltSprite
                .setPosition(
                    menuX + i % 2 * (MenuScreen.flagsAltWidth + gap) - cursorOffsetX,
                    menuY + i / 2 * (MenuScreen.flagsAltHeight + gap) - cursorOffsetY);
            MenuScreen.flagsAltSprite.paint(g);
          }
        }
        return;
      case 3:
        MenuScreen.drawCenteredOverlay(g);
        return;
      case 4:
        MenuScreen.drawPlainBackground(g);
        MenuScreen.drawTextLines(g, (DisplayConfig.displayHeight - MenuScreen.getTextHeight()) >> 1);
        MenuScreen.drawButtonLeft(8, g);
        MenuScreen.drawButtonRight(7, g);
        break;
      case 5:
        MenuScreen.drawSplash(g);
        return;
    }
  }

  public final void handleInput() {}

  public final void handleKeys() {
    switch (phase) {
      case 2:
        // The cursor is clamped to columns 0 to 1 and rows 0 to 2 rather than wrapping.
        if (KeyInput.left && --selectedColumn < 0) {
          selectedColumn = 0;
        }
        if (KeyInput.right && ++selectedColumn > 1) {
          selectedColumn = 1;
        }
        if (KeyInput.up && --selectedRow < 0) {
          selectedRow = 0;
        }
        if (KeyInput.down && ++selectedRow > 2) {
          selectedRow = 2;
        }
        if (KeyInput.fire) {
          applyLanguage();
          return;
        }
        break;
      case 3:
        delay = 0;
        return;
      case 4:
        if (KeyInput.softLeft) {
          Options.musicEnabled = true;
          startGame();
        }
        if (KeyInput.softRight) {
          Options.musicEnabled = false;
          startGame();
          return;
        }
        break;
      case 5:
        delay = 0;
        break;
    }
  }

  public final void pointerPressed(int x, int y) {}

  public final void pointerReleased(int x, int y) {
                // The soft-button areas are checked in every phase. handleKeys acts on the soft
                // flags only in phase 4, but in phases 3 and 5 any call still zeroes the delay.
                if (MenuScreen.isOnLeftButton(x, y)) {
                  KeyInput.softLeft = true;
                  KeyInput.softRight = false;
                  handleKeys();
                  return;
                } else if (MenuScreen.isOnRightButton(x, y)) {
                  KeyInput.softLeft = false;
                  KeyInput.softRight = true;
                  handleKeys();
                  return;
                }
    switch (phase) {
      case 2:
        if (x > menuX
            && x < menuX + gridWidth
            && y > menuY
            && y < menuY + gridHeight) {
          // Each column is half the grid width and each row a third of its height; with menuX 55
          // and gridWidth 130, x = 130 gives (130 - 55) / 65 = column 1.
          selectedColumn = (x - menuX) / (gridWidth / 2);
          selectedRow = (y - menuY) / (gridHeight / 3);
          applyLanguage();
        }
        break;
      case 3:
        delay = 0;
        return;
      case 5:
        delay = 0;
        return;
    }
  }

  public final void pointerDragged(int x, int y) {}

  private void applyLanguage() {
    // flags are laid out two per row
    int index = (selectedRow << 1) + selectedColumn;
    // For example row 1, column 1 gives index 3 and "es"; the default set before the checks keeps
    // "en" for any index outside 0 to 5.
    language = "en";
    if (index == 0) {
      language = "en";
    } else if (index == 1) {
      language = "de";
    } else if (index == 2) {
      language = "fr";
    } else if (index == 3) {
      language = "es";
    } else if (index == 4) {
      language = "pt";
    } else if (index == 5) {
      language = "it";
    }
    // The path is set before the ENABLE_MUSIC string is read, and the question is wrapped to four
    // fifths of the screen width, 192 pixels on a 240 wide screen.
    Resources.path = new StringBuffer().append("/lang/").append(language).append("/text.txt")
        .toString();
    musicQuestion = GameMidlet.resources.getString("ENABLE_MUSIC").toUpperCase();
    MenuScreen.wrapTextLines(
        musicQuestion, (DisplayConfig.displayWidth << 2) / 5, DisplayConfig.displayHeight, 0);
    phase = 4;
    canvas.repaint();
  }

  private void startGame() {
    // The flag sprites are not used after this screen, so their references are dropped before
    // System.gc is requested and the main menu is created.
    MenuScreen.flagsAltSprite = null;
    MenuScreen.flagsSprite = null;
    System.gc();
    ScreenState.current = new MainMenuScreen(canvas);
  }
}
