import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main menu's focus, its blink and its play entry. */
public class MainMenuTest {

  @Test
  public void focusWrapsJumpsAndBlinksAndFireActs() {
    Host.toMainMenu();
    MainMenuScreen menu = (MainMenuScreen) ScreenState.current;
    // Left from entry 0 wraps to 3 and right from 3 wraps to 0: four entries.
    Host.keys("L");
    assertEquals(3, Host.field(menu, "selection"));
    Host.keys("R");
    assertEquals(0, Host.field(menu, "selection"));
    // Right to 1, down to 2; up from 2 goes to 0.
    Host.keys("RD");
    assertEquals(2, Host.field(menu, "selection"));
    Host.keys("U");
    assertEquals(0, Host.field(menu, "selection"));

    // the play entry turns to its pressed image and back
    int x = (Integer) Host.field(menu, "playX") + 5;
    int y = (Integer) Host.field(menu, "playY") + 5;
    // The blink alternates play_2 and play, so both must show within the wait.
    Host.await("the blink", () -> Host.pixel(x, y) == Host.art("/play_2.png", 5, 5));
    Host.await("the blink", () -> Host.pixel(x, y) == Host.art("/play.png", 5, 5));

    Host.key(Host.FIRE);
    assertTrue(ScreenState.current instanceof LevelScreen);
  }
}
