import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The path rules of one colour's path. */
public class TileGridTest {

  @Test
  public void pathKeepsOffCellsOutsideTakenOrFurtherBackAndLeavesOnlyItsStartDot() {
    TileGrid path = new TileGrid(5, 5, 10, 10, 0);
    int[][] used = new int[5][5];
    used[2][1] = 1;
    // used[2][1] marks a cell that another path holds.
    path.setCellUsed(used);
    path.start(0, 0);
    assertFalse(path.canMove(0, 0, -1, 0, false));
    assertFalse(path.canMove(0, 0, 0, 5, false));
    path.canMove(0, 0, 1, 0, false);
    path.canMove(1, 0, 1, 1, false);
    // a cell another path holds, and a dot other than the start to leave from
    assertFalse(path.canMove(1, 1, 2, 1, false));
    // With true, the move would leave from a dot other than the start.
    assertFalse(path.canMove(1, 1, 1, 2, true));
    path.canMove(1, 1, 0, 1, false);
    // its own cell further back
    assertFalse(path.canMove(0, 1, 0, 0, false));
    // The path covers 4 of the 25 cells, and 4 / 25 = 16 percent.
    assertEquals(16, LevelData.fillPercent);
  }
}
