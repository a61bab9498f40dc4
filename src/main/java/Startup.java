/**
 * Sets the values the game starts with; a saved game loaded later replaces the level scores.
 */
public final class Startup {

  static void start() {
    // With 150 entries this opens levels 0, 25, 50, 75, 100 and 125.
    for (int i = 0; i < LevelData.levelScores.length; i++) {
      // The first level of each board size is open, the rest are locked.
      LevelData.levelScores[i] = i % 25 == 0 ? 100 : 0;
    }
  }
}
