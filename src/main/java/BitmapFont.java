/*
 * Draws and measures text in a proportional bitmap font whose glyphs sit side by side in one strip
 * image. The constructor sorts the glyph codes in place and reorders the x offsets and widths to
 * match, so binarySearch can turn a character into a glyph index. textWidth, measureChars and
 * drawText each walk the text, skip backslash pairs, and add each known glyph's width plus the
 * letter spacing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont 
{
	private short[] glyphCodes;
	private short[] glyphX;
	private byte[] glyphWidths;
	private Image image;
	
	public int lineHeight;
	private int letterSpacing, maxDigitWidth, maxLetterWidth;
	private int defaultSpacing;

	private byte[] widths;
	private short[] sortedCodes;

	/**
	 * Selection-sorts data in place and returns, for each sorted position, the position its value
	 * came from: for {66, 65}, data becomes {65, 66} and the result is {1, 0}.
	 */
	private static short[] sortIndex( short[] data, boolean ascending )
	{
		short temp;		
		short[] index = null;
		int n;
		
		index = new short[n = data.length];
		
		while ( n-- != 0 ) index[n] = (short) n;
		

		for (int i = 0; i < data.length - 1; i++) 
		{
			int k = i;
			for ( int j = i + 1; j < data.length; j++ )
				if ( data[j] < data[k] ) k = j;
				
			temp = data[k];
			data[k] = data[i];
			data[i] = temp;
			
			temp = index[k];
			index[k] = index[i];
			index[i] = temp;
		}
		return index;
	}	
	
	public BitmapFont( Image image, short[] chars, short[] glyphX, byte[] glyphWidths, int letterSpacing, boolean binCodes )
	{
	
	
		this.image = image;
		lineHeight = image.getHeight();
		
		// Spacing is always -2, whatever is passed in; defaultSpacing copies it at the end.
		this.letterSpacing = letterSpacing = -2;
		this.glyphCodes = chars;
		this.glyphX = glyphX;
		this.glyphWidths = glyphWidths;

		maxDigitWidth = maxLetterWidth = 0;
					

		
		short[] index, tempX;
		byte[] tempWidth;
		int n;
		// Sorts chars in place, and glyphCodes refers to the same array, so the glyph codes end up
		// in ascending order.
		index = sortIndex ( chars, true );
		tempX = new short[ n = index.length];
		tempWidth = new byte[n];
		System.arraycopy( glyphX, 0, tempX, 0, n );
		System.arraycopy( glyphWidths, 0, tempWidth, 0, n );
		while ( n-- != 0 )
		{
			// The copies keep the old order while the caller's glyphX and glyphWidths arrays are
			// rewritten in sorted order.
			this.glyphX[n] = tempX[index[n]];
			this.glyphWidths[n] = tempWidth[index[n]];
		}		

			
		// compute maximum digit and letter widths from the charset glyphs
		
		n = glyphCodes.length;
		while ( n-- != 0 )
		{
			int width = glyphWidths[n];
			short iChar = glyphCodes[n];
			
			// Codes 0x30 to 0x39 are the digits '0' to '9'; every other glyph counts toward
			// maxLetterWidth.
			if (( iChar >= 0x30 ) && ( iChar <= 0x39 ))
			{
				if ( width > maxDigitWidth )
					maxDigitWidth = width;
			}
			else
			{
				if ( width > maxLetterWidth )
					maxLetterWidth = width;
			}
			
		
		}
		

		defaultSpacing = letterSpacing;
		this.widths = glyphWidths;
		this.sortedCodes = glyphCodes;
	}
	

	/**
	 * Needs a in ascending order. Returns the matching index or -(insertion point + 1), so any
	 * negative result means the character has no glyph.
	 */
	private static int binarySearch( short[] a, short key )
	{
		int low = 0, high = a.length - 1;
		
		while ( low <= high )
		{
			int mid = ( low + high ) >>> 1;
			int midVal;
			if ( ( midVal = a[mid] ) < key )
				low = mid + 1;
			else if (midVal > key)
				high = mid - 1;
			else
				return mid; // key found
		}
		
		return -(low + 1);  // key not found.
	}
	

	
	public final int textWidth( String text )
	{
		int width = 0;

		// a backslash skips itself and the following character
		for ( int k = 0, n = text.length(); n-- > 0; )
		{
			int m;	
			short c;
			
			if (( c = (short) text.charAt( k++ )) == 92 )
			{
				k++;
				n--;
				continue;
			}
			
			if (( m = binarySearch( glyphCodes, c )) >= 0 )
				width += ( glyphWidths[m] + letterSpacing );
		}

		// Each glyph added one spacing, so one is taken back: widths 5 and 6 with spacing -2 give
		// 3 + 4 + 2 = 9. An empty string returns 2.
		return width - letterSpacing;
	}
	
	
	public final int drawText( Graphics g, int x, int y, String text )
	{		
		int n = text.length(), k;
		
		k = 0;
		
		int clipY = g.getClipY();
		int clipH = g.getClipHeight();
		int clipX = g.getClipX();
		int clipW = g.getClipWidth();
	
		for ( ; n-- > 0; )
		{
			int m;	
			short c;
			
			if (( c = (short) text.charAt( k++ )) == 92 )
			{
				k++;
				n--;
				continue;
			}
			
			if ( ( m = binarySearch( glyphCodes, c ) ) >= 0 )
			{
				byte w = glyphWidths[m];
				
				// Spaces draw nothing but still advance x.
				if ( c != 32 )
				{
					// clip to the glyph's cell of the font strip, within the caller's clip
					g.setClip( clipX, clipY, clipW, clipH);
					g.clipRect( x, y, w, lineHeight );
					// The strip is shifted left by the glyph's offset so that glyph lands at x,
					// and the clip hides the rest of the strip.
					g.drawImage( image, x - glyphX[m], y, Graphics.LEFT | Graphics.TOP);
				}
				x += ( w + letterSpacing );
			}
		}
		// Restores the caller's clip, which the per-glyph clipping narrowed.
		g.setClip( clipX, clipY, clipW, clipH);
		
		// Unlike textWidth, the returned x includes the spacing after the last glyph.
		return x;
	}

		
	/**
	 * Same measure as textWidth over len chars starting at offset; widths and sortedCodes refer to
	 * the same arrays as glyphWidths and glyphCodes.
	 */
	public final int measureChars( char[] chars, int offset, int len )
    {
        int m;
        int k;
        int width;
        
        width = 0;
        
        k = offset;
        while ( len-- > 0 )
        {
            short c;  
            if (( c = (short) chars[k++] ) == '\\' )
            {
                k++;
                len--;
                continue;
            }
            
            if (( m = binarySearch( sortedCodes, c )) >= 0 )
                width += ( widths[m] + defaultSpacing );
        }

        return width - defaultSpacing;
    }
}
