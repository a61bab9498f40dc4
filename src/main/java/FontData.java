/**
 * The glyphs of the /fnt1.png strip: the characters of the upper-cased texts of every language,
 * the digits and the punctuation the game writes. Each glyph starts at glyphX and is glyphWidths
 * wide; the strip's height is the line height.
 */
public final class FontData {

  /**
   * Parallel with glyphX and glyphWidths: the glyph of charset[i] starts at glyphX[i] and is
   * glyphWidths[i] pixels wide.
   */
  static short[] charset = {
      ' ', '!', '%', '\'', ',', '-', '.', '0', '1', '2', '3', '4',
      '5', '6', '7', '8', '9', '?', 'A', 'B', 'C', 'D', 'E', 'F',
      'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
      'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '[', ']', '|', '\u00A1',
      '\u00BF', '\u00C1', '\u00C3', '\u00C4', '\u00C7', '\u00C9', '\u00CA', '\u00CD', '\u00D6', '\u00DA', '\u00DC'
  };

  /**
   * Each start is the previous start plus its width: the space is 4 wide, so '!' starts at 4 and
   * every later glyph 8 further on.
   */
  static short[] glyphX = {
      0, 4, 12, 20, 28, 36, 44, 52, 60, 68, 76, 84,
      92, 100, 108, 116, 124, 132, 140, 148, 156, 164, 172, 180,
      188, 196, 204, 212, 220, 228, 236, 244, 252, 260, 268, 276,
      284, 292, 300, 308, 316, 324, 332, 340, 348, 356, 364, 372,
      380, 388, 396, 404, 412, 420, 428, 436, 444, 452, 460
  };

  /**
   * Only the space is narrower than the rest.
   */
  static byte[] glyphWidths = {
      4, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
      8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
      8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
      8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
      8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
  };
}
