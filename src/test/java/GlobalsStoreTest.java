import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Level results in the record store. */
public class GlobalsStoreTest {

  @Test
  public void loadKeepsTheStartValuesUntilASaveThenBringsBackTheLatest() {
    Host.toLanguageGrid();
    GlobalsStore.loadGlobals();
    assertEquals(100, LevelData.levelScores[25]);
    LevelData.levelScores[3] = 7;
    GlobalsStore.saveGlobals();
    LevelData.levelScores[3] = 9;
    GlobalsStore.saveGlobals();
    LevelData.levelScores[3] = 0;
    LevelData.levelScores[25] = 0;
    GlobalsStore.loadGlobals();
    assertEquals(9, LevelData.levelScores[3]);
    assertEquals(100, LevelData.levelScores[25]);
  }
}
