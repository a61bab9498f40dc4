/*
 * Calls MenuScreen's static wrapping and scrolling directly and reads the results from its static
 * fields; the language grid is reached first so the host and the font are up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** MenuScreen's text wrapping and the limits of its scrolling. */
public class MenuScreenTest {

  @BeforeClass
  public static void host() {
    Host.toLanguageGrid();
  }

  private static int offset() {
    return (Integer) Host.field(MenuScreen.class, "scrollOffset");
  }

  @Test
  public void linesBreakAtSpacesAndNewLinesKeepLongWordsWholeAndAreCentred() {
    MenuScreen.wrapTextLines("AB CD EF GH\nIJ KLMNOPQRSTUV WX YZ", 60, 300, 0);
    // At width 60, IJ can't share a line with the long word, which keeps a line of its own
    // although it is wider.
    assertEquals("[AB CD EF GH, IJ,  KLMNOPQRSTUV , WX YZ]",
        Host.field(MenuScreen.class, "textLines").toString());
    int[] lineX = (int[]) Host.field(MenuScreen.class, "lineX");
    // Centred on the 240-pixel screen: half of the room the line leaves.
    assertEquals((240 - FontManager.textWidth(" KLMNOPQRSTUV ", 0)) / 2, lineX[2]);
  }

  @Test
  public void scrollingStopsAtTheFirstAndTheLastPage() {
    // four lines tall with one reserved: three of the five lines show
    MenuScreen.wrapTextLines("A\nB\nC\nD\nE", 200, 48, 0);
    MenuScreen.scrollTextUp();
    assertEquals(0, offset());
    for (int i = 0; i < 4; i++) {
      MenuScreen.scrollTextDown();
    }
    assertEquals(2, offset());
    assertFalse(MenuScreen.scrollToTouch(-11));
    assertTrue(MenuScreen.scrollToTouch(12));
    assertEquals(1, offset());
  }
}
