package com.prilatix.dvjava;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * dvButton is a button class that draws one frame of a dvSprite.
 * There are no fancy states on dvButtons, you just draw them. If you want
 * something fancy, change the frame yourself.
 * <PRE>
 * dvButton demo=new dvButton(spr,0);
 *
 * public void paint(Graphics g)
 * { demo.paint(g); }
 * public void mousePressed(MouseEvent m)
 * { if (demo.click(m)==true) ; }
 * </PRE>
 */
public class dvButton
{

    /* the sprite to use for the button */
    private dvSprite spr;
    /* the frame of the sprite to use */
    private int frame;
    /* the position of the button */
    private dvPoint ptPosition;

    /**
     * Create button, assign a sprite, set the frame to use and
     * create a dvPoint for the position.
     * @param sprSprite the sprite used by the dvButton.
     * @param iFrame the frame of the sprite the button uses.
     */
    public dvButton(dvSprite sprSprite, int iFrame)
    {
        // The sprite is held, not copied; paint changes its frame and position, so one sprite can
        // serve several buttons.
        spr = sprSprite;
        frame = iFrame;

        ptPosition = new dvPoint();
    }

    /**
     * call this method instead of garbage collection
     */
    public void Free()
    {
        // After Free the position is null: setPosition, paint and click then throw
        // NullPointerException, and getPosition returns null.
        ptPosition = null;
    }

    /**
     * return the sprite used by this button.
     * @return the sprite used.
     */
    public dvSprite getSprite()
    {
        return spr;
    }

    /**
     * set the frame of the sprite to use.
     * @param iFrame the new frame number to use.
     */
    public void setFrame(int iFrame)
    {
        frame = iFrame;
    }

    /**
     * set the button position.
     * @param iX the X position of the button.
     * @param iY the Y position of the button.
     */
    public void setPosition(int iX, int iY)
    {
        ptPosition.set(iX, iY);
    }

    /**
     * get the button position.
     * @return the position of the button.
     */
    public dvPoint getPosition()
    {
        // Returns the live point, so changing its x or y moves the button.
        return ptPosition;
    }

    /**
     * paint the button.
     * @param g the Graphics API
     */
    public void paint(Graphics g)
    {
        // Frame and position are set again on every paint, because another user of the same sprite
        // may have changed them. They stay set after the call.
        spr.setFrame(frame);
        spr.setPosition(ptPosition.x, ptPosition.y);
        spr.paint(g);
    }

    /**
     * check if m is in the button area. use this to see if the
     * button is being pressed.
     * @param m the MouseEvent to use.
     * @return true if the button is being pressed, false if not.
     */
    public boolean click(MouseEvent m)
    {
        // The hit area is the sprite's current width and height, placed at the button position.
        return dvUtil.clickRect(m, ptPosition.x, ptPosition.y,
                spr.getWidth(), spr.getHeight());
    }
}
