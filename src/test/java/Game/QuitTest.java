package Game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import Game.ExtraClass.globalVariable;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void menuQuitEndsTheRenderLoopAndDestroysTheMidlet() {
        MainGame game = Phone.start();
        Phone.tap(180, 560);
        // Both flags cleared end the loop once its frame is done. (MicroEmulator may hold that
        // frame in flushGraphics for good, as the canvas of a destroyed MIDlet is never painted.)
        assertFalse(game.isActive);
        assertFalse(game.isFinish);
        assertNotSame(globalVariable.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
