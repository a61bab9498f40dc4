/*
 * MIDlet entry point. The constructor publishes instance, creates Resources, runs Startup.start
 * and loads two MIDI tracks. startApp shows a single GameView, which is created once and reused on
 * every resume.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{
	public static GameMidlet instance;
	private static GameView gameCanvas = null;
	public static Resources resources = null;
	
	private static final String[] midiFiles = { "/menu.mid", "/game.mid" };
	/**
	 * Type 0 selects "audio/midi" from SoundPlayer's MIME table for both tracks.
	 */
	private static final byte[] midiTypes = { 0, 0 };
	private static final byte[] midiExtra = { 4, 0 };

	public static int currentLevel = 1;
	public static SoundPlayer soundPlayer = null;

	public GameMidlet()
	{
		instance = this;
		
		resources = new Resources();
		Startup.start();
		soundPlayer = new SoundPlayer( 1 );
		soundPlayer.load( midiFiles, midiTypes, midiExtra );
	}

	public void startApp()
	{
		if(gameCanvas == null)
			gameCanvas = new GameView();
		Display.getDisplay(instance).setCurrent(gameCanvas);
		
	}

	public void pauseApp()
	{
		try
		{
			GameView.canvas.onExit();
		}
		catch(Exception e)
		{ }	
	}
	
	public void destroyApp(boolean unconditional)
	{
		soundPlayer.stopAll();
		soundPlayer.setEnabled( false );
	}

	static void quit()
	{
		// Sound is stopped and disabled before the platform is told the MIDlet has ended.
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
