import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

/** KeyInput's flags and key state bits, for the host's key codes and the number keys. */
public class KeyInputTest {

  @BeforeClass
  public static void host() {
    Host.toLanguageGrid();
  }

  @Test
  public void aKeySetsItsOwnFlagAndBitUntilReleased() {
    KeyInput keys = new KeyInput(GameView.canvas);
    keys.keyPressed(Host.UP);
    assertEquals(Canvas.UP, KeyInput.gameAction);
    assertTrue(KeyInput.up);
    assertFalse(KeyInput.down || KeyInput.left || KeyInput.right || KeyInput.fire);
    assertEquals(2, KeyInput.keyState);
    keys.keyReleased(Host.UP);
    assertFalse(KeyInput.up);
    assertEquals(0, KeyInput.keyState);

    keys.keyPressed(Canvas.KEY_NUM6);
    assertTrue(KeyInput.right);
    assertEquals(32, KeyInput.keyState);
    keys.keyPressed(Canvas.KEY_NUM4);
    assertTrue(KeyInput.left);
    assertFalse(KeyInput.right);
    assertEquals(4, KeyInput.keyState);
    keys.keyReleased(Canvas.KEY_NUM4);
    assertEquals(0, KeyInput.keyState);
  }

  @Test
  public void softKeysHaveNoGameActionAndCornerKeysSetTwoBits() {
    KeyInput keys = new KeyInput(GameView.canvas);
    keys.keyPressed(Host.SOFT_RIGHT);
    assertEquals(9999, KeyInput.gameAction);
    assertTrue(KeyInput.softRight);
    assertFalse(KeyInput.softLeft || KeyInput.fire);
    assertEquals(1024, KeyInput.keyState);
    keys.keyReleased(Host.SOFT_RIGHT);
    assertFalse(KeyInput.softRight);

    keys = new KeyInput(GameView.canvas);
    keys.keyPressed(Canvas.KEY_NUM3);
    assertEquals(2 | 32, KeyInput.keyState);
    keys.keyPressed(Canvas.KEY_NUM7);
    assertEquals(64 | 4, KeyInput.keyState);
    keys.keyReleased(Canvas.KEY_NUM7);
    assertEquals(0, KeyInput.keyState);
  }
}
