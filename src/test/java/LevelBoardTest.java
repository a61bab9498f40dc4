import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.InputStream;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The board's rules for starting, ending, dropping and reopening paths, on level 1. */
public class LevelBoardTest {

  private LevelBoard board;

  @BeforeClass
  public static void host() {
    Host.toLanguageGrid();
    // English: the board writes its coverage and moves in the chosen language
    Host.key(Host.FIRE);
    // Loaded for board size 5, the size of level 1.
    MenuScreen.loadSelectionImages(5);
  }

  @Before
  public void firstLevel() {
    // A fresh board for each test, so no path carries over.
    board = new LevelBoard();
    board.startLevel(0);
  }

  @Test
  public void otherColoursDotOrAnEmptyCellDropsThePath() {
    // Touch starts a path on the dot at 0,0; two rights reach 2,0, another colour's dot, where
    // touch drops it.
    board.onTouch();
    board.moveRight();
    assertTrue(board.moveRight());
    board.onTouch();
    assertEquals(0, LevelData.fillPercent);
    // with no path, the cursor goes anywhere
    assertTrue(board.moveLeft());
    assertTrue(board.moveLeft());
    // Back at 0,0, one step right, and touch on the empty cell 1,0 drops the path too.
    board.onTouch();
    board.moveRight();
    board.onTouch();
    assertEquals(0, LevelData.fillPercent);
    // Dropped paths count no move.
    assertEquals(0, LevelData.moveCount);
  }

  @Test
  public void joinedPathLeadsNowhereAndReopensFromItsDot() {
    board.onTouch();
    board.moveRight();
    board.moveDown();
    board.moveRight();
    // a joined path's end leads nowhere
    assertFalse(board.moveDown());
    board.onTouch();

    board.onTouch();
    // 4% is one cell of 25: touching the dot reopens its path from the dot alone; one step left
    // makes two cells, 8%.
    assertEquals(4, LevelData.fillPercent);
    assertTrue(board.moveLeft());
    assertEquals(8, LevelData.fillPercent);
  }

  @Test
  public void everyLevelFileHoldsItsWholeBoardAndItsDotsInPairs() throws Exception {
    for (int i = 0; i < 150; i++) {
      // 25 levels per size: 0 to 24 are 5x5, 125 to 149 are 10x10.
      int size = 5 + i / 25;
      // the board keeps the last layout, or a part of one, when a file is missing or short
      InputStream file = LevelBoard.class.getResourceAsStream("/l" + (i + 1) + ".b");
      assertNotNull("level " + (i + 1), file);
      // Two bytes, then one per cell; readFully throws on a shorter file.
      new DataInputStream(file).readFully(new byte[2 + size * size]);
      board.startLevel(i);
      int[][] layout = (int[][]) Host.field(board, "layout");
      assertEquals(size, layout.length);
      assertEquals(size, layout[0].length);
      int[] dots = new int[12];
      for (int[] row : layout) {
        for (int cell : row) {
          // Empty cells are 0 and dots 10 to 21, one value per colour; any other value falls
          // outside dots and throws.
          dots[cell == 0 ? 0 : cell - 10] += cell == 0 ? 0 : 1;
        }
      }
      for (int colour = 0; colour < 12; colour++) {
        // Each colour is absent or has exactly two dots.
        assertTrue(dots[colour] == 0 || dots[colour] == 2);
      }
    }
  }
}
