/*
 * Keeps nine preloaded WAV players in a fixed array, from slot 0 for the theme through slot 8 for
 * wind, and plays, stops, pauses and resumes them by slot. Init must run first, because it creates
 * the arrays and realizes and prefetches each player that loaded. isEnable gates every playback
 * call. pauseAll records in paused which players it stopped, so resumeAll restarts only those.
 */
package Game.ExtraClass;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer 
{
    /**
     * When false, playSong, stopSong, pauseAll and resumeAll do nothing.
     */
    static boolean isEnable;
    static VolumeControl vCtrl;
	static Player []player ;
	/** The players that pauseAll stopped, which resumeAll starts again. */
	static boolean []paused;
    public static Player[] getPlayer() {
		return player;
	}

	public static void Init()
	{
		isEnable=true;
		player=new  Player[9];
		paused=new boolean[9];
		// One try covers all nine loads. If one fails, the later slots stay null, and the loops
		// below skip them.
		try {
                InputStream in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/gametheme.wav");
                player[0] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/bounce.wav");
                player[1] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/bounce1.wav");
                player[2] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/click.wav");
                player[3] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/click1.wav");
                player[4] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/lose.wav");
                player[5] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/reachtarget.wav");
                player[6] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/win.wav");
                player[7] = Manager.createPlayer( in, "audio/x-wav");
                in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Sound/wind.wav");
                player[8] = Manager.createPlayer( in, "audio/x-wav");
            } 
            catch (IOException ex) {ex.printStackTrace();}
            catch (MediaException ex){ex.printStackTrace();}
		for(int i=0;i<player.length;i++){
			if(player[i]==null) continue;
			try{ 
				// Acquiring the resources now means the first start does not wait to load the
				// clip.
				player[i].realize();
				player[i].prefetch();
			}catch (MediaException ex){ex.printStackTrace();}
		}
	}
	public static boolean getEnable()
	{	return isEnable;}
	public static void setEnable(boolean enable){

		// Disabling after pauseAll leaves the paused flags set, and resumeAll then does nothing
		// until sound is enabled again.
		isEnable=enable;}
	public static void playSong(int id,int loop)
	{
		if(isEnable){
			try {
				// A loop count of -1 repeats without end. setMediaTime(0) rewinds, so each call
				// plays from the start even after stopSong left the clip partway through. Any
				// exception is printed and the call returns.
				player[id].setLoopCount(loop);	 
				player[id].setMediaTime(0);
				player[id].start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void stopSong(int id)
	{
		if(isEnable){
			try {
				player[id].stop();
			} catch (MediaException e) {e.printStackTrace();}
		}
	}
	public static void pauseAll()
	{
		if(player!=null&&isEnable)
		{
			for(int i=0;i<player.length;i++)
			{
				try{
					// Players that have already ended are not in STARTED, so they stay unflagged.
					if(player[i]!=null&&player[i].getState()==Player.STARTED){	player[i].stop(); paused[i]=true;}}
				catch (MediaException ex){ex.printStackTrace();}
			}
		}
	}
	public static void resumeAll()
	{
		if(player!=null&&isEnable)
		{
			for(int i=0;i<player.length;i++)
			{
				// Only the players that pauseAll stopped start again, so sounds that had finished
				// or were never played stay silent.
				if(paused[i]&&player[i].getState()!=Player.CLOSED){
					// The flag is cleared before start, so a second resumeAll with no new pauseAll
					// skips this slot. paused is set only for non-null slots, so the state check
					// never reaches a null player.
					paused[i]=false;
					try{   player[i].start();}
					catch (MediaException ex){ex.printStackTrace();}
				}
			}
		}
	}
}
