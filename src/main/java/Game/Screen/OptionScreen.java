/*
 * Options screen that lets the player choose a ball style, turn sound on or off, and go back to
 * the main menu. start loads every image and adds buttons and sprites to one LayerManager, which
 * run paints each frame. Pointer events go to the buttons, and each button reports clicks back
 * through buttonClick by name. Only one of the two sound buttons is kept in the LayerManager at a
 * time.
 */
package Game.Screen;

import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.GameButton;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class OptionScreen extends AbstractScreen implements ButtonListenner{
    
    /**
     * LayerManager paints index 0 on top. The buttons are appended first so they sit above the
     * sprites, and the full-screen background is appended last so it sits underneath.
     */
    private LayerManager manager;

    private GameButton[] optionScreenButton;
    private int nButton=5;

    private Sprite ballImage, background,optionBG,elastic;
    
    /**
     * The ball strip is cut into square frames of this size, and the frame index is the chosen
     * ball type.
     */
    private int ballImageSize = 100;

    public void start() {
        try {
            Image tmpImg = Image.createImage("/Resource/Screen_Icon/Arrow.png");

            manager = new LayerManager();
            
            optionScreenButton = new GameButton[nButton];
            optionScreenButton[0] = new GameButton(Image.createImage("/Resource/Screen_Icon/btNext.png"), 71, 60, "btNext", 2);
            optionScreenButton[1] = new GameButton(Image.createImage("/Resource/Screen_Icon/btPrev.png"), 71, 60, "btPrev", 2);
            // The arrow and sound images are given half their height as the frame height, so each
            // is split into two frames stacked vertically.
            optionScreenButton[2] = new GameButton(tmpImg, tmpImg.getWidth(), tmpImg.getHeight()/2, "btBack",2);
            tmpImg = Image.createImage("/Resource/Screen_Icon/Sound.png");
            optionScreenButton[3] = new GameButton(tmpImg, tmpImg.getWidth(), tmpImg.getHeight()/2, "btSound",2);
            tmpImg = Image.createImage("/Resource/Screen_Icon/SoundDisable.png");
            optionScreenButton[4] = new GameButton(tmpImg, tmpImg.getWidth(), tmpImg.getHeight()/2, "btSoundDisable",2);
            

            optionScreenButton[0].setRefPixelPosition(35, 270);
            optionScreenButton[1].setRefPixelPosition(245, 270);
            // 490 is scaled by Height/640. For example, on a screen 320 high the button sits at y
            // = 245.
            optionScreenButton[2].setRefPixelPosition(35, 490*globalVariable.Height/640);
            optionScreenButton[3].setRefPixelPosition(globalVariable.Width/2-optionScreenButton[3].getWidth()/2, 415);
            // Both sound buttons use button 3's width, so they share the same spot and replace
            // each other visually.
            optionScreenButton[4].setRefPixelPosition(globalVariable.Width/2-optionScreenButton[3].getWidth()/2, 415);

            for (int i = 0; i < nButton; i++)
            {
                optionScreenButton[i].addButtonListener(this);
                manager.append(optionScreenButton[i]);
            }

            // The disabled-sound button starts hidden and out of the LayerManager, so the screen
            // opens showing sound as enabled.
            optionScreenButton[4].setShow(false);
            manager.remove(optionScreenButton[4]);
            
            ballImage = new Sprite(Image.createImage("/Resource/ballArray.png"), this.ballImageSize, this.ballImageSize);
            elastic = new Sprite(Image.createImage("/Resource/elastic2.png"),160,29);
            
            optionBG= new Sprite(Image.createImage("/Resource/optionBG.png"));
            background = new Sprite(Image.createImage("/Resource/Screen_Icon/MainMenuScreen.png"));
            
            ballImage.setRefPixelPosition(130, 260);
            optionBG.setRefPixelPosition(0, 200);
            background.setRefPixelPosition(0, 0);
            elastic.setRefPixelPosition(100,380);            
            // Starts on frame 4. The Next and Prev buttons step this frame and the ball frame
            // together, so the two stay in step only if both strips have matching frames.
            elastic.setFrame(4);

            manager.append(ballImage);
            manager.append(elastic);
            manager.append(optionBG);
            manager.append(background);


        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void stop() {
    }

    public void run(Graphics g, long time) {
        drawScreen(g);
    }



    /**
     * Each event goes to all five buttons, including the one not in the LayerManager; each button
     * works out for itself whether it was hit.
     */
    protected void pointerPressed(int x, int y)    {
        for (int i = 0; i < nButton; i++){
            optionScreenButton[i].pointerPressed(x,y );
        }
    }

    protected void pointerDragged(int x, int y)    {
        for (int i = 0; i < nButton; i++){
            optionScreenButton[i].pointerDragged(x,y );
        }
    }

    protected void pointerReleased(int x, int y)    {
        for (int i = 0; i < nButton; i++){
            optionScreenButton[i].pointerReleased(x,y );
        }
    }

    private void drawScreen(Graphics g) {
        manager.paint(g, 0, 0);
    }

    public void buttonClick(String btName)    {
        // Sprite.nextFrame and prevFrame wrap around at the ends of the frame sequence, so the
        // choice cycles.
        if (btName.compareTo("btNext") == 0)
        {
            ballImage.nextFrame();            
            elastic.nextFrame();
        }
        else if (btName.compareTo("btPrev") == 0)
        {
            ballImage.prevFrame();            
            elastic.prevFrame();
        }
        else if (btName.compareTo("btBack") == 0) {            
            
           
            // Looks for the first MainMenuScreen in the shared list, restarts it without
            // reloading, and makes it the current screen.
            for (int i=0; i<globalVariable.screenManager.getScreens().size();i++){
                if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MainMenuScreen)
                {
                    MainMenuScreen mainScreen = (MainMenuScreen) globalVariable.screenManager.getScreens().elementAt(i);
                    mainScreen.start(false);
                    globalVariable.screenManager.setIndex(i);
                    break;
                }
            }

            // The chosen ball is saved only when leaving by Back; changing frames without pressing
            // Back stores nothing.
            globalVariable.ballType=ballImage.getFrame();
        }
        else if(btName.compareTo("btSound")==0)
        {
            optionScreenButton[4].setShow(true);
            optionScreenButton[3].setShow(false);

            manager.remove(optionScreenButton[3]);
            // The shown sound button is inserted at index 0 so it is painted above everything
            // else.
            manager.insert(optionScreenButton[4],0);
           
            SoundPlayer.setEnable(false);
        }
        else if(btName.compareTo("btSoundDisable")==0)
        {
            optionScreenButton[4].setShow(false);
            optionScreenButton[3].setShow(true);

            manager.remove(optionScreenButton[4]);
            manager.insert(optionScreenButton[3],0);

            SoundPlayer.setEnable(true);
        }
    }
}
