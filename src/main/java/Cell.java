/**
 * A dot on the board. Its value is its colour: the frame of the nodes sprite and the row of
 * DisplayConfig.colorPalette.
 */
public final class Cell {

  private int value;
  private int piece;
  private boolean connected;

  Cell(int value) {
    this.value = value;
  }

  final int frame() {
    return value;
  }

  /**
   * Keeps the index of the piece whose path joins this dot.
   */
  final void setPieceIndex(int piece) {
    this.piece = piece;
  }

  final int pieceIndex() {
    return piece;
  }

  final void markConnected() {
    connected = true;
  }

  /**
   * True while a finished path joins this dot.
   */
  final boolean isConnected() {
    return connected;
  }

  final void reset() {
    // Clears only the joined flag; the colour and the piece index stay, and the colour never
    // changes after construction.
    connected = false;
  }
}
