import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas. It hands keys, pointer events and paints to the current screen,
 * and a thread of its own calls the screen's update with the milliseconds since the last call.
 */
public final class GameView extends Canvas implements Runnable {

  static GameView canvas;
  /**
   * Milliseconds between two updates.
   */
  private static final int TICK = 40;
  private KeyInput keys;

  GameView() {
    // Kept in a static field, so code outside reaches the one canvas.
    canvas = this;
    setFullScreenMode(true);
    keys = new KeyInput(this);
    // Set before the thread starts, since run calls update on the current screen from its first
    // pass.
    ScreenState.current = new LanguageScreen(this);
    new Thread(this).start();
  }

  public final void run() {
    long last = System.currentTimeMillis();
    while (true) {
      long now = System.currentTimeMillis();
      // Ticks, paints, keys and pointer events all lock the canvas, so a screen never sees an
      // update in the middle of an event.
      synchronized (this) {
        // The delta covers the last update and the sleep, so it is TICK plus the work's time; the
        // first delta is about zero.
        ScreenState.current.update(now - last);
      }
      last = now;
      try {
        Thread.sleep(TICK);
      } catch (InterruptedException e) {
      }
    }
  }

  final synchronized void onExit() {
    ScreenState.current.onExit();
  }

  protected final synchronized void paint(Graphics g) {
    ScreenState.current.paint(g);
  }

  protected final synchronized void keyPressed(int keyCode) {
    keys.keyPressed(keyCode);
    // Read once, so both calls go to the same screen even if handleInput changes the current one.
    Screen screen = ScreenState.current;
    screen.handleInput();
    screen.handleKeys();
  }

  protected final synchronized void keyReleased(int keyCode) {
    keys.keyReleased(keyCode);
  }

  protected final synchronized void pointerPressed(int x, int y) {
    ScreenState.current.pointerPressed(x, y);
  }

  protected final synchronized void pointerReleased(int x, int y) {
    ScreenState.current.pointerReleased(x, y);
  }

  protected final synchronized void pointerDragged(int x, int y) {
    ScreenState.current.pointerDragged(x, y);
  }
}
