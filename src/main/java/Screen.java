import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. GameView hands the current screen its ticks, paints, keys and pointer
 * events.
 */
public interface Screen {

  /**
   * Milliseconds since the previous call; the first call gets about zero.
   */
  void update(long deltaTime);

  void paint(Graphics g);

  void handleInput();

  void handleKeys();

  void pointerPressed(int x, int y);

  void pointerReleased(int x, int y);

  void pointerDragged(int x, int y);

  void onExit();
}
