/**
 * Keeps, in one static flag, whether music is turned on.
 */
public final class Options {

  static boolean musicEnabled;
}
