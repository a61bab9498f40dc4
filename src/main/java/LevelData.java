/**
 * Level results and the figures of the level being played.
 */
public final class LevelData {

  /**
   * One value per level, 25 for each of the six board sizes: 0 locked, 100 open, below 100 a
   * perfect result's move count, above 100 another result's move count + 100.
   */
  static int[] levelScores = new int[150];
  /**
   * One entry per board size; entry 5 is the 10x10 boards.
   */
  static int[] worldStats = new int[6];
  static int fillPercent;
  static int moveCount;
}
