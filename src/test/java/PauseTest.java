/*
 * On level 1, opens the pause menu, state 5, by the right soft key and by the platform's pauseApp,
 * and checks resuming, restarting, the sound toggle and the tap that leaves for the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The pause menu, opened by the right soft key or by the platform. */
public class PauseTest {

  @Test
  public void pauseMenuResumesRestartsTogglesSoundAndLeaves() {
    LevelScreen screen = Host.toFirstLevel();
    Host.keys("FR");
    Host.key(Host.SOFT_RIGHT);
    assertEquals(5, Host.state());
    Host.key(Host.FIRE);
    assertEquals(1, Host.state());
    // Resuming keeps the started path: 8% is two of the 25 cells.
    assertEquals(8, LevelData.fillPercent);

    MIDletBridge.getMIDletAccess(GameMidlet.instance).pauseApp();
    assertEquals(5, Host.state());
    Host.keys("DF");
    assertEquals(1, Host.state());
    // Down then fire picks the entry below resume, which restarts the level.
    assertEquals(0, LevelData.fillPercent);

    Host.key(Host.SOFT_RIGHT);
    Host.keys("URF");
    assertTrue(Options.musicEnabled);
    assertEquals(1, ((int[]) Host.field(GameMidlet.soundPlayer, "playingIndex"))[0]);
    Player player = ((Player[]) Host.field(GameMidlet.soundPlayer, "players"))[0];
    assertEquals(Player.STARTED, player.getState());

    int x = (Integer) Host.field(screen, "menuX") + 3 * (Integer) Host.field(screen, "menuWidth") / 4;
    int y = (Integer) Host.field(screen, "menuY") + 3 * (Integer) Host.field(screen, "menuHeight") / 4;
    Host.tap(x, y);
    assertTrue(ScreenState.current instanceof MainMenuScreen);
  }
}
