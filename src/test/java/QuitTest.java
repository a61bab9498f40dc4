import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 7: the quit prompt goes back, or saves and ends the MIDlet. */
public class QuitTest {

  @Test
  public void rightSoftKeyGoesBackAndTheLeftButtonSavesAndEnds() throws Exception {
    Host.toMainMenu();
    MainMenuScreen menu = (MainMenuScreen) ScreenState.current;
    Host.keys("LF");
    assertEquals(8, Host.field(menu, "state"));
    Host.key(Host.SOFT_RIGHT);
    assertEquals(1, Host.field(menu, "state"));
    Host.keys("F");
    assertEquals(8, Host.field(menu, "state"));
    assertNull(RecordStore.listRecordStores());

    // the host hands on no events once the MIDlet has ended
    Host.display().pointerPressed(MenuScreen.buttonMargin + 5, MenuScreen.buttonRowY + 5);
    Host.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != GameMidlet.instance);
    assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("RMS_GLOBALS"));
  }
}
