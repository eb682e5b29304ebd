/*
 * Draws an integer score with digit images, right-aligned so that the last digit ends at posX,
 * with a minus image in front of negative values. Init must load the eleven images once before any
 * instance draws: digits 0 to 9 go in slots 0 to 9 and the minus sign in slot 10.
 */
package Game.Screen;

import Game.ExtraClass.globalVariable;
import Game.ExtraClass.mMath;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Score
{
    /**
     * Shared by every instance; it stays null until Init has run.
     */
    static Image[] iNumber;
	
    /**
     * posX is the right edge of the number, not its left edge.
     */
    int posX, posY;

    public static void Init()
    {
        try {
            iNumber = new Image[11];
            iNumber[0] = Image.createImage("/Resource/Score/0.png");
            iNumber[1] = Image.createImage("/Resource/Score/1.png");
            iNumber[2] = Image.createImage("/Resource/Score/2.png");
            iNumber[3] = Image.createImage("/Resource/Score/3.png");
            iNumber[4] = Image.createImage("/Resource/Score/4.png");
            iNumber[5] = Image.createImage("/Resource/Score/5.png");
            iNumber[6] = Image.createImage("/Resource/Score/6.png");
            iNumber[7] = Image.createImage("/Resource/Score/7.png");
            iNumber[8] = Image.createImage("/Resource/Score/8.png");
            iNumber[9] = Image.createImage("/Resource/Score/9.png");
            iNumber[10] = Image.createImage("/Resource/Score/-.png");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public Score()
    {
        // Using the screen width makes the score end at the right edge of the screen.
        posX = globalVariable.Width;
        posY = 15;
    }

    public Score(int x, int y)
    {
        posX = x;
        posY = y;
    }

    /**
     * Draws at once with the given Graphics. Example: for -42, each digit 10 wide, the 2 goes at
     * posX-10, pos moves to 13, the 4 goes at posX-23, pos moves to 26, and the minus goes at
     * posX-(26 + its width).
     */
    public void setScore(int score, Graphics grap)
    {
        int pos=0;
        boolean duong=true;

        if(score<0)
            duong=false;

        score=mMath.abs(score);
        // Zero needs its own case because the digit loop would draw nothing for it.
        if(score==0)
            grap.drawImage(iNumber[0], posX-iNumber[0].getWidth(), posY, 0);
        else
        {
            // digits are drawn right to left, ending at posX
            while(score!=0)
            {
                int du=score%10;
                score=score/10;
                pos+=iNumber[du].getWidth();
                if(pos>=0)
                    grap.drawImage(iNumber[du], posX-pos, posY, 0);
                // Leaves a 3-pixel gap to the left of each digit.
                pos+=3;
            }
            
            if(duong==false)
            {
                if(pos>=0)
                    grap.drawImage(iNumber[10], posX-(pos+iNumber[10].getWidth()), posY, 0);
            }
        }
    }

    public int getX()
    {
        return posX;
    }

    public int getY()
    {
        return posY;
    }

}
