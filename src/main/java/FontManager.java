/*
 * Holds bitmap fonts chosen by an int index, and only index 0 is given a font. init must run
 * before any call with index 0, because defaultFont stays null until then; init builds that font
 * from the /fnt1.png strip and the FontData tables.
 */
import javax.microedition.lcdui.Graphics;

final class FontManager 
{

	static BitmapFont defaultFont = null;

	static final void init()
	{
		System.out.println("charset_txt: " + FontData.charset.length);
		System.out.println("char_txt_x: " + FontData.glyphX.length);
		System.out.println("char_txt_w: " + FontData.glyphWidths.length);
		
		// The BitmapFont constructor sorts FontData.charset in place and reorders FontData.glyphX
		// and FontData.glyphWidths to match.
		defaultFont = new BitmapFont(ImageLoader.loadImage("/fnt1.png"), FontData.charset, FontData.glyphX, FontData.glyphWidths, -2, false);
	}
	
	static final void drawText(Graphics g, int x, int y, String text, int font)
	{
		if (font == 0)
		{
            defaultFont.drawText(g, x, y, text);
        }
		else if (font == 1)
		{
			((BitmapFont)null).drawText(g, x, y, text);
		}
		else if (font == 2)
		{
			((BitmapFont)null).drawText(g, x, y, text);
		}
		else
		{
			((BitmapFont)null).drawText(g, x, y, text);
		}	
	}
	
	static final BitmapFont getFont(int font)
	{
		if (font == 0)
		{
			return defaultFont;
		}
		else if (font == 1)
		{
			return null;
		}
		else if (font == 2)
		{
			return null;
		}
		else
		{
			return null;
		}
	}
	
	static final int textWidth(String text, int font)
	{
		if (font == 0)
		{
            return defaultFont.textWidth(text);
        }
		else if (font == 1)
		{
			return ((BitmapFont)null).textWidth(text);
		}
		else if (font == 2)
		{
			return ((BitmapFont)null).textWidth(text);
		}
		else if (font == 3)
		{
			return ((BitmapFont)null).textWidth(text);
		}
		// Indices outside 0 to 3 measure as zero width.
		return 0;
	}
	
	static final int getLineHeight(int font)
	{
		if (font == 0)
		{
			return defaultFont.lineHeight;
		}
		else if (font == 1)
		{
			return ((BitmapFont)null).lineHeight;
		}
		else if (font == 2)
		{
			return ((BitmapFont)null).lineHeight;
		}
		else if (font == 3)
		{	
			return ((BitmapFont)null).lineHeight;
		}
		// Likewise, indices outside 0 to 3 report a line height of 0.
		return 0;	
	}
}
