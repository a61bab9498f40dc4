/*
 * Taps the main menu's music button, then presses fire on it, and checks Options.musicEnabled, the
 * sound player's first player and the frame the focused button is painted with: 8 with music on, 7
 * with it off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;

/** The main menu's music button, its look and the player. */
public class MusicToggleTest {

  @Test
  public void musicButtonTurnsTheMenuTrackOnAndOff() {
    Host.toMainMenu();
    MainMenuScreen menu = (MainMenuScreen) ScreenState.current;
    // Music was turned off on the language screen, so no player exists yet.
    assertNull(player());

    Host.tap((Integer) Host.field(menu, "musicButtonX") + 5, MenuScreen.buttonRowY + 5);
    assertTrue(Options.musicEnabled);
    assertEquals(0, ((int[]) Host.field(GameMidlet.soundPlayer, "playingIndex"))[0]);
    assertEquals(Player.STARTED, player().getState());
    assertEquals(8, focusedFrame(menu));

    // The tap left the focus on the music button, so fire toggles it again.
    Host.key(Host.FIRE);
    assertFalse(Options.musicEnabled);
    assertNull(player());
    assertEquals(7, focusedFrame(menu));
  }

  private static Player player() {
    return ((Player[]) Host.field(GameMidlet.soundPlayer, "players"))[0];
  }

  /** The frame of the focused music button, as the menu paints it when the focus blinks on. */
  private static int focusedFrame(MainMenuScreen menu) {
    final int[] frame = {-1};
    Host.await("the blink", () -> {
      // Holding the canvas lock keeps the update thread from flipping blinkOn between the check
      // and the paint.
      synchronized (GameView.canvas) {
        if ((Boolean) Host.field(menu, "blinkOn")) {
          Host.screen();
          frame[0] = MenuScreen.orangeButtonSprite.getFrame();
        }
      }
      return frame[0] >= 0;
    });
    return frame[0];
  }
}
