import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the overlay, then the splash, then the language grid. */
public class StartTest {

  @Test
  public void overlayLastsItsTimeThenTheSplashGivesWayToATap() {
    Host.start();
    assertTrue(ScreenState.current instanceof LanguageScreen);
    Host.await("the overlay", () -> Host.phase() == 3);
    long shown = System.currentTimeMillis();
    assertEquals(Host.art("/inl.png", 100, 50), Host.pixel(120, 160));

    Host.await("the splash", () -> Host.phase() == 5);
    assertTrue(System.currentTimeMillis() - shown >= 2400);
    assertEquals(Host.art("/splash.png", 100, 100), Host.pixel(120, 160));

    Host.tap(120, 160);
    Host.await("the language grid", () -> Host.phase() == 2);
    assertEquals(Host.art("/Vlajky-2.png", 30, 20), Host.pixel(80, 100));
  }
}
