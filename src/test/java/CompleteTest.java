/*
 * Plays level 1 by keys to the result window, state 4, and checks its perfect text, the stored
 * move count 5 and the 100 that opens level 2, then replays the level and follows the right soft
 * key to the level grid, where level 1 shows its medal.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.Test;

/** A level completed by keys shows its result, stores it and opens the next level. */
public class CompleteTest {

  @Test
  public void fullBoardShowsThePerfectResultAndUnlocksTheNextLevel() {
    Host.toFirstLevel();
    Host.keys(Host.FIRST_LEVEL_BY_KEYS);
    Host.await("the result window", () -> Host.state() == 4);
    Vector lines = (Vector) Host.field(MenuScreen.class, "textLines");
    assertEquals("PERFECT!", lines.elementAt(0));
    assertTrue(lines.toString().replace(", ", " ").contains("COMPLETED IN 5 MOVES."));
    assertEquals(5, LevelData.levelScores[0]);
    assertEquals(100, LevelData.levelScores[1]);

    // played again: the result stays, the board starts empty
    Host.key(Host.SOFT_LEFT);
    assertEquals(1, Host.state());
    assertEquals(5, LevelData.levelScores[0]);
    assertEquals(0, LevelData.fillPercent);
    Host.keys(Host.FIRST_LEVEL_BY_KEYS);
    Host.await("the result window", () -> Host.state() == 4);
    // The right soft key leads from the result to the level grid, state 6.
    Host.key(Host.SOFT_RIGHT);
    assertEquals(6, Host.state());
    // The grid cursor rests on column 1 of row 0: level 2, the one just opened.
    assertEquals(1, Host.field(ScreenState.current, "cursorX"));
    assertEquals(0, Host.field(ScreenState.current, "cursorY"));
    // level 1 wears its medal
    int x = (Integer) Host.field(ScreenState.current, "boardX")
        + (Integer) Host.field(ScreenState.current, "markDx");
    int y = (Integer) Host.field(ScreenState.current, "boardY");
    assertEquals(Host.art("/medal-1.png", 3, 3), Host.pixel(x + 3, y));
  }
}
