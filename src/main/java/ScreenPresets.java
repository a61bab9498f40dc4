/**
 * Layout tables per screen width; MenuScreen.applyScreenProfile picks the active ones.
 */
public final class ScreenPresets {

  /**
   * Null until applyScreenProfile points each at one width's table below.
   */
  static int[] activeFirst;
  static int[] activeSecond;
  static int[] first128 = {};
  static int[] second128 = {};
  static int[] first176 = {};
  static int[] second176 = {};
  static int[] first240 = {};
  static int[] second240 = {};
  static int[] first360 = {};
  static int[] second360 = {};
  static int[] first480 = {};
  static int[] second480 = {};
}
