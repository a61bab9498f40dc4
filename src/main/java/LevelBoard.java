/*
 * Holds one puzzle level: a grid of valued dots that the player joins in pairs, with one TileGrid
 * piece per pair. startLevel loads the layout from a resource, builds a Cell for each dot and
 * computes the screen geometry. The move methods and onTouch then steer a cursor and start, finish
 * or cancel the active piece, and paint draws tiles, pieces, dots, cursor and two text lines. Move
 * and coverage counts live in LevelData, and onTouch sets the static solved flag once every piece
 * is finished.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class LevelBoard 
{	
	/**
	 * Distance in pixels between neighbouring tile origins. It is one less than the tile size, so
	 * adjacent tiles share a one-pixel border.
	 */
	private int stepX,
                stepY;
	
	private int boardWidth, 		//aktualny pocet bodiek 
                boardHeight;
	
	private int levelIndex = 0,
                cursorX, 
                cursorY, 
                originX, 
                originY,
	            tileWidth, 
                tileHeight, 
                offsetX, 
                offsetY, 
                gridPixelWidth,
	            gridPixelHeight;
	
	/**
	 * Raw bytes from the level file: 0 means no dot, and any other value minus 10 gives the dot
	 * value.
	 */
	private int[][] layout;
	
	private Cell[][] cells;
	private Cell selectedCell;
	
	int tileCount = 0;

	private int pieceCount = 0;
	
	/**
	 * The piece being drawn, or null when no piece is in progress.
	 */
	private TileGrid activePiece = null;
	private TileGrid[] pieces;

	/**
	 * usedCells and solved are static, so they are shared by every LevelBoard instance.
	 */
	private static int[][] usedCells; 
	private static boolean solved = false;

	private boolean moveOk = false;

	private Cell tmpCell;

	private StringBuffer  	coverageText = new StringBuffer(), 
                            movesText = new StringBuffer();
	private int coverageX, movesX, coverageY, movesY;
		
	
	final void startLevel( int level )
	{
		System.out.println("initujem level: " + level);
		levelIndex = level;
		
		loadLevel(levelIndex);		
		tileCount = 0;
		for (int x = 0; x < boardWidth; x++)
		{
			for (int y = 0; y < boardHeight; y++)
			{
				if (layout[y][x] != 0)
				{
					// Every nonzero layout byte becomes a dot, so tileCount ends as the number of
					// dots.
					cells[x][y] = new Cell(cellValue(layout, x, y));
					tileCount++;
				}
			}				
		}
		
		// Each piece joins two dots, so 8 dots give 4 pieces; with an odd dot count the remainder
		// is dropped.
		pieces = new TileGrid[tileCount / 2];
		
		pieceCount = pieces.length;
	
		for (int i=0; i < pieceCount; i++)
			pieces[i] = new TileGrid(boardWidth, boardHeight, stepX, stepY, i);	
			
		activePiece = null;
		solved = false;
		
		LevelData.fillPercent = 0;
		LevelData.moveCount = 0;
		updateMovesText();
		updateCoverageText();
	}
	

	
	private void loadLevel(int lvl)
	{		
		boardWidth = 6;
		boardHeight = 6;
		
		try
		{   
			
			// Level n is read from resource "/l" + (n + 1) + ".b": a width byte, a height byte,
			// then width * height layout bytes.
			InputStream stream = ImageLoader.class.getResourceAsStream("/l" + (lvl + 1) + ".b"); 
			DataInputStream dataStream = new DataInputStream(stream);
			boardWidth = dataStream.readByte();
			boardHeight = dataStream.readByte();
			
			// cells is indexed [x][y], while usedCells and layout are indexed [y][x].
			usedCells = new int[boardHeight][boardWidth]; 
			cells = new Cell[boardWidth][boardHeight];	
			layout = new int[boardHeight][boardWidth];
			int count = boardWidth * boardHeight;				

			int x = 0;
			int y = 0;
			
			// x wraps to 0 and y advances after each full row, so layout is filled row by row.
			for(int i=0; i<count; i++)
			{							
            	layout[y][x] = dataStream.readByte();
            	x++;
            	
            	if (x > boardWidth -1)
            	{
					y++;
					x = 0;
				}			
			}	
			dataStream.close();
            stream.close();
            System.gc();
            
		}
		catch(Exception e) 
		{	
			System.out.println("nacitavanie: " + e.toString());

    	}

		tileHeight = MenuScreen.selectionHeight;
		tileWidth  = MenuScreen.selectionWidth;
		
		stepX = tileWidth - 1;
		stepY = tileHeight - 1;
		cursorX = cursorY = 0;
		// Centres the grid: with a 240-pixel display, 6 columns and stepX 35, the grid is 210 wide
		// and originX is 15.
		originX = ( DisplayConfig.displayWidth - ( boardWidth * stepX ) ) >> 1;
		originY = ( DisplayConfig.displayHeight - ( boardHeight * stepY ) ) >> 1;
		
		gridPixelWidth = boardWidth * stepX;
		gridPixelHeight = boardHeight * stepY;

		// Centres the dot sprite inside its tile.
		offsetX = (tileWidth - MenuScreen.nodeWidth) >> 1;
		offsetY = (tileHeight - MenuScreen.nodeHeight) >> 1;
		

		// Tries to centre both text lines in the space above the grid: originY 50 and line height
		// 12 give (50 - 24) / 2 = 13.
		coverageY = (originY - (FontManager.getLineHeight(0) << 1) ) >> 1;	
        // With under 2 pixels of room, coverage is centred alone above the grid and moves is
        // centred in the space below it.
        if(coverageY < 2)
        {
			coverageY = (originY - (FontManager.getLineHeight(0) ) ) >> 1;	
            movesY = originY + gridPixelHeight + ( ((DisplayConfig.displayHeight - gridPixelHeight - originY ) - FontManager.getLineHeight(0) ) >> 1);	
		}
        else
        {
			// Otherwise moves sits one line below coverage and is pulled up if it would pass the
			// bottom of the screen.
			movesY = coverageY + (FontManager.getLineHeight(0));	
            if(movesY + FontManager.getLineHeight(0) > DisplayConfig.displayHeight )
            {
				movesY = DisplayConfig.displayHeight - FontManager.getLineHeight(0);
			}
		}
		
	}
	

	final boolean moveUp()
	{
		// The cursor moves only when canMove allows it; the coverage text is rebuilt from
		// LevelData.fillPercent either way.
		moveOk = ( canMove( cursorX, cursorY, cursorX, cursorY - 1 ) );
		cursorY = ( moveOk) ? --cursorY : cursorY;			
		updateCoverageText();

		return moveOk;
	}

	
	final boolean moveDown()
	{
		moveOk = ( canMove( cursorX, cursorY, cursorX, cursorY + 1 ));
		cursorY = (moveOk) ? ++cursorY : cursorY;
		updateCoverageText();

		return moveOk;
	}

	
	final boolean moveLeft()
	{
		moveOk =  ( canMove( cursorX, cursorY, cursorX - 1, cursorY ));
		cursorX = (moveOk) ? --cursorX : cursorX;	
		updateCoverageText();

		return moveOk;
	}

	
	final boolean moveRight()
	{

		moveOk =  ( canMove( cursorX, cursorY, cursorX + 1, cursorY ));
		cursorX = (moveOk) ? ++cursorX : cursorX;		
		updateCoverageText();

		return moveOk;
	}
	
	
	/**
	 * With no active piece, any in-bounds cell is reachable. With one, the piece decides, and it
	 * is told whether the current cell holds a dot.
	 */
	private boolean canMove( int curX, int curY, int destX, int destY )
	{
		if ( activePiece == null )
			return (destX < 0) ? false : ( destX >= boardWidth ) ? false 
								: ( destY < 0 ) ? false : (destY >= boardHeight )
								? false : true;
	
		
		return activePiece.canMove( curX, curY, destX, destY, hasCell( curX, curY ) );
	}

	/**
	 * Acts on the cursor cell. On a dot with no active piece, it restarts that dot's piece if the
	 * dot is connected, or otherwise starts the first unfinished piece. With an active piece,
	 * touching a dot of another value or the start dot again cancels the piece, and a matching dot
	 * finishes it. On an empty cell, any active piece is cancelled.
	 */
	final void onTouch()
	{		
		// select point if valid for start/end of piece	
		if ( hasCell( cursorX,  cursorY ))
		{
			if (activePiece == null)
			{
				if (cellAt(cursorX,  cursorY).isConnected())
				{
					int piece = cellAt(cursorX,  cursorY).pieceIndex();

					activePiece = null;
					activePiece = pieces[piece];
					
					activePiece.setCellUsed( usedCells );
						activePiece.reset();
					
					
					if (activePiece != null)
					{
						// Both old end cells are reset before the piece starts again from this
						// dot.
						resetCellsOf( activePiece );	
					}
					activePiece.start( cursorX, cursorY );							
					selectedCell = cellAt(cursorX,  cursorY);
				}
				else
				{	
					selectedCell = cellAt(cursorX,  cursorY);
					
					activePiece = null;		
					int i = 0;
					// Pieces are handed out in index order, so the first unfinished one takes this
					// dot.
					for (i=0; i < pieceCount; i++)
						if (!pieces[i].isFinished())
						{
							activePiece = pieces[i];
							break;
						}

					activePiece.setCellUsed( usedCells );				
					// The piece takes its colour from the dot's sprite frame and keeps the dot
					// value that the far end must match.
					activePiece.selectColor( cells[cursorX][cursorY].frame() );
				
					activePiece.setDotValue(cellValue(layout, cursorX, cursorY));
					activePiece.start( cursorX, cursorY );
				}
			}	
			else		
				if (activePiece.getDotValue() != cellValue(layout, cursorX, cursorY))
				{	
					activePiece.reset();
					resetCellsOf( activePiece );	
					activePiece = null;
				}	
				else 
					// another cell selected, connect piece; same cell selected, remove piece
					if (cellAt(cursorX,  cursorY) != selectedCell )
					{
						// Only a completed connection counts as a move.
						LevelData.moveCount++;
						updateMovesText();
					
	                    activePiece.setTarget(cursorX, cursorY);
						// Both end cells record the piece index and are marked connected, so a
						// later touch on either end reselects this piece.
						cellAt( activePiece.getStartX(), activePiece.getStartY() ).setPieceIndex( activePiece.getPieceIndex() );
						cellAt( activePiece.getStartX(), activePiece.getStartY() ).markConnected();
						cellAt( activePiece.getEndX(), activePiece.getEndY() ).setPieceIndex( activePiece.getPieceIndex() );
						cellAt( activePiece.getEndX(), activePiece.getEndY() ).markConnected();

						// This local hides the static field, so the result is copied to
						// LevelBoard.solved; this is the only place that flag is set to true.
						boolean solved = true;
						int i = 0;

						for (i=0; i < pieceCount; i++)
							if (!pieces[i].isFinished())
							{
								solved = false;
								break;
							}

						if (solved)		
							LevelBoard.solved = true;		
					
						activePiece = null;
					}
					else
					{
						activePiece.reset();
						resetCellsOf( activePiece );	
						activePiece = null;
					}		

			
			

		}
		else
		{
			if (activePiece != null)
			{
			    System.out.println("delete zas ine");
				activePiece.reset();
				resetCellsOf( activePiece );	
				activePiece = null;
				// Returns early, so the coverage text is not rebuilt on this path.
				return;
			}
			activePiece = null;
		}
		
			updateCoverageText();

	}

	
	/**
	 * Endpoints without a dot have no Cell, hence the null checks.
	 */
	private void resetCellsOf( TileGrid piece )
	{		
		tmpCell = cellAt( piece.getStartX(), piece.getStartY() );

		if (tmpCell != null)
			tmpCell.reset();	
				
		tmpCell = cellAt( piece.getEndX(), piece.getEndY() );

		if (tmpCell != null)
			tmpCell.reset();
	}


	private boolean hasCell( int x, int y )
	{
		return ( cells[x][y] != null );
	}

	
	private Cell cellAt( int x, int y )
	{
		return cells[x][y];
	}
	
	private static int cellValue( int[][] grid, int x, int y )
	{
		// Layout bytes are offset by 10: a byte of 13 gives dot value 3.
		return grid[y][x] - 10;
	}

	
	/**
	 * The drawing order sets the layering: background, grid tiles, pieces, dot sprites, the
	 * selection frame, then the coverage and moves lines on top.
	 */
	final void paint( Graphics g ) 
	{	
		
		MenuScreen.drawPlainBackground(g);
		
		{
			int x, y;			
			
			for (x = 0; x < boardWidth; x++)
				for (y = 0; y < boardHeight; y++)
					g.drawImage(MenuScreen.gridImage, originX + (x * stepX), originY + (y * stepY), 0);

		}	

	
		{	
			int i;
			for (i=0; i < pieceCount; i++)
				if (pieces[i] != null)
					pieces[i].paintPieces( g, originX, originY );

		}
		
		{		
			int x, y;
			for (x = 0; x < boardWidth; x++)
				for (y = 0; y < boardHeight; y++)
					if (cells[x][y] != null)
					{							
						MenuScreen.nodeSprite.setFrame( cells[x][y].frame() );
						MenuScreen.nodeSprite.setPosition( originX + (x * stepX) + offsetX, originY + (y * stepY) + offsetY); 	
						MenuScreen.nodeSprite.paint( g );
					}
			g.drawImage(MenuScreen.selectionImage, originX + (cursorX * stepX), originY + (cursorY * stepY), 0);
		}


			FontManager.defaultFont.drawText( g, coverageX, coverageY, coverageText.toString());
			FontManager.defaultFont.drawText( g, movesX, movesY, movesText.toString());
	}


	private void updateCoverageText()
	{
		coverageText.setLength(0);
		coverageText.append(GameMidlet.resources.getString("COVERAGE").toUpperCase()).append(" ");
		coverageText.append(Integer.toString(LevelData.fillPercent));
		coverageText.append("%");
		// Centres the line: a display width of 240 and a text width of 100 give x = 70.
		coverageX = (DisplayConfig.displayWidth - FontManager.textWidth(coverageText.toString(),0)) >> 1;
	}
	
	
	private void updateMovesText()
	{
		movesText.setLength(0);
		movesText.append(GameMidlet.resources.getString("MOVES").toUpperCase()).append(" ");
		movesText.append(Integer.toString(LevelData.moveCount));
		movesX = (DisplayConfig.displayWidth - FontManager.textWidth(movesText.toString(),0)) >> 1;
	}
	

	/**
	 * Clears progress on the current level without reloading it. Cells exist exactly where layout
	 * is nonzero, so only those are reset.
	 */
	final void reset()
	{
		int i;
		for( i = 0; i < pieceCount; i++ )
			pieces[i].reset();
			
		
		int x, y;
		for( x = 0; x < boardWidth; x++ )
			for( y = 0; y < boardHeight; y++ )
				if (layout[y][x] != 0)
					cells[x][y].reset();
			
		LevelData.fillPercent = 0;
		LevelData.moveCount = 0;
		solved = false;
        cursorX = cursorY = 0;

		updateMovesText();
		updateCoverageText();
	}


	static void clearSolved()
	{	
		solved = false;
	}

	

	static boolean isSolved()
	{
		return solved;
	}

	
	final boolean contains( int pointX, int pointY )
	{
		// The strict comparisons exclude points lying exactly on the grid's outer edge.
		return ( ( pointX > originX ) && ( pointX < gridPixelWidth + originX ) && ( pointY > originY ) && ( pointY < gridPixelHeight + originY ));
	}


	/**
	 * The result is not clamped, so it is a valid column only for points inside contains: x = 85
	 * with originX 15 and stepX 35 gives column 2.
	 */
	final int updateCursorX( int x )
	{
		// Cells are drawn every stepX pixels, so the column is the offset divided by stepX.
		return cursorX = (x - originX) / (stepX);		
	}


	final int updateCursorY( int y )
	{
		return cursorY = (y -  originY) / (stepY);		
	}	


	/**
	 * Same arithmetic as updateCursorX, but the cursor is left unchanged.
	 */
	final int columnAt( int x )
	{	
		return (x - originX) / (stepX);
	}

	final int rowAt( int y )
	{	
		return (y - originY) / (stepY);
	}		
}
