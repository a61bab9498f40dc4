/**
 * The canvas size and the screen that GameView drives.
 */
public final class ScreenState {

  static int width;
  static int height;
  /**
   * GameView's thread reads this on every tick, so it is set before that thread starts.
   */
  static Screen current;
}
