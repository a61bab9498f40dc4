/*
 * Each case builds a LevelScreen on the shared canvas, sets its level, world and ten-dot board,
 * sets the global move count and calls its private saveResult through reflection, then reads the
 * static LevelData.levelScores. Those scores persist between calls, so each assertion depends on
 * the calls before it.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import org.junit.BeforeClass;
import org.junit.Test;

/** LevelScreen's rules for storing a completed level's result and opening the next level. */
public class ScoreTest {

  @BeforeClass
  public static void host() {
    Host.toLanguageGrid();
  }

  /** Completes level index with the given moves on a board of ten dots. */
  private static LevelScreen complete(int index, int moves) throws Exception {
    LevelScreen screen = new LevelScreen(GameView.canvas);
    set(screen, "tileIndex", index);
    set(screen, "worldIndex", index / 25);
    set(Host.field(screen, "model"), "tileCount", 10);
    LevelData.moveCount = moves;
    Method commit = LevelScreen.class.getDeclaredMethod("saveResult");
    commit.setAccessible(true);
    commit.invoke(screen);
    return screen;
  }

  private static void set(Object owner, String name, int value) throws Exception {
    // Only fields declared on the object's own class are found, not inherited ones.
    java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    field.setInt(owner, value);
  }

  @Test
  public void resultOverHalfTheDotsIsMarkedAndAPerfectOneIsKept() throws Exception {
    // From 100, seven and six moves store 107 and 106, eight leaves 106, five stores plain 5, and
    // nine leaves 5.
    LevelData.levelScores[30] = 100;
    complete(30, 7);
    assertEquals(107, LevelData.levelScores[30]);
    complete(30, 6);
    assertEquals(106, LevelData.levelScores[30]);
    complete(30, 8);
    assertEquals(106, LevelData.levelScores[30]);
    complete(30, 5);
    assertEquals(5, LevelData.levelScores[30]);
    complete(30, 9);
    assertEquals(5, LevelData.levelScores[30]);
  }

  @Test
  public void anOpenNextLevelKeepsItsResultAndTheLastLevelKeepsTheCursorOnItsPage()
      throws Exception {
    LevelData.levelScores[42] = 6;
    complete(41, 5);
    assertEquals(6, LevelData.levelScores[42]);

    LevelData.levelScores[149] = 100;
    LevelScreen screen = complete(149, 5);
    assertEquals(4, Host.field(screen, "cursorX"));
    assertEquals(4, Host.field(screen, "cursorY"));
  }
}
