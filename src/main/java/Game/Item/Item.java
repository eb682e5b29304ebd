/*
 * Positions a shape sprite in two frames of reference: pReal relative to the background and the
 * sprite's reference pixel on screen, with pBackground as the offset between them.
 * SetPositionScreen and SetPositionBackground keep pReal + pBackground equal to the screen
 * position. The block-map methods turn pReal into block cells by dividing by
 * GameManager.sizeBlock, with -1 as a free cell and id as a taken one. Subclasses set id and cost
 * and write their outline into a pixel map through DrawtoMap.
 */
package Game.Item;

import Game.ExtraClass.Point;
import Game.ExtraClass.mMath;
import Game.Screen.GameManager;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class Item extends Sprite {

    /**
     * Written into block-map cells by setPosinMapBlock; each subclass constructor sets it.
     */
    int id;
    public Point pReal, pBackground;
    int donay, domasat;
    boolean flagDrag = false;
    /**
     * A Sprite transform constant, applied by UpdateState.
     */
    int rotate;
    int cost;

    /**
     * The frame is the whole image and the reference pixel stays at its top-left corner, so (x, y)
     * is both the screen position and pReal while pBackground starts at (0, 0).
     */
    public Item(Image image, int x, int y, int rotate) {
        super(image, image.getWidth(), image.getHeight());
        setRefPixelPosition(x, y);      
        pBackground = new Point(0, 0);
        pReal = new Point(x, y);
        this.rotate = rotate;
    }

    public abstract void advance(long timenow);

    public abstract boolean pointerPressed(int x, int y);

    public abstract boolean pointerDragged(int x, int y);

    public abstract boolean pointerReleased(int map[][], int x, int y);

    public void setPosinMapBlock(int[][] mapBlock) {
        // Cells run from pReal / sizeBlock up to, but not including, that plus the size in blocks;
        // with a block size of 10, pReal.x 25 and width 30, the columns are 2, 3 and 4.
        int width = getWidth() / GameManager.sizeBlock + pReal.x / GameManager.sizeBlock;
        int heigh = getHeight() / GameManager.sizeBlock + pReal.y / GameManager.sizeBlock;
        for (int i = pReal.x / GameManager.sizeBlock; i < width; i++) {
            for (int j = pReal.y / GameManager.sizeBlock; j < heigh; j++) {
                mapBlock[i][j] = id;
            }
        }
    }

    public void removePosinMapBlock(int[][] mapBlock) {
        int width = getWidth() / GameManager.sizeBlock + pReal.x / GameManager.sizeBlock;
        int heigh = getHeight() / GameManager.sizeBlock + pReal.y / GameManager.sizeBlock;
        for (int i = pReal.x / GameManager.sizeBlock; i < width; i++) {
            for (int j = pReal.y / GameManager.sizeBlock; j < heigh; j++) {
                // -1 is the value checkFreeLocation treats as an empty cell.
                mapBlock[i][j] = -1;
            }
        }
    }
    
    /////////////////// Get and Set Method --- ///////////////////////

    public int getDoNay() {
        return donay;
    }

    public int getDoMaSat() {
        return domasat;
    }

    public void setDoNay(int donay) {
        this.donay = donay;
    }

    public void setDoMaSat(int domasat) {
        this.domasat = domasat;
    }

    public int getid() {
        return id;
    }

    /////////////////// Get and Set Method +++ ///////////////////////
    public boolean CheckPoint(int x, int y) {
        // Bounds are inclusive, so a point one past the right or bottom pixel still counts.
        if (x >= getRefPixelX() && x <= getRefPixelX() + getWidth() && y >= getRefPixelY() && y <= getRefPixelY() + getHeight()) {
            return true;
        }
        return false;
    }

    public void SetPositionScreen(int x, int y) {
        setRefPixelPosition(x, y);
        // pReal is derived from the current offset, so the background offset must be set before
        // this call.
        pReal.x = x - pBackground.x;
        pReal.y = y - pBackground.y;
    }

    public void SetPositionBackground(int x, int y) {
        // Replaces the offset and moves the sprite so that pReal stays put on the background.
        pBackground = new Point(x, y);
        setRefPixelPosition(pReal.x + pBackground.x, pReal.y + pBackground.y);
    }

    public boolean checkFreeLocation(int[][] mapBlock) {
        int x = pReal.x / GameManager.sizeBlock;
        int y = pReal.y / GameManager.sizeBlock;
        // width and height are the last block column and row covered, as the loops below include
        // them.
        int width = mMath.round(pReal.x + getWidth(), GameManager.sizeBlock) / GameManager.sizeBlock - 1;
        int height = mMath.round(pReal.y + getHeight(), GameManager.sizeBlock) / GameManager.sizeBlock - 1;
        int mapWidth = mapBlock.length - 1;
        int mapHeight = mapBlock[0].length - 1;
        int itemx = getWidth() / GameManager.sizeBlock;
        int itemy = getHeight() / GameManager.sizeBlock;
        int duX = 0, duY = 0;
        // An item past the last column is pushed left by the overflow; with 10 columns (mapWidth
        // 9) and width 11 it moves back 2 blocks and the scan starts at 9 - itemx + 1.
        if (width > mapWidth) {
            duX = (width - mapWidth) * GameManager.sizeBlock;
            width = mapWidth;
            x = width - getWidth() / GameManager.sizeBlock + 1;
        }
        if (height > mapHeight) {
            duY = (height - mapHeight) * GameManager.sizeBlock;
            height = mapHeight;
            y = height - getHeight() / GameManager.sizeBlock + 1;
        }
        // Runs even when nothing was clamped, which re-derives pReal from the screen position.
        SetPositionScreen(getRefPixelX() - duX, getRefPixelY() - duY);
        for (int i = x; i <= width; i++) {
            for (int j = y; j <= height; j++) {
                // Returns true as soon as any covered cell is not -1, so true means the spot is
                // taken.
                if (mapBlock[i][j] != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty here; the shape subclasses override this and cleartoMap to write their outline.
     */
    public void DrawtoMap(int[][] map) {
    }

    public void cleartoMap(int[][] map) {        
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
    
    public int getCost(){
        return cost;
    }
    
    /**
     * TRANS_ROT90 turns the image about its top-left reference pixel and leaves it to the left of
     * that point. Shifting right by the turned width puts it back in place. Each call with
     * TRANS_ROT90 shifts again, so call it once per rotation change.
     */
    public void UpdateState(){
        setTransform(rotate);
        if (rotate == TRANS_ROT90) {
            int lech = getWidth();
            pReal.x += lech;
            setRefPixelPosition(getRefPixelX() + lech, getRefPixelY());
        }
    }
}
