import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Paths drawn with keys and with a drag, coverage and moves kept current. */
public class PlayTest {

  @Test
  public void keysAndDragsDrawPathsBetweenDotsOfAColour() {
    // the size and the level picked by taps
    LevelScreen screen = Host.toBoardSizes();
    // The first size, then level 1, each tapped one pixel inside.
    Host.tap((Integer) Host.field(screen, "gridX") + 1, (Integer) Host.field(screen, "gridY") + 1);
    Host.tap((Integer) Host.field(screen, "boardX") + 1, (Integer) Host.field(screen, "boardY") + 1);
    assertEquals(1, Host.state());
    // Fire on 0,0 and one right: two cells of 25, 8%; left takes the step back, 4%.
    Host.keys("FR");
    assertEquals("COVERAGE 8%", Host.text("coverageText"));
    Host.keys("L");
    assertEquals("COVERAGE 4%", Host.text("coverageText"));
    // Joined at 2,1: four cells, 16%, and one move.
    Host.keys("RDRF");
    assertEquals("COVERAGE 16%", Host.text("coverageText"));
    assertEquals("MOVES 1", Host.text("movesText"));

    Host.drawPath(Host.FIRST_LEVEL_PATHS[1]);
    // Three more cells: seven of 25, 28%.
    assertEquals("COVERAGE 28%", Host.text("coverageText"));
    assertEquals("MOVES 2", Host.text("movesText"));
  }
}
