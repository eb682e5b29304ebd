/*
 * Boots on a 240x320 screen and checks that an Alert with the display-size error becomes current
 * instead of the game.
 */
package Game;

import static org.junit.Assert.assertEquals;

import Game.ExtraClass.globalVariable;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class WrongScreenSizeTest {

    @Test
    public void aScreenOtherThan360x640ShowsTheDisplayError() {
        Phone.boot(240, 320);
        // The alert appears asynchronously, so the test waits for it before reading its text.
        Phone.waitFor(() -> globalVariable.display.getCurrent() instanceof Alert);
        assertEquals("This game can only run on the phone with 360x640 pixel display screen.",
                ((Alert) globalVariable.display.getCurrent()).getString());
    }
}
