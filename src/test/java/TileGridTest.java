import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The path rules of one colour's path. */
public class TileGridTest {

  @Test
  public void pathGrowsOnFreeCellsAndShrinksOnlyByStepsBack() {
    TileGrid path = new TileGrid(5, 5, 10, 10, 0);
    int[][] used = new int[5][5];
    used[2][1] = 1;
    path.setCellUsed(used);
    path.start(0, 0);
    assertEquals(4, LevelData.fillPercent);
    assertFalse(path.canMove(0, 0, -1, 0, false));
    assertFalse(path.canMove(0, 0, 0, 5, false));
    assertTrue(path.canMove(0, 0, 1, 0, false));
    assertTrue(path.canMove(1, 0, 1, 1, false));
    // a cell another path holds, and a dot other than the start to leave from
    assertFalse(path.canMove(1, 1, 2, 1, false));
    assertFalse(path.canMove(1, 1, 1, 2, true));
    assertTrue(path.canMove(1, 1, 0, 1, false));
    // its own cell further back
    assertFalse(path.canMove(0, 1, 0, 0, false));
    assertEquals(16, LevelData.fillPercent);

    assertTrue(path.canMove(0, 1, 1, 1, false));
    assertEquals(0, used[0][1]);
    assertEquals(12, LevelData.fillPercent);
  }

  @Test
  public void resetFreesEveryCellAndTheTargetFinishes() {
    TileGrid path = new TileGrid(5, 5, 10, 10, 0);
    int[][] used = new int[5][5];
    path.setCellUsed(used);
    path.start(0, 0);
    path.canMove(0, 0, 0, 1, false);
    path.setTarget(0, 1);
    assertTrue(path.isFinished());
    path.reset();
    assertFalse(path.isFinished());
    assertEquals(0, LevelData.fillPercent);
    assertEquals(0, used[0][0] + used[0][1]);
  }
}
