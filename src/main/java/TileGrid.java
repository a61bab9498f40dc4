/*
 * Holds one path drawn across a grid of cols by rows cells. start places the first piece, and each
 * accepted canMove appends a piece that records the side it was entered from; stepping back onto
 * the previous piece removes the last one. cellOwner maps each cell to the index of its piece,
 * while the cellUsed array comes from setCellUsed and must be set before a piece is added. Every
 * added or removed piece also moves a static progress counter, shared by all grids, that sets
 * LevelData.fillPercent.
 */
import javax.microedition.lcdui.Graphics;

public final class TileGrid {

  private int cellWidth;
  private int cellHeight;
  private int halfWidth;
  private int halfHeight;
  private int quarterWidth;
  private int quarterHeight;
  private int tileWidth;
  private int tileHeight;
  private int inset;
  private int insetHeight;
  private int cols;
  private int rows;
  private int count = 0;
  /**
   * Each row holds pixel x, pixel y, entry direction, cell column and cell row; at most 100 pieces
   * fit.
   */
  private int[][] pieces = new int[100][5];
  private int[][] cellOwner;
  private int[][] cellUsed;
  private boolean started = false;
  private int dotValue;
  private boolean finished = false;
  private int startX, startY, endX, endY;
  private int pieceIndex;
  private int red, green, blue;
  /**
   * Static, so the most recently constructed grid sets the size and resets the count for all
   * grids.
   */
  private static int progress, totalCells;

  TileGrid(int cols, int rows, int cellWidth, int cellHeight, int pieceIndex) {
    this.cols = cols;
    this.rows = rows;
    totalCells = this.cols * this.rows;
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    halfWidth = this.cellWidth >> 1;
    halfHeight = this.cellHeight >> 1;
    quarterWidth = this.cellWidth >> 2;
    quarterHeight = this.cellHeight >> 2;
    tileWidth = this.cellWidth >> 1;
    tileHeight = this.cellHeight >> 1;
    inset = this.tileWidth >> 1;
    insetHeight = this.tileHeight >> 1;
    cellOwner = new int[cols][rows];
    for (int c = 0; c < cols; c++) {
      for (int r = 0; r < rows; r++) {
        cellOwner[c][r] = -1;
      }
    }
    this.pieceIndex = pieceIndex;
    progress = 0;
  }

  final void selectColor(int index) {
    red = DisplayConfig.colorPalette[index][0];
    green = DisplayConfig.colorPalette[index][1];
    blue = DisplayConfig.colorPalette[index][2];
  }

  final void paintPieces(Graphics g, int offsetX, int offsetY) {
    g.setColor(red, green, blue);
    for (int i = 0; i < count; i++) {
      // Direction 3 means the step came from the left, so the connector reaches back left. With
      // cellWidth 20, the dot spans px + 5 to px + 15 and the bar spans px - 10 to px + 10,
      // joining the left neighbour's centre to this cell's centre. Directions 1, 4 and 2 do the
      // same toward the right, top and bottom, and the start piece, direction 0, draws nothing.
      if (pieces[i][2] == 3) {
        int px = pieces[i][0] + offsetX;
        int py = pieces[i][1] + offsetY;
        // On 128 and 220 wide screens only rectangles are drawn, nudged by per-size offsets from
        // SizePresets.active[cols - 5], so cols must be at least 5 there.
        if (DisplayConfig.displayWidth == 128 || DisplayConfig.displayWidth == 220) {
          g.fillRect(
              px - (cellWidth >> 1) - insetHeight - SizePresets.active[cols - 5][0],
              py + (cellHeight >> 1) - insetHeight,
              cellWidth + insetHeight,
              cellHeight >> 1);
        } else {
          g.fillArc(px + quarterWidth, py + quarterHeight, halfWidth, halfHeight, 0, 360);
          g.fillRect(px - halfWidth, py + quarterHeight, cellWidth, halfHeight);
        }
      }
      if (pieces[i][2] == 1) {
        int px = pieces[i][0] + offsetX;
        int py = pieces[i][1] + offsetY;
        if (DisplayConfig.displayWidth == 128 || DisplayConfig.displayWidth == 220) {
          g.fillRect(
              px + (cellWidth >> 1) + SizePresets.active[cols - 5][1],
              py + (cellHeight >> 1) - insetHeight,
              cellWidth + inset,
              cellHeight >> 1);
        } else {
          g.fillArc(px + quarterWidth, py + quarterHeight, halfWidth, halfHeight, 0, 360);
          g.fillRect(px + halfWidth, py + quarterHeight, cellWidth, halfHeight);
        }
      }
      if (pieces[i][2] == 4) {
        int px = pieces[i][0] + offsetX;
        int py = pieces[i][1] + offsetY;
        if (DisplayConfig.displayWidth == 128 || DisplayConfig.displayWidth == 220) {
          g.fillRect(
              px + (cellWidth >> 1) - inset,
              py - (cellHeight >> 1) - insetHeight - SizePresets.active[cols - 5][3],
              tileWidth,
              cellHeight + insetHeight);
        } else {
          g.fillArc(px + quarterWidth, py + quarterHeight, halfWidth, halfHeight, 0, 360);
          g.fillRect(px + quarterWidth, py - halfHeight, halfWidth, cellHeight);
        }
      }
      if (pieces[i][2] == 2) {
        int px = pieces[i][0] + offsetX;
        int py = pieces[i][1] + offsetY;
        if (DisplayConfig.displayWidth == 128 || DisplayConfig.displayWidth == 220) {
          g.fillRect(
              px + (cellWidth >> 1) - inset,
              py + (cellHeight >> 1) + SizePresets.active[cols - 5][2],
              tileWidth,
              cellHeight + insetHeight);
        } else {
          g.fillArc(px + quarterWidth, py + quarterHeight, halfWidth, halfHeight, 0, 360);
          g.fillRect(px + quarterWidth, py + halfHeight, halfWidth, cellHeight);
        }
      }
    }
  }

  final boolean canMove(
      int fromX, int fromY, int toX, int toY, boolean requireStart) {
    // Bounds are checked first, so a target outside the grid is refused even before start.
    if (toX < 0) return false;
    if (toX >= cols) return false;
    if (toY < 0) return false;
    if (toY >= rows) return false;
    // Before start and after setTarget, any in-grid move is accepted without changing the path.
    if (!started) return true;
    if (cellOwner[toX][toY] == -1) {
      if (requireStart && (fromX != startX || fromY != startY)) return false;
      if (cellUsed[toX][toY] != 0) return false;
      int dir;
      // Records where the step came from: moving right gives 3, left gives 1, increasing y gives 4
      // and decreasing y gives 2.
      if (fromX < toX) dir = 3;
      else if (fromX > toX) dir = 1;
      else if (fromY < toY) dir = 4;
      else if (fromY > toY) dir = 2;
      else dir = 0;
      addPiece(toX, toY, dir);
      return true;
    }
    // moving back onto the previous piece removes the last one
    if (cellOwner[toX][toY] == count - 2) {
      // For example, with pieces 0, 1 and 2 (count 3), a step onto piece 1's cell clears the from
      // cell, which holds piece 2, and drops count to 2.
      cellOwner[fromX][fromY] = -1;
      cellUsed[fromX][fromY] = 0;
      count--;
      updateProgress(false);
      return true;
    }
    return false;
  }

  private void addPiece(int x, int y, int dir) {
    pieces[count][0] = x * cellWidth;
    pieces[count][1] = y * cellHeight;
    pieces[count][2] = dir;
    pieces[count][3] = x;
    pieces[count][4] = y;
    cellOwner[x][y] = count;
    count++;
    cellUsed[x][y] = 1;
    updateProgress(true);
  }

  final void start(int x, int y) {
    // A second start call is ignored until reset or setTarget clears started.
    if (started) return;
    started = true;
    startX = x;
    startY = y;
    addPiece(x, y, 0);
  }

  final void setTarget(int x, int y) {
    if (started) started = false;
    endX = x;
    endY = y;
    finished = true;
  }

  final void reset() {
    for (int i = 0; i < count; i++) {
      // Each piece frees its cell in both arrays and lowers the shared progress by one.
      cellOwner[pieces[i][3]][pieces[i][4]] = -1;
      cellUsed[pieces[i][3]][pieces[i][4]] = 0;
      updateProgress(false);
    }
    count = 0;
    started = false;
    finished = false;
  }

  final int getDotValue() {
    return dotValue;
  }

  final void setDotValue(int value) {
    dotValue = value;
  }

  final boolean isFinished() {
    return finished;
  }

  final int getStartX() {
    return startX;
  }

  final int getStartY() {
    return startY;
  }

  final int getEndX() {
    return endX;
  }

  final int getEndY() {
    return endY;
  }

  final int getPieceIndex() {
    return pieceIndex;
  }

  final void setCellUsed(int[][] value) {
    cellUsed = value;
  }

  private static void updateProgress(boolean add) {
    if (add) {
      progress++;
      if (progress > totalCells) progress = totalCells;
    } else {
      progress--;
      if (progress < 0) progress = 0;
    }
    // Integer percentage: a 6 by 6 grid has 36 cells, so progress 9 gives 900 / 36 = 25. cols and
    // rows must be positive because totalCells is the divisor, and the clamps keep progress
    // between 0 and totalCells.
    LevelData.fillPercent = progress * 100 / totalCells;
  }
}
