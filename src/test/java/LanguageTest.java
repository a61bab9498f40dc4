import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The flag grid's cursor and the language it picks. */
public class LanguageTest {

  @Test
  public void cursorStaysInTheGridAndFirePicksTheFlag() {
    Host.toLanguageGrid();
    LanguageScreen screen = (LanguageScreen) ScreenState.current;
    // Left and up from the corner, a second right and a third down all stay at the edge: column 1,
    // row 2.
    Host.key(Host.LEFT);
    Host.key(Host.UP);
    Host.key(Host.RIGHT);
    Host.key(Host.RIGHT);
    for (int i = 0; i < 3; i++) {
      Host.key(Host.DOWN);
    }
    assertEquals(1, Host.field(screen, "selectedColumn"));
    assertEquals(2, Host.field(screen, "selectedRow"));

    Host.key(Host.FIRE);
    // Phase 4 is the music question, already in the picked language.
    assertEquals(4, Host.phase());
    assertEquals("/lang/it/text.txt", Resources.path);
    assertEquals("Attivare la musica?", GameMidlet.resources.getString("ENABLE_MUSIC"));
    // the question is written across the middle of the screen
    int[] screen2 = Host.screen();
    // Row 160 is the middle of 320; more than 60 font-coloured pixels there mean the text is
    // drawn.
    assertTrue(Host.count(screen2, 160, 0, 240, Host.art("/fnt1.png", 10, 5)) > 60);
  }
}
