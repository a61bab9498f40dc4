import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.Test;

/** Every pair joined with cells left empty asks for the whole board. */
public class FillPromptTest {

  @Test
  public void joinedPairsOnAPartlyFilledBoardShowThePrompt() {
    Host.toFirstLevel();
    // the ninth colour takes a short cut and leaves two cells empty
    Host.keys("FRDRF DFRUF ULFRRDDDDLF UFLLUF LUFDDDF");
    Host.await("the prompt", () -> Host.state() == 8);
    // 23 of 25 cells covered: 23 * 100 / 25 = 92.
    assertEquals(92, LevelData.fillPercent);
    Vector lines = (Vector) Host.field(MenuScreen.class, "textLines");
    assertTrue(lines.toString().replace(", ", " ").contains("NOW FILL THE WHOLE BOARD!"));

    // The right soft key closes the prompt and play goes on, state 1.
    Host.key(Host.SOFT_RIGHT);
    assertEquals(1, Host.state());
  }
}
