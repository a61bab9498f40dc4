/*
 * Plays background music through a single MMAPI Player slot, index 0. load only stores the track
 * paths and types. play creates and realizes a Player when a track is first requested, sets it to
 * loop without end and starts it. stopPlayer closes the player and forgets its track, while
 * volumes keeps the level for the next player.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer 
{
	private static final String[] mimeTypes =
	{
		"audio/midi",
		"audio/x-wav"
	};
	
	private boolean enabled = true;
	private boolean loaded;
	
	private byte[] 		mimeIndices;
	private int[] 	playingIndex; 
	private int[] 	volumes = new int[1];
	private Player[] 	players = new Player[1];	

	private String[] 	resourcePaths;
	private byte[] 		extraData;
	
	/**
	 * The arrays hold one slot whatever maxSimultaneous is; the slot starts at full volume with no
	 * track.
	 */
	public SoundPlayer( int maxSimultaneous )
	{		
		int i = 1;
		playingIndex = new int[1];
		

		while ( i-- != 0 )
		{
			volumes[i] = 100;
			playingIndex[i] = -1;
		}		

	}
	
	/**
	 * Returns a realized Player for the resource with MIME type mimeTypes[type], or null if any
	 * step throws.
	 */
	private Player createPlayer( Player player, String path, int type )
	{
		

		try
		{
			player = Manager.createPlayer(getClass().getResourceAsStream(path), mimeTypes[type]);
			player.realize();

			return player;
		}
		catch ( Throwable t )
		{
		}

		if ( player != null )
			player.close();		
		
		return null;
	}
	
	
	
	public final boolean load( String[] paths, byte[] types, byte[] extra )
	{
		if (loaded)				
		{
			// Stops slot 0 if it is playing any track from the previous set, before the new arrays
			// replace that set.
			for(int i=0; i<extraData.length; i++)
			{
				if (playingIndex[0] == i)
				{
					playingIndex[0] = -1;
					stopPlayer( 0 );
				}
			}
			extraData = null;		
			
			loaded = false;
		}
		

		extraData = extra;
		resourcePaths = paths;
		mimeIndices = types;
		loaded = true;
		
		
		return true;
	}
	

	/**
	 * Returns true even when nothing starts: sound disabled, nothing loaded, the slot already
	 * playing, or volume 0. While slot 0 plays, a request for a different track is also ignored.
	 * false means the player could not be created or started.
	 */
	public final boolean play( int index, int loops )
	{
		int i;		
		
		if ((!enabled) || (!loaded))
			return true;
		
		
		i = 0;	
		
		// if active player is already playing, then return	
		if (( players[i] != null ) && ( players[i].getState() == Player.STARTED ))
			return true;			
			
		// if volume is zero, then return
		if ( volumes[i] == 0 )
			return true;

		if ( playingIndex[i] != index )
		{
			
			stopPlayer(i);		
			players[i] = createPlayer( players[i], resourcePaths[index], mimeIndices[index] );
		}
		else
		{
			
			try
			{
				players[i].stop();
				players[i].setMediaTime(-1);
			}
			catch (Throwable t)
			{				
			}
		}
		if ( players[i] == null )
		{
			
			return false;
		}

		
		// -1 loops the track until it is stopped, so the loops argument has no effect.
		players[i].setLoopCount(-1);
		
		try 
		{			
			VolumeControl vol;
			
			players[i].prefetch();

			vol = (VolumeControl) players[i].getControl("VolumeControl");
				if ( vol != null )
					vol.setLevel( volumes[i] );
			
			players[i].start();
	
		} 
		catch ( Throwable t ) 
		{
			
			// Clearing the index makes the next play of this track build a fresh Player.
			playingIndex[i] = -1;
			return false;
		}

		playingIndex[i] = index;
		
		return true;		
	}

	
	public final void stopAll()
	{
		int i = 1;
		while ( i-- != 0 )
			stopPlayer(i);
	}
	

	private void stopPlayer( int i )
	{
		if ( players[i] == null )
			return;
	
	
		try 
		{
			int state = players[i].getState();
			// stop is only called once prefetched or started, and close always follows.
			if (( state == Player.PREFETCHED ) || (state == Player.STARTED ))
				players[i].stop();
		}
		
		catch ( Throwable t ) 
		{ }
		
		players[i].close();
		players[i] = null;
		playingIndex[i] = -1;

	}
	
	public final void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
		
		if ( !enabled )
			stopAll();	// stop sounds if disabling sound
	}
	
	
	/**
	 * Clamps the level to 0..100 and always targets slot 0. It is applied now only if the player
	 * is started; otherwise play applies it next time.
	 */
	public final void setVolume( int playerIndex, int volume )
	{
		if ( volume < 0 )
			volume = 0;
		else if ( volume > 100 )
			volume = 100;

		volumes[0] = volume;
		
		Player player;
		if (( ( player = players[0] ) != null ) && ( player.getState() == Player.STARTED))
		{
			VolumeControl vol;
			
			if ( volume != 0 )
			{
				if (( vol = (VolumeControl) player.getControl( "VolumeControl") ) != null )
					vol.setLevel( volumes[0] );
			}
			else 
			{
				if (( vol = (VolumeControl) player.getControl( "VolumeControl") ) != null )
					vol.setLevel( volumes[0] );
			}
		}		
	}
}
