import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;

/** The music question, answered by taps; the main menu then plays its track. */
public class MusicQuestionTest {

  @Test
  public void leftButtonStartsTheMenuWithMusic() {
    Host.toLanguageGrid();
    // the second flag of the first row
    Host.tap(MenuScreen.flagsAltWidth * 3 / 2 + 60, (320 - 3 * MenuScreen.flagsAltHeight - 40) / 2 + 20);
    assertEquals(4, Host.phase());
    assertEquals("Musik einschalten?", GameMidlet.resources.getString("ENABLE_MUSIC"));

    // The bottom-left button answers yes.
    Host.tap(5, 315);
    assertTrue(ScreenState.current instanceof MainMenuScreen);
    assertTrue(Options.musicEnabled);
    // Track 0 is the menu's; in a level track 1 plays.
    assertEquals(0, ((int[]) Host.field(GameMidlet.soundPlayer, "playingIndex"))[0]);
    Player player = ((Player[]) Host.field(GameMidlet.soundPlayer, "players"))[0];
    assertEquals(Player.STARTED, player.getState());
  }
}
