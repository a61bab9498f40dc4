import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMidlet in MicroEmulator's headless mode on a 240x320 device and hands it keys and
 * pointer events through the host's display, as a player would.
 */
final class Host {

  /**
   * Device key codes; keys() maps the letters U, D, L, R and F onto -1 to -5 in that order.
   */
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
  static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

  static void start() {
    Thread host = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system",
        "--resizableDevice", "240", "320", "--propertiesjad", "src/main/midlet/MANIFEST.MF",
        "GameMidlet"}));
    // A daemon, so the JVM can exit while the emulator thread still runs.
    host.setDaemon(true);
    host.start();
    // Waits until GameView has set its first screen before any event is sent.
    await("the first screen", () -> ScreenState.current != null);
  }

  /** Started, with the language grid up. The overlay and the splash are cut short by keys. */
  static void toLanguageGrid() {
    start();
    // Phase 3 is the overlay and 5 the splash, each cut short by fire; phase 2 is the flag grid.
    await("the overlay", () -> phase() == 3);
    key(FIRE);
    await("the splash", () -> phase() == 5);
    key(FIRE);
    await("the language grid", () -> phase() == 2);
  }

  /** English, music off, the main menu up. */
  static void toMainMenu() {
    toLanguageGrid();
    // Fire picks the flag under the cursor, English here; the right soft key answers the music
    // question with no.
    key(FIRE);
    key(SOFT_RIGHT);
    // State 1 is the menu itself; other states are its windows, such as the about text, 4.
    await("the main menu", () -> ScreenState.current instanceof MainMenuScreen
        && (Integer) field(ScreenState.current, "state") == 1);
  }

  /** The board sizes, reached by fire on the main menu's play. */
  static LevelScreen toBoardSizes() {
    toMainMenu();
    key(FIRE);
    // LevelScreen state 7 is the size choice, 6 the level grid, 1 play.
    await("the board sizes", () -> state() == 7);
    return (LevelScreen) ScreenState.current;
  }

  /** The first level of the 5x5 boards, reached by keys from the main menu. */
  static LevelScreen toFirstLevel() {
    toBoardSizes();
    // The first fire picks 5x5, the second level 1.
    key(FIRE);
    key(FIRE);
    await("the first level", () -> state() == 1);
    return (LevelScreen) ScreenState.current;
  }

  /** Level 1 joined pair by pair, its paths drawn with keys: U, D, L, R and F for fire. */
  static final String FIRST_LEVEL_BY_KEYS =
      "FRDRF DFRUF ULFRRDDDDLF UFLDLUUF LUFDDDF";

  /** Level 1's paths, as x, y of each cell from one dot to the other. */
  static final int[][] FIRST_LEVEL_PATHS = {
      {0, 0, 1, 0, 1, 1, 2, 1}, {2, 2, 3, 2, 3, 1}, {2, 0, 3, 0, 4, 0, 4, 1, 4, 2, 4, 3, 4, 4, 3, 4},
      {3, 3, 2, 3, 2, 4, 1, 4, 1, 3, 1, 2}, {0, 1, 0, 2, 0, 3, 0, 4}};

  /** Draws a path on the board with a drag that touches each cell one pixel in from its left. */
  static void drawPath(int[] cells) {
    Object board = field(ScreenState.current, "model");
    int[] xy = new int[cells.length];
    for (int i = 0; i < cells.length; i += 2) {
      // One pixel in from the cell's top left keeps the point inside it: originX 10, stepX 40,
      // cell 2 give x = 10 + 80 + 1 = 91.
      xy[i] = (Integer) field(board, "originX") + cells[i] * (Integer) field(board, "stepX") + 1;
      xy[i + 1] = (Integer) field(board, "originY") + cells[i + 1] * (Integer) field(board, "stepY") + 1;
    }
    drag(xy);
  }

  static String text(String name) {
    return field(field(ScreenState.current, "model"), name).toString();
  }

  static int state() {
    // -1 on any other screen, so a wait on a state never matches it by chance.
    return ScreenState.current instanceof LevelScreen
        ? (Integer) field(ScreenState.current, "state") : -1;
  }

  static void keys(String keys) {
    for (int i = 0; i < keys.length(); i++) {
      // Characters outside "UDLRF", such as spaces, are skipped.
      int at = "UDLRF".indexOf(keys.charAt(i));
      if (at >= 0) {
        key(-1 - at);
      }
    }
  }

  static int phase() {
    return ScreenState.current instanceof LanguageScreen
        ? (Integer) field(ScreenState.current, "phase") : -1;
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess();
  }

  static void key(int code) {
    // Press and release, then wait until the host has handed both on, so the next check sees their
    // effect.
    display().keyPressed(code);
    display().keyReleased(code);
    handled();
  }

  static void tap(int x, int y) {
    display().pointerPressed(x, y);
    display().pointerReleased(x, y);
    handled();
  }

  static void drag(int[] xy) {
    display().pointerPressed(xy[0], xy[1]);
    for (int i = 2; i < xy.length; i += 2) {
      // the host merges drag events that wait in its queue
      handled();
      display().pointerDragged(xy[i], xy[i + 1]);
    }
    // Released at the last point of the drag.
    display().pointerReleased(xy[xy.length - 2], xy[xy.length - 1]);
    handled();
  }

  /** Waits until the host has handed on every event sent so far. */
  static void handled() {
    final boolean[] done = {false};
    // callSerially runs after the events queued before it, so done turns true only once they are
    // handled.
    Display.getDisplay(GameMidlet.instance).callSerially(() -> done[0] = true);
    await("the events to be handled", () -> done[0]);
  }

  static void await(String what, BooleanSupplier condition) {
    // Ten seconds, polled every 20 ms, before the test fails.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("waited in vain for " + what);
      }
      sleep(20);
    }
  }

  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** The screen as the game paints it now, as 0xRRGGBB values. */
  static int[] screen() {
    Image image = Image.createImage(240, 320);
    // paint locks the canvas, so this waits for any update or event in progress.
    GameView.canvas.paint(image.getGraphics());
    int[] rgb = new int[240 * 320];
    image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
    for (int i = 0; i < rgb.length; i++) {
      // Alpha dropped, so values compare with art() and 0xRRGGBB numbers.
      rgb[i] &= 0xffffff;
    }
    return rgb;
  }

  static int pixel(int x, int y) {
    // Row-major, 240 pixels a row.
    return screen()[y * 240 + x];
  }

  /** A pixel of one of the game's images. */
  static int art(String path, int x, int y) {
    try {
      int[] rgb = new int[1];
      Image.createImage(path).getRGB(rgb, 0, 1, x, y, 1, 1);
      return rgb[0] & 0xffffff;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** How many pixels of the given colour a row of the screen holds from x = from to to. */
  static int count(int[] screen, int y, int from, int to, int colour) {
    int n = 0;
    // from is included, to is not.
    for (int x = from; x < to; x++) {
      n += screen[y * 240 + x] == colour ? 1 : 0;
    }
    return n;
  }

  static Object field(Object owner, String name) {
    try {
      // A Class means a static field, read with a null owner; only declared fields are found, not
      // inherited ones.
      Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner instanceof Class ? null : owner);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
