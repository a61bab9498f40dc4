/*
 * Opens the about view, state 4, from the main menu by keys, then checks its text, scrolling by
 * drag and keys, and both ways back to state 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The about text, scrolled by keys and a drag, and the way back. */
public class AboutTest {

  @Test
  public void aboutShowsNameStudioVersionAndInstructionsAndScrolls() {
    Host.toMainMenu();
    MainMenuScreen menu = (MainMenuScreen) ScreenState.current;
    Host.keys("RF");
    assertEquals(4, Host.field(menu, "state"));
    String text = Host.field(MenuScreen.class, "textLines").toString();
    assertTrue(text, text.startsWith("[DOT LINKS,  EXAMPLE STUDIO , V 1.0.0,  , JOIN EACH PAIR"));

    int last = (Integer) Host.field(MenuScreen.class, "lineCount")
        - (Integer) Host.field(MenuScreen.class, "visibleLines");
    assertTrue(last > 0);
    // dragged up by two lines, it shows two lines further on
    Host.drag(new int[] {120, 200, 120, 200, 120, 186, 120, 172});
    assertEquals(2, Host.field(MenuScreen.class, "scrollOffset"));
    for (int i = 0; i < last; i++) {
      Host.key(Host.DOWN);
    }
    // Starting from 2, that many presses would pass the end, so stopping at last shows the offset
    // is clamped.
    assertEquals(last, Host.field(MenuScreen.class, "scrollOffset"));
    Host.keys("U");
    assertEquals(last - 1, Host.field(MenuScreen.class, "scrollOffset"));

    // A tap on the leftmost button of the button row returns to state 1.
    Host.tap(MenuScreen.buttonMargin + 5, MenuScreen.buttonRowY + 5);
    assertEquals(1, Host.field(menu, "state"));
    // The about view is opened again so the left soft key's way back is checked too.
    Host.keys("URF");
    assertEquals(4, Host.field(menu, "state"));
    Host.key(Host.SOFT_LEFT);
    assertEquals(1, Host.field(menu, "state"));
  }
}
