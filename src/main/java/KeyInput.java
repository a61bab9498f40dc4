/*
 * Turns raw key events from a Canvas into static input state that screens read directly.
 * keyPressed and keyReleased each look up the game action for the code, skipping the two soft-key
 * codes. They then update the bit mask keyState and refresh the boolean flags through
 * updateKeyFlags. Every field except canvas is static, so a newly constructed instance resets the
 * state for all readers, and screens such as MainMenuScreen also clear it themselves.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyInput {

  private Canvas canvas;
  static int gameAction = 9999;
  static int keyState = 0;
  static boolean pressed = false;
  private static int lastKey = 0;
  static boolean softLeft, softRight;
  static boolean fire;
  static boolean left;
  static boolean right;
  static boolean up;
  static boolean down;
  private static int softLeftCode;
  private static int softRightCode;

  KeyInput(Canvas canvas) {
    this.canvas = canvas;
    gameAction = 9999;
    keyState = 0;
    pressed = false;
    lastKey = 0;
    // These two codes are compared with the raw key code to recognise the soft keys, and they are
    // never passed to getGameAction.
    softLeftCode = -6;
    softRightCode = -7;
  }

  /**
   * Each flag is true only while a key is held, so the call in keyReleased, made after pressed is
   * cleared, turns them all false. The diagonal keys 1, 3, 7 and 9 set none of these flags unless
   * the device maps them to a game action.
   */
  private static void updateKeyFlags(int keyCode) {
    softLeft = pressed && softLeftCode == keyCode;
    softRight = pressed && softRightCode == keyCode;
    fire = pressed && (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE);
    left = pressed && (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT);
    right = pressed && (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT);
    up = pressed && (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP);
    down = pressed && (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN);
  }

  public final void keyPressed(int keyCode) {
    pressed = true;
    lastKey = keyCode;
    gameAction = 9999;
    if (lastKey != softLeftCode && lastKey != softRightCode) {
      try {
        // getGameAction may throw for codes the device does not map; the exception is swallowed
        // and gameAction stays 9999, which matches none of the Canvas action constants.
        gameAction = canvas.getGameAction(lastKey);
      } catch (Exception e) {
      }
    }
    updateKeyFlags(keyCode);
    // keyState bits: 2 up, 4 left, 32 right, 64 down, 256 fire, 512/1024 soft keys
    if (keyCode == Canvas.KEY_NUM9) {
      // A diagonal sets both of its directions and clears the opposite pair; for example key 9
      // sets 64 and 32 (down and right) and clears 6, that is 2 and 4 (up and left).
      keyState |= 64 | 32;
      keyState &= ~6;
      return;
    } else if (keyCode == Canvas.KEY_NUM3) {
      keyState |= 2 | 32;
      keyState &= ~68;
      return;
    } else if (keyCode == Canvas.KEY_NUM7) {
      keyState |= 64 | 4;
      keyState &= ~34;
      return;
    } else if (keyCode == Canvas.KEY_NUM1) {
      keyState |= 2 | 4;
      keyState &= ~96;
      return;
    } else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
      keyState |= 64;
      return;
    } else if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
      keyState |= 2;
      return;
    } else if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT) {
      keyState |= 4;
      keyState &= ~32;
      return;
    } else if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT) {
      keyState |= 32;
      keyState &= ~4;
      return;
    } else if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
      keyState |= 256;
      return;
    } else if (keyCode == softLeftCode) {
      keyState |= 512;
      return;
    } else if (keyCode == softRightCode) {
      keyState |= 1024;
    }
  }

  public final void keyReleased(int keyCode) {
    gameAction = 9999;
    if (softRightCode != keyCode && softLeftCode != keyCode) {
      try {
        gameAction = canvas.getGameAction(keyCode);
      } catch (Exception e) {
      }
    }
    // Releasing a diagonal clears both of its bits; for example key 9 clears 96, which is 64 plus
    // 32.
    if (keyCode == Canvas.KEY_NUM9) {
      keyState &= ~96;
    } else if (keyCode == Canvas.KEY_NUM3) {
      keyState &= ~34;
    } else if (keyCode == Canvas.KEY_NUM7) {
      keyState &= ~68;
    } else if (keyCode == Canvas.KEY_NUM1) {
      keyState &= ~6;
    } else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
      keyState &= ~64;
    } else if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
      keyState &= ~2;
    } else if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT) {
      keyState &= ~4;
    } else if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT) {
      keyState &= ~32;
    } else if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
      keyState &= ~256;
    }
    pressed = false;
    updateKeyFlags(keyCode);
  }
}
