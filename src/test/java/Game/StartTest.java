/*
 * Boots the game once and checks the start sequence: the splash screen comes first and lasts at
 * least a second, then the menu and its screens are registered. It also checks that the taskbar
 * images and the map data from the data provider are loaded.
 */
package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Game.ExtraClass.InitMapData;
import Game.ExtraClass.globalVariable;

import java.util.Vector;

import org.junit.Test;

public class StartTest {

    @Test
    public void startLoadsTheGameAndShowsTheSplashForASecondThenTheMenu() {
        MainGame game = Phone.start();
        assertEquals("SplashScreen", Phone.firstScreen);
        // This is the time from start to the menu, in milliseconds, so at least a second of
        // splash.
        assertTrue(Phone.millisToMenu >= 1000);
        assertSame(game, globalVariable.display.getCurrent());
        Vector screens = globalVariable.screenManager.getScreens();
        String names = "";
        for (int i = 0; i < screens.size(); i++) names += screens.elementAt(i).getClass().getSimpleName() + " ";
        // Screens are listed in the order they were added to the screen manager.
        assertEquals("MainMenuScreen MapWorldScreen MapAreaScreen OptionScreen HelpScreen ", names);
        assertNotNull(globalVariable.iTaskbar[3]);
        assertEquals(4, InitMapData.FindData(1).getChild().length);
        assertEquals(4, globalVariable.dataProvider.getArea().size());
        assertEquals(2, globalVariable.dataProvider.getKingdom().size());
    }
}
