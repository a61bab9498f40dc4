import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A level completed by drags is saved and its results are back at the next start. */
public class ProgressTest {

  @Test
  public void resultsAndUnlocksAreLoadedAtTheNextStart() {
    Host.toFirstLevel();
    for (int i = 0; i < Host.FIRST_LEVEL_PATHS.length; i++) {
      Host.drawPath(Host.FIRST_LEVEL_PATHS[i]);
    }
    Host.await("the result window", () -> Host.state() == 4);

    // the next start: GameMidlet's start-up values, then a first screen that loads the saved game
    Startup.start();
    // Start-up values lock level 2 again, so the 100 below must come from the saved game.
    assertEquals(0, LevelData.levelScores[1]);
    ScreenState.current = new LanguageScreen(GameView.canvas);
    Host.await("the overlay", () -> Host.phase() == 3);
    assertEquals(5, LevelData.levelScores[0]);
    assertEquals(100, LevelData.levelScores[1]);
    // Level 3 stays locked.
    assertEquals(0, LevelData.levelScores[2]);
  }
}
