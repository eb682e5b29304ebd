/*
 * Checks SoundPlayer on the booted MIDlet: nine players are loaded, playSong and stopSong start
 * and freeze a sound, and a disabled player plays nothing.
 */
package Game.ExtraClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import Game.Phone;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundPlayerTest {

    /** MicroEmulator's players always report state CLOSED; a playing one's media time moves. */
    @Test
    public void nineSoundsLoadPlayAndStopAndDisabledSoundPlaysNothing() {
        Phone.start();
        Player[] players = SoundPlayer.getPlayer();
        assertEquals(9, players.length);
        for (int i = 0; i < players.length; i++) assertNotNull(players[i]);
        Player bounce = players[2];
        // Sound 2 is played with -1. Once its time has moved, stopSong must freeze it, and after
        // setEnable(false) playSong must leave it frozen.
        SoundPlayer.playSong(2, -1);
        Phone.waitFor(() -> bounce.getMediaTime() != 0);
        SoundPlayer.stopSong(2);
        // The 100 ms pause lets the stop take effect before the frozen time is read.
        Phone.sleep(100);
        long stopped = bounce.getMediaTime();
        Phone.sleep(200);
        assertEquals(stopped, bounce.getMediaTime());
        SoundPlayer.setEnable(false);
        SoundPlayer.playSong(2, -1);
        Phone.sleep(200);
        assertEquals(stopped, bounce.getMediaTime());
    }
}
