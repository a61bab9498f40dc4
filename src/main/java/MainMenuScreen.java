/*
 * Drives the main menu and its two sub-screens through an integer state. The first update calls
 * layout, which positions the logo, the play image and the three bottom buttons and then moves to
 * state 1. In state 1 the selection 0 to 3 blinks, and selectOption either starts a level, opens
 * the scrolling about text (state 4), toggles music or opens the quit prompt (state 8). Keys
 * arrive through handleInput from the KeyInput flags, and taps arrive through pointerPressed,
 * whose hit boxes mirror the positions used in paint. Calling layout again returns from either
 * sub-screen to the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen implements Screen {

  private Canvas canvas;
  private int state;
  private int blinkTimer = 0;
  private boolean blinkOn = false;
  private StringBuffer textBuffer = new StringBuffer();
  private int textTop;
  private int logoX, logoY, quitTextX;
  private int gap, selection = 0;
  private int playX, playY;
  private int spacing, musicButtonX, aboutButtonX, quitButtonX;

  MainMenuScreen(Canvas canvas) {
    this.canvas = canvas;
    state = 0;
    // Clears the shared key state so that a key still held from the language screen is not read as
    // a menu action; the sound player is then stopped, given the music setting and restarted with
    // play(0, -1).
    KeyInput.gameAction = 9999;
    KeyInput.keyState = 0;
    KeyInput.pressed = false;
    GameMidlet.soundPlayer.stopAll();
    GameMidlet.soundPlayer.setEnabled(Options.musicEnabled);
    GameMidlet.soundPlayer.play(0, -1);
  }

  public final void update(long deltaTime) {
    switch (state) {
      case 0:
        layout();
        break;
      case 1:
        // Only 300 is subtracted per update, so a frame with deltaTime 350 leaves 50 and toggles
        // the highlight once.
        blinkTimer += (int) deltaTime;
        if (blinkTimer > 300) {
          blinkTimer -= 300;
          blinkOn = !blinkOn;
        }
        break;
    }
    canvas.repaint();
  }

  public final void handleInput() {
    switch (state) {
      case 0:
      case 7:
        return;
      case 1:
        // Left and right cycle with wraparound through 0 play, 1 about (left button), 2 music
        // (centre button) and 3 quit (right button); up jumps to play and down jumps to the music
        // button.
        if (KeyInput.left && --selection < 0) {
          selection = 3;
        }
        if (KeyInput.right && ++selection > 3) {
          selection = 0;
        }
        if (KeyInput.up) {
          selection = 0;
        }
        if (KeyInput.down) {
          selection = 2;
        }
        if (KeyInput.fire) {
          selectOption();
          return;
        }
        break;
      case 4:
        if (KeyInput.up) {
          // The scroll calls and the back button only change MenuScreen state, so a repaint is
          // requested here directly.
          MenuScreen.scrollTextUp();
        }
        if (KeyInput.down) {
          MenuScreen.scrollTextDown();
        }
        if (KeyInput.softLeft) {
          layout();
        }
        canvas.repaint();
        return;
      case 8:
        if (KeyInput.softLeft) {
          GlobalsStore.saveGlobals();
          GameMidlet.quit();
        }
        if (KeyInput.softRight) {
          layout();
        }
        break;
    }
  }

  public final void handleKeys() {
  }

  public final void pointerPressed(int x, int y) {
    switch (state) {
      case 0:
      case 2:
      case 7:
      case 9:
      case 10:
        return;
      case 1:
        // The selection starts at -1, and each box is tested only while nothing has matched, so
        // the first hit wins. A tap outside every box leaves -1, so nothing is highlighted until a
        // key moves the selection; from -1, left gives -2 and wraps to 3. Comparisons are strict,
        // so a tap on an edge pixel misses.
        selection = -1;
        if (selection == -1
            && x > playX
            && x < playX + MenuScreen.playWidth
            && y > playY
            && y < playY + MenuScreen.playHeight) {
          selection = 0;
        }
        // These boxes use the same x positions that paint uses: about at buttonMargin + itemGap,
        // music centred on the screen and quit mirrored from the right edge.
        if (selection == -1
            && y > MenuScreen.buttonRowY
            && y < MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight
            && x > musicButtonX
            && x < musicButtonX + MenuScreen.buttonSpriteWidth) {
          selection = 2;
        }
        if (selection == -1
            && y > MenuScreen.buttonRowY
            && y < MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight
            && x > aboutButtonX
            && x < aboutButtonX + MenuScreen.buttonSpriteWidth) {
          selection = 1;
        }
        if (selection == -1
            && y > MenuScreen.buttonRowY
            && y < MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight
            && x > quitButtonX
            && x < quitButtonX + MenuScreen.buttonSpriteWidth) {
          selection = 3;
        }
        if (selection != -1) {
          selectOption();
          return;
        }
        break;
      case 4:
        // On the text screen only the left button drawn by drawButtonLeft is live, and it acts as
        // back; any touch anchors the drag that may follow.
        MenuScreen.dragAnchor = y;
        if (y > MenuScreen.buttonRowY
            && y < MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight
            && x > MenuScreen.buttonMargin
            && x < MenuScreen.buttonMargin + MenuScreen.buttonSpriteWidth) {
          layout();
          canvas.repaint();
        }
        break;
      case 8:
        // On the quit prompt the left button confirms the quit and the right button cancels it,
        // where drawButtonLeft and drawButtonRight draw them.
        if (y > MenuScreen.buttonRowY
            && y < MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight
            && x > MenuScreen.buttonMargin
            && x < MenuScreen.buttonMargin + MenuScreen.buttonSpriteWidth) {
          GlobalsStore.saveGlobals();
          GameMidlet.quit();
        }
        if (y > MenuScreen.buttonRowY
            && y < MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight
            && x > DisplayConfig.displayWidth - MenuScreen.buttonMargin - MenuScreen.buttonSpriteWidth
            && x < DisplayConfig.displayWidth - MenuScreen.buttonMargin) {
          layout();
          return;
        }
    }
  }

  public final void pointerDragged(int x, int y) {
    switch (state) {
      case 4:
        MenuScreen.scrollToTouch(y);
        break;
    }
  }

  public final void pointerReleased(int x, int y) {
  }

  private void layout() {
    logoX = (DisplayConfig.displayWidth - MenuScreen.logoWidth) >> 1;
    logoY = ((DisplayConfig.displayHeight >> 1) - MenuScreen.logoHeight) >> 1;
    if (DisplayConfig.displayWidth == 320) {
      spacing += MenuScreen.buttonSpriteWidth;
    }
    spacing =
        (DisplayConfig.displayWidth - MenuScreen.playWidth - (MenuScreen.buttonSpriteWidth << 1))
            / 4;
    // The expression reduces to (buttonSpriteHeight - panelHeight / 7) >> 1; for example 40 and 70
    // give (40 - 10) >> 1 = 15, which becomes the logo's top.
    int panelY =
        (DisplayConfig.displayHeight
                - MenuScreen.buttonRowY
                + (MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight)
                - DisplayConfig.displayHeight
                - MenuScreen.panelHeight / 7)
            >> 1;
    logoX = (DisplayConfig.displayWidth - MenuScreen.logoWidth) >> 1;
    logoY = panelY;
    // The panel's top is 2 * buttonRowY + buttonSpriteHeight - displayHeight - panelHeight / 7,
    // the same y at which paint places panelSprite. Half of the space left between the logo's
    // bottom and that top, after the play image's height, becomes gap, so the play image sits
    // vertically centred between logo and panel.
    gap =
        (MenuScreen.buttonRowY
                + (MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight)
                - DisplayConfig.displayHeight
                - MenuScreen.panelHeight / 7
                - (logoY + MenuScreen.logoHeight + MenuScreen.playHeight))
            / 2;
    // These three x positions repeat the expressions paint uses, so taps and drawings line up.
    musicButtonX = DisplayConfig.displayWidth - DisplayConfig.displayWidth / 2 - MenuScreen.buttonSpriteWidth / 2;
    aboutButtonX = MenuScreen.buttonMargin + MenuScreen.itemGap;
    quitButtonX = DisplayConfig.displayWidth - MenuScreen.buttonMargin - MenuScreen.buttonSpriteWidth - MenuScreen.itemGap;
    playX = (DisplayConfig.displayWidth - MenuScreen.playWidth) >> 1;
    playY = logoY + MenuScreen.logoHeight + gap;
    // The state changes last, so the menu is painted only after every position has been computed.
    state = 1;
  }

  private void selectOption() {
    if (selection == 0) {
      ScreenState.current = new LevelScreen(canvas);
    } else if (selection == 1) {
      MenuScreen.setMenuLayout(MenuScreen.layoutCountX, MenuScreen.layoutCountY);
      // The about text starts half a line below the top computed in paint.
      textTop = FontManager.getLineHeight(0) >> 1;
      textBuffer.setLength(0);
      textBuffer.append(
          GameMidlet.instance.getAppProperty("MIDlet-Name").toUpperCase());
      textBuffer.append("\n EXAMPLE STUDIO \n");
      textBuffer.append("V ");
      textBuffer.append(GameMidlet.instance.getAppProperty("MIDlet-Version"));
      textBuffer.append("\n \n");
      textBuffer.append(GameMidlet.resources.getString("INSTRUCTIONS_KEY").toUpperCase());
      // The text is wrapped to two thirds of the window width and three quarters of its height.
      MenuScreen.wrapTextLines(
          textBuffer.toString(),
          MenuScreen.windowWidth - (MenuScreen.windowWidth / 3),
          MenuScreen.windowHeight - (MenuScreen.windowHeight / 4),
          0);
      state = 4;
    } else if (selection == 2) {
      // Toggling music restarts playback with the new setting, and the state stays 1.
      Options.musicEnabled = !Options.musicEnabled;
      GameMidlet.soundPlayer.setEnabled(Options.musicEnabled);
      GameMidlet.soundPlayer.play(0, -1);
    } else if (selection == 3) {
      MenuScreen.setMenuLayout(MenuScreen.quitLayoutCountX, MenuScreen.quitLayoutCountY);
      // The quit text is vertically centred between the logo's bottom and the button row, and
      // quitTextX centres it horizontally using the width of font 0; for example a 100 pixel
      // string on a 240 wide screen starts at x = 70.
      int textOffset = (MenuScreen.buttonRowY - logoY - MenuScreen.logoHeight) >> 1;
      MenuScreen.setMenuY(logoY + MenuScreen.logoHeight + textOffset);
      textBuffer.setLength(0);
      textBuffer.append(GameMidlet.resources.getString("REALLY_QUIT").toUpperCase());
      quitTextX =
          (DisplayConfig.displayWidth
                  - FontManager.textWidth(textBuffer.toString(), 0))
              >> 1;
      state = 8;
    }
  }

  public final void paint(Graphics g) {
    switch (state) {
      case 0:
      case 2:
      case 9:
        return;
      case 1:
        MenuScreen.drawAltBackground(g);
        g.drawImage(MenuScreen.playImage, playX, playY, 0);
        g.drawImage(MenuScreen.logoImage, logoX, logoY, 0);
        // Later draws cover earlier ones, so the panel and buttons appear above the logo and the
        // play image.
        MenuScreen.panelSprite.setFrame(1);
        MenuScreen.panelSprite.setPosition(0, MenuScreen.buttonRowY + (MenuScreen.buttonRowY + MenuScreen.buttonSpriteHeight) - DisplayConfig.displayHeight - MenuScreen.panelHeight / 7);
        MenuScreen.panelSprite.paint(g);
        MenuScreen.buttonSprites[0].setFrame(5);
        MenuScreen.buttonSprites[0].setPosition(MenuScreen.buttonMargin + MenuScreen.itemGap, MenuScreen.buttonRowY);
        MenuScreen.buttonSprites[0].paint(g);
        MenuScreen.buttonSprites[0].setFrame(Options.musicEnabled ? 8 : 7);
        MenuScreen.buttonSprites[0]
            .setPosition(
                DisplayConfig.displayWidth - DisplayConfig.displayWidth / 2 - MenuScreen.buttonSpriteWidth / 2,
                MenuScreen.buttonRowY);
        MenuScreen.buttonSprites[0].paint(g);
        MenuScreen.buttonSprites[0].setFrame(12);
        MenuScreen.buttonSprites[0]
            .setPosition(
                DisplayConfig.displayWidth - MenuScreen.buttonMargin - MenuScreen.buttonSpriteWidth - MenuScreen.itemGap,
                MenuScreen.buttonRowY);
        MenuScreen.buttonSprites[0].paint(g);
        // While blinkOn is true, the selected item is drawn again over its normal image using the
        // pressed or orange version, so it flashes as blinkOn toggles in update.
        if (blinkOn && selection == 0) {
          g.drawImage(MenuScreen.playPressedImage, playX, playY, 0);
        }
        if (blinkOn && selection == 1) {
          MenuScreen.orangeButtonSprite.setFrame(5);
          MenuScreen.orangeButtonSprite.setPosition(MenuScreen.buttonMargin + MenuScreen.itemGap, MenuScreen.buttonRowY);
          MenuScreen.orangeButtonSprite.paint(g);
        }
        if (blinkOn && selection == 2) {
          MenuScreen.orangeButtonSprite.setFrame(Options.musicEnabled ? 8 : 7);
          MenuScreen.orangeButtonSprite
              .setPosition(
                  DisplayConfig.displayWidth - DisplayConfig.displayWidth / 2 - MenuScreen.buttonSpriteWidth / 2,
                  MenuScreen.buttonRowY);
          MenuScreen.orangeButtonSprite.paint(g);
        }
        if (blinkOn && selection == 3) {
          MenuScreen.orangeButtonSprite.setFrame(12);
          MenuScreen.orangeButtonSprite
              .setPosition(
                  DisplayConfig.displayWidth - MenuScreen.buttonMargin - MenuScreen.buttonSpriteWidth - MenuScreen.itemGap,
                  MenuScreen.buttonRowY);
          MenuScreen.orangeButtonSprite.paint(g);
        }
        return;
      case 4:
        MenuScreen.drawPlainBackground(g);
        MenuScreen.drawWindowBackground(g);
        MenuScreen.drawButtonLeft(4, g);
        MenuScreen.drawTextLines(
            g,
            textTop + ((MenuScreen.windowHeight / 6) + (MenuScreen.buttonRowY - MenuScreen.windowHeight) / 2));
        MenuScreen.drawScrollArrows(g);
        return;
      case 8:
        paintQuit(g);
        return;
      case 10:
        paintQuit(g);
        break;
    }
  }

  private void paintQuit(Graphics g) {
    MenuScreen.drawPlainBackground(g);
    MenuScreen.drawWindowBackground(g);
    FontManager.defaultFont.drawText(
        g, quitTextX, MenuScreen.menuY - (MenuScreen.windowHeight / 4), textBuffer.toString());
    MenuScreen.drawButtonLeft(17, g);
    MenuScreen.drawButtonRight(10, g);
  }

  public final void onExit() {
  }
}
