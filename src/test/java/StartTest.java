import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The overlay, then the splash, then the language grid. */
public class StartTest {

  @Test
  public void overlayAndSplashGiveWayByThemselvesOrToAKeyOrATap() {
    Host.start();
    // The language screen is current from the start and runs the overlay (phase 3), then the
    // splash (phase 5), then the grid (phase 2).
    assertTrue(ScreenState.current instanceof LanguageScreen);
    Host.await("the overlay", () -> Host.phase() == 3);
    assertEquals(Host.art("/inl.png", 100, 50), Host.pixel(120, 160));
    Host.await("the splash", () -> Host.phase() == 5);
    assertEquals(Host.art("/splash.png", 100, 100), Host.pixel(120, 160));
    Host.await("the language grid", () -> Host.phase() == 2);
    assertEquals(Host.art("/Vlajky-2.png", 30, 20), Host.pixel(80, 100));

    // the next starts: a key on the overlay and a tap on the splash, then the other way round
    for (int keyFirst = 1; keyFirst >= 0; keyFirst--) {
      // A fresh screen starts the whole sequence again.
      ScreenState.current = new LanguageScreen(GameView.canvas);
      cutShort(3, keyFirst == 1);
      cutShort(5, keyFirst == 0);
      Host.await("the language grid", () -> Host.phase() == 2);
    }
  }

  /** Waits for the phase, then checks that a key or a tap leaves it no time to stay. */
  private static void cutShort(int phase, boolean key) {
    Host.await("phase " + phase, () -> Host.phase() == phase);
    if (key) {
      Host.key(Host.FIRE);
    } else {
      Host.tap(120, 160);
    }
    // The canvas lock is held so that phase and delay are read together.
    synchronized (GameView.canvas) {
      // The test passes if the phase has already gone or its delay has run out.
      assertTrue(Host.phase() != phase
          || (Long) Host.field(ScreenState.current, "delay") <= 0);
    }
  }
}
