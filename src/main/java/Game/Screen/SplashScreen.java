/*
 * Shows a splash image until its time runs out, then builds the rest of the game's screens. On the
 * first run after the deadline it removes itself from the screen list and adds the main menu, map
 * world, map area, options and help screens in that order. The current index is set right after
 * the main menu is added, so it keeps pointing at the main menu when the later screens are added
 * after it.
 */
package Game.Screen;

import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends AbstractScreen
{
    int durable;
    long beginTime;

    public SplashScreen(int milisecound)
    {
        // The argument is multiplied by 1000, so durable is in milliseconds when the argument is
        // in seconds.
        durable = milisecound * 1000;
    }

    public void init()
    {
        try {
            iBackground=Image.createImage("/Resource/splash.png");            
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void start(boolean isInit)
    {
        // The clock starts at start, not at construction, and run compares against it; the time
        // passed to run must come from the same clock as System.currentTimeMillis.
        beginTime = System.currentTimeMillis();

        if (isInit)
            init();
    }

    public void stop()
    {
        // Releases the image; drawing after stop would pass null to drawImage.
        iBackground = null;
    }

    public void run(Graphics g, long time)
    {
        drawScreen(g);

        // once the splash time is over, build the remaining screens and switch to the main menu
        if (time - beginTime >= durable) {
            SoundPlayer.Init();
            Vector vector = globalVariable.screenManager.getScreens();
            // Removing this screen first makes vector.size() - 1 the main menu's slot once it is
            // added.
            vector.removeElement(this);
            MainMenuScreen mainScreen = new MainMenuScreen();
            vector.addElement(mainScreen);
            mainScreen.start(true);
            // Must happen before the other screens are added, because they are appended after the
            // main menu and would otherwise change the last index.
            globalVariable.screenManager.setIndex(vector.size() - 1);                        

            MapWorldScreen mapScreen = new MapWorldScreen();
            mapScreen.start(true);
            globalVariable.screenManager.getScreens().addElement(mapScreen);

            MapAreaScreen areaScreen = new MapAreaScreen(1);
            areaScreen.start(true);
            globalVariable.screenManager.getScreens().addElement(areaScreen);

            OptionScreen option = new OptionScreen();
            option.start();
            globalVariable.screenManager.getScreens().addElement(option);

            // Unlike the others, the help screen is added without a start call.
            HelpScreen helpScreen = new HelpScreen();
            globalVariable.screenManager.getScreens().addElement(helpScreen);
        }
    }

    private void drawScreen(Graphics g) {
        g.drawImage(iBackground, 0, 0,Graphics.TOP|Graphics.LEFT);
    }


}
