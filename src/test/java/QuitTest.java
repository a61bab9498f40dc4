import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The quit prompt goes back, or saves and ends the MIDlet. */
public class QuitTest {

  @Test
  public void rightSoftKeyOrButtonGoesBackAndTheLeftOnesSaveAndEnd() throws Exception {
    // Opening the quit prompt from the main menu sets state 8; every way back restores state 1.
    Host.toMainMenu();
    MainMenuScreen menu = (MainMenuScreen) ScreenState.current;
    Host.keys("LF");
    assertEquals(8, Host.field(menu, "state"));
    Host.key(Host.SOFT_RIGHT);
    assertEquals(1, Host.field(menu, "state"));
    Host.keys("F");
    // Taps 5 pixels inside the right button on a 240-pixel-wide row, mirroring the left-button tap
    // below.
    Host.tap(240 - MenuScreen.buttonMargin - 5, MenuScreen.buttonRowY + 5);
    assertEquals(1, Host.field(menu, "state"));
    Host.keys("F");
    assertEquals(8, Host.field(menu, "state"));
    // Nothing is saved before a left choice, so no record store exists yet.
    assertNull(RecordStore.listRecordStores());

    // the host hands on no events once the MIDlet has ended
    Host.display().keyPressed(Host.SOFT_LEFT);
    // The MIDlet ends asynchronously, so the test waits before checking the saved store.
    Host.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != GameMidlet.instance);
    assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("RMS_GLOBALS"));
    // the left button takes the same way; the canvas is handed its tap directly now
    RecordStore.deleteRecordStore("RMS_GLOBALS");
    // Once the MIDlet has ended, the host passes on no events, so the tap goes straight to the
    // canvas.
    GameView.canvas.pointerPressed(MenuScreen.buttonMargin + 5, MenuScreen.buttonRowY + 5);
    assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("RMS_GLOBALS"));
  }
}
