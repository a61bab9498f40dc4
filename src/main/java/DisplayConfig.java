/**
 * Holds the screen size and a palette of 12 RGB triples indexed 0 to 11. The size is parsed once
 * from a "WIDTHxHEIGHT" string, so "240x320" gives 240 and 320; if parsing throws, for instance
 * when there is no x, both stay 0.
 */
public final class DisplayConfig
{
	public static int displayWidth = 0,
					  displayHeight = 0;
	static int[][] colorPalette;
	
	static 
	{
			String fullCanvasSize = /**display(**/"%display%"/**)**/;
			System.out.println("fullCanvasSize: " + fullCanvasSize );
			try
			{
				displayWidth = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
				displayHeight = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x")+1));	
			}
			catch (Exception ex) {}
	
		colorPalette = new int[][] {
/*Yellow*/		{ 237, 210, 47 },
/*Orange*/		{ 228, 170, 56 },
/*Red*/			{ 228, 112, 56 },
				{ 228, 81, 56 },
/*Red2*/		{ 237, 47, 63 },
/*Violet*/		{ 228, 56, 222 },
/*Violet2*/		{ 147, 56, 228 },
/*Purple*/		{ 61, 56, 228 },
/*Blue*/		{ 56, 119, 228 },
/*Blue2*/		{ 56, 199, 228 },
/*Terquoise*/	{ 56, 228, 158 },
/*Green*/		{ 56, 228, 61 }
		};

	}
}
