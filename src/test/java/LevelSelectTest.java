import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Board sizes, then the level grid of that size. */
public class LevelSelectTest {

  @Test
  public void tappedSizeShowsItsLevelsOfWhichTheLockedOnesDoNotStart() {
    LevelScreen screen = Host.toBoardSizes();
    // the right-hand edge of the 10x10 button, bottom right
    int y = (Integer) Host.field(screen, "gridY") + 2 * (Integer) Host.field(screen, "rowHeight");
    Host.tap(235, y + 5);
    assertEquals(6, Host.state());
    // Page 5 is the 10x10 boards.
    assertEquals(5, Host.field(screen, "pageIndex"));
    assertEquals(20, MenuScreen.selectionWidth);

    // level 126 shows its number, the locked 127 none
    int font = Host.art("/fnt1.png", 1, 1);
    int[] shown = Host.screen();
    // Middle of the top row of level cells; the first cell is level 126, open as levelScores[125]
    // is 100, the second the locked 127.
    int row = (Integer) Host.field(screen, "boardY") + MenuScreen.levelSpriteHeight / 2;
    int left = (Integer) Host.field(screen, "boardX");
    int step = MenuScreen.levelSpriteWidth + (Integer) Host.field(screen, "cellGap");
    assertTrue(Host.count(shown, row, left, left + step, font) > 0);
    assertEquals(0, Host.count(shown, row, left + step, left + 2 * step, font));

    // Right to the locked 127; fire leaves the grid up, state 6.
    Host.key(Host.RIGHT);
    Host.key(Host.FIRE);
    assertEquals(6, Host.state());
    // The left soft key steps back: grid to sizes, sizes to the main menu.
    Host.key(Host.SOFT_LEFT);
    assertEquals(7, Host.state());
    Host.key(Host.SOFT_LEFT);
    assertTrue(ScreenState.current instanceof MainMenuScreen);

    // a perfect 10x10 level is counted once, however often the sizes open
    LevelData.levelScores[125] = 5;
    for (int i = 0; i < 2; i++) {
      Host.await("the main menu", () -> (Integer) Host.field(ScreenState.current, "state") == 1);
      Host.key(Host.FIRE);
      Host.await("the board sizes", () -> Host.state() == 7);
      Host.key(Host.SOFT_LEFT);
    }
    // Opening the sizes again recounts rather than adds, so two visits still give 1.
    assertEquals(1, LevelData.worldStats[5]);
  }
}
