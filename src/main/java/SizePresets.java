/**
 * Connector offsets per screen width: a row for each board size 5 to 10 of four offsets (left,
 * right, down, up). MenuScreen.applyScreenProfile picks the active table.
 */
public final class SizePresets {

  static int[][] active;
  /**
   * Rows 0 to 5 are board sizes 5 to 10, so a 7x7 board reads row 2.
   */
  static int[][] preset128 = new int[6][4];
  static int[][] preset176 = new int[6][4];
  static int[][] preset240 = new int[6][4];
  static int[][] preset360 = new int[6][4];
  static int[][] preset480 = new int[6][4];
}
