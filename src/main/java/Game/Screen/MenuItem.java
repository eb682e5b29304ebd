/*
 * A sprite-based menu entry that detects presses inside its box and, when started, switches the
 * shared screen manager to another screen on a thread of its own. check marks the item as pressed
 * (state 1) when a point falls inside it. start then launches run, which clears the state and
 * looks up the first screen of the wanted type in globalVariable.screenManager. It starts that
 * screen, makes it current with setIndex, stops the parent, and starts or stops sound track 0 as
 * the target needs.
 */
package Game.Screen;

import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

public class MenuItem extends Sprite implements Runnable {
    AbstractScreen parent;          //Màn hình cha
    Image image;            //Ảnh của MenuItem
    int width;              
    int height;
    int state;              //Trạng thái:Chưa đc chọn, click
    int anchor;
    int typeScreennext;     
    boolean isDestroy;     //Có xóa bỏ màn hình hiện tại không
    boolean nextInit;      //Có khởi tạo lại màn hình tiếp theo nếu đã từng khởi tạo rồi
    /**
     * Time of the last 250-unit tick, in the same units as update's argument; starts at 0.
     */
    long previousTime;


    public MenuItem(AbstractScreen parent, int typeScreen, Image image, int width,
                    int height, boolean isDestroy, boolean nextInit, int x, int y) {
        super(image, width, height);
        this.image = image;
        this.parent = parent;
        this.typeScreennext = typeScreen;
        this.width = width;
        this.height = height;
        // A Sprite's reference pixel is its top-left corner unless defineReferencePixel moves it,
        // so (x, y) is the top-left here and check measures its box from the same point.
        this.setRefPixelPosition(x, y);
        state = 0;
        this.isDestroy = isDestroy;
        this.nextInit = nextInit;
    }

    public int getState() {
        return state;
    }

    public boolean check(int x, int y) {   //Kiểm tra con trỏ có chạm vào MenuItem không
        // Both bounds are inclusive, so with reference pixel (10, 20) and width 40, every x from
        // 10 to 50 counts as a hit.
        if (x < this.getRefPixelX()
                || x > this.getRefPixelX() + width
                || y < this.getRefPixelY()
                || y > this.getRefPixelY() + height)
            return false;
        // Only a hit moves state from 0 to 1; a miss leaves it unchanged, so a pressed item stays
        // pressed until run clears it.
        if (state == 0) {
            state = 1;
        }
        return true;
    }

    public void update(long t) {
        if (state == 1) {
            // With previousTime 1000, t = 1200 changes nothing and t = 1250 sets previousTime to
            // 1250.
            if (t - previousTime >= 250) {
                previousTime = t;
            }
        }
    }

    public void start() {
        // The switch runs on a new thread, so start returns before the target screen is started.
        Thread th = new Thread(this);
        th.start();
    }

    public void run() {
        // The state is cleared first, whether or not a matching screen is found.
        state = 0;
        /*
        Chuyển màn hình dựa trên typeScreennext: tìm màn hình tương ứng
        đã có trong screenManager rồi chuyển sang màn hình đó
        typeScreennext : 1->MainMenuScreen
                         2->OptionScreen
                         3->MapWorldScreen
                         4->GameScreen
        */
        switch (typeScreennext) {
            case 1:
                for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                    if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MainMenuScreen) {
                        MainMenuScreen mainScreen = (MainMenuScreen) globalVariable.screenManager.getScreens().elementAt(i);
                        // The existing main menu instance is reused and started with false, while
                        // the game screen case passes nextInit instead.
                        mainScreen.start(false);
                        globalVariable.screenManager.setIndex(i);
                        // The parent is stopped only after the new index is set, with isDestroy
                        // passed through to stop.
                        parent.stop(isDestroy);
                        // Track 0 is stopped on entering the main menu only if it is playing; the
                        // map screen case starts it with -1 only if it is not.
                        if (SoundPlayer.getPlayer()[0].getState() == Player.STARTED) {
                            SoundPlayer.stopSong(0);
                        }
                        return;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                    if (globalVariable.screenManager.getScreens().elementAt(i) instanceof OptionScreen) {
                        globalVariable.screenManager.setIndex(i);
                        parent.stop(isDestroy);
                        return;
                    }
                }
            case 3:
                for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                    if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MapWorldScreen) {
                        MapWorldScreen mapWorldScreen = (MapWorldScreen) globalVariable.screenManager.getScreens().elementAt(i);
                        mapWorldScreen.start(false);
                        globalVariable.screenManager.setIndex(i);
                        parent.stop(isDestroy);
                        if (SoundPlayer.getPlayer()[0].getState() != Player.STARTED) {
                            SoundPlayer.playSong(0, -1);
                        }
                        return;
                    }
                }
            case 4:
                for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                    if (globalVariable.screenManager.getScreens().elementAt(i) instanceof GameScreen) {
                        GameScreen gameScreen = (GameScreen) globalVariable.screenManager.getScreens().elementAt(i);
                        // nextInit lets the item's creator choose what the existing game screen's
                        // start receives.
                        gameScreen.start(nextInit);
                        globalVariable.screenManager.setIndex(i);
                        parent.stop(isDestroy);
                        if (SoundPlayer.getPlayer()[0].getState() == Player.STARTED) {
                            SoundPlayer.stopSong(0);
                        }
                        break;
                    }
                }
        }

    }

}
