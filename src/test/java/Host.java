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

  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
  static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

  static void start() {
    Thread host = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system",
        "--resizableDevice", "240", "320", "--propertiesjad", "src/main/midlet/MANIFEST.MF",
        "GameMidlet"}));
    host.setDaemon(true);
    host.start();
    await("the game's canvas", () -> GameView.canvas != null);
  }

  /** Started, with the language grid up. The overlay and the splash are cut short by keys. */
  static void toLanguageGrid() {
    start();
    await("the overlay", () -> phase() == 3);
    key(FIRE);
    await("the splash", () -> phase() == 5);
    key(FIRE);
    await("the language grid", () -> phase() == 2);
  }

  /** English, music off, the main menu up. */
  static void toMainMenu() {
    toLanguageGrid();
    key(FIRE);
    key(SOFT_RIGHT);
    await("the main menu", () -> ScreenState.current instanceof MainMenuScreen
        && (Integer) field(ScreenState.current, "state") == 1);
  }

  static int phase() {
    return ScreenState.current instanceof LanguageScreen
        ? (Integer) field(ScreenState.current, "phase") : -1;
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess();
  }

  static void key(int code) {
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
      display().pointerDragged(xy[i], xy[i + 1]);
    }
    display().pointerReleased(xy[xy.length - 2], xy[xy.length - 1]);
    handled();
  }

  /** Waits until the host has handed on every event sent so far. */
  static void handled() {
    final boolean[] done = {false};
    Display.getDisplay(GameMidlet.instance).callSerially(() -> done[0] = true);
    await("the events to be handled", () -> done[0]);
  }

  static void await(String what, BooleanSupplier condition) {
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
    GameView.canvas.paint(image.getGraphics());
    int[] rgb = new int[240 * 320];
    image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
    for (int i = 0; i < rgb.length; i++) {
      rgb[i] &= 0xffffff;
    }
    return rgb;
  }

  static int pixel(int x, int y) {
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

  /** How many pixels of the given colour a row of the screen holds. */
  static int count(int[] screen, int y, int colour) {
    int n = 0;
    for (int x = 0; x < 240; x++) {
      n += screen[y * 240 + x] == colour ? 1 : 0;
    }
    return n;
  }

  static Object field(Object owner, String name) {
    try {
      Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner instanceof Class ? null : owner);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
