package com.prilatix.dvjava;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * dvMenu controls a group of menu options. 
 * The menu is completely automated, just add dvMenuOptions, call
 * show(true), and use mouseMoved() and mousePressed().
 * <PRE>
 * private dvMenu menu=new dvMenu(dvMenu.JUSTIFY_LEFT, dvMenu.VALIGN_TOP);
 * public void paint(Graphics g)
 * {menu.paint(g);}
 * public void mouseMoved(MouseEvent m)
 * { if (menu.mouseMoved(m)==true)
 * play.cursor("move"); }
 * public void mousePressed(MouseEvent m)
 * {if (menu.mousePressed(m)!=-1)
 * {}}
 * </PRE>
 */
public class dvMenu {

    /* the active state of the menu */
    private boolean active;
    /* the vector that stores all the menu options of this group */
    private Vector vec;
    /* the position of the menu */
    private dvPoint ptPosition;
    /* justification of menu elements. valid values are the JUSTIFY_ constants
    below */
    private byte justify;
    /* vertical alignment of menu elements where 0 is top, 1 is bottom */
    private byte valign;
    /* last rectangle coordinates of the menu */
    private int top, left, width, height;
    /* the selected option of this menu and the last selected option */
    private int cursor, lastCursor;
    /**
     * used to overlap menu items slightly when using borders.
     */
    private int squeeze;
    /**
     * justify menu left
     */
    public static final byte JUSTIFY_LEFT = 0;
    /**
     * justify menu center
     */
    public static final byte JUSTIFY_CENTER = 1;
    /**
     * justify menu right
     */
    public static final byte JUSTIFY_RIGHT = 2;
    /**
     * vertical align top
     */
    public static final byte VALIGN_TOP = 0;
    /**
     * vertical align bottom
     */
    public static final byte VALIGN_BOTTOM = 1;

    /**
     * Construct a menu of dvMenuOptions.
     * @param bJustify the justification of the menu elements.
     * Use the JUSTIFY_ constants when passing to this variable
     * @param bValign the vertical alignment of the menu elements.
     * 0 is top, 1 is bottom. Use the VALIGN_ constants when passing to this variable.
     */
    public dvMenu(byte bJustify, byte bValign) {

        // Values other than the constants are not rejected. For an unknown justify, paint places
        // every option at x 0. For an unknown valign, it places them at y 0, and the arrow keys do
        // nothing.
        justify = bJustify;
        valign = bValign;

        active = false;

        vec = new Vector();
        vec.removeAllElements();

        width = 0;
        height = 0;
        top = 0;
        left = 0;

        ptPosition = new dvPoint();

        cursor = 0;
        lastCursor = 0;

        squeeze = 0;
    }

    /**
     * call this method instead of garbage collection
     */
    public void Free() {
        // After Free, every method that uses the option list or the position throws
        // NullPointerException.
        ptPosition = null;
        vec = null;
    }

    /**
     * Set the amount of overlap the menu items have.
     * This lets you create borders around menu items and layer them on top of
     * each other.
     */
    public void setSqueeze(int iSqueeze) {
        squeeze = iSqueeze;
    }

    /**
     * remove all the options from the menu, then deactivate.
     */
    public void removeAllOptions() {
        // cursor and lastCursor are left unchanged; show() resets them to 0.
        vec.removeAllElements();
        active = false;
    }

    /**
     * add another option to menu.
     * the menu option is added to the end of the list.
     * @param option the new dvMenuOption to add.
     */
    public void addOption(dvMenuOption option) {
        vec.addElement(option);
    }

    /**
     * Add an option at an index in the vector; an index out of bounds
     * adds it to the end.
     *
     * @param option The dvMenuOption to add at index
     * @param index the position to insert at
     */
    public void addOptionByIndex(dvMenuOption option, int index) {
        /* check if index bounds are ok */
        if (index < 0 || index > vec.size()) {
            vec.addElement(option);
        } else {
            vec.add(index, option);
        }
    }

    /**
     * Get menu option Id by vector index
     */
    public int getIdByIndex(int index) {
        /* check if index bounds are ok */
        if (index < 0 || index >= vec.size()) {
            // Returns -1 both for an index out of range and for a null entry.
            return -1;
        } else {
            dvMenuOption lt = (dvMenuOption) vec.get(index);
            if (lt == null) {
                return -1;
            } else {
                return lt.getId();

            }
        }
    }

    /**
     * remove a menu option from the vector.
     *
     * @param option the option to remove from list, based on identity.
     */
    public void removeOption(dvMenuOption option) {
        Enumeration e = vec.elements();

        dvMenuOption lt = null;
        while (e.hasMoreElements()) {
            lt = (dvMenuOption) e.nextElement();
            /* if this is the option to remove, remove it */
            if (lt != null) {
                // Matching is by reference. dvMenuOption does not override equals, so vec.remove
                // removes this same instance.
                if (lt == option) {
                    vec.remove(option);
                }
            }
        }
        // A cursor left past the end moves to the new last option.
        if (cursor >= vec.size() && cursor > 0) {
            cursor = vec.size() - 1;
        }
        /* dump memory */
        e = null;
    }

    /**
     * replace the option replaceThis in the list with withThis
     */
    public void swapOption(dvMenuOption replaceThis, dvMenuOption withThis) {
        Enumeration e = vec.elements();

        dvMenuOption lt = null;
        int i = 0;
        while (e.hasMoreElements()) {
            lt = (dvMenuOption) e.nextElement();
            if (lt != null) {
                /* put the new option in place of the old one */
                if (lt == replaceThis) {
                    // Removing and then inserting at the same index i keeps every other option at
                    // its index, so the cursor still points at the same position.
                    vec.remove(replaceThis);
                    vec.add(i, withThis);
                }
            }
            i++;
        }
        /* dump memory */
        e = null;
    }

    /**
     * get the width of this menu.
     * call this method only after paint has happened.
     * @return the width of the menu in pixels.
     */
    public int getWidth() {
        // This is the width of the first option only, computed in paint; it is 0 before the first
        // paint.
        return width;
    }

    /**
     * get the top (y) of this menu.
     * @return the position of the menu.
     */
    public int getTop() {
        return top;
    }

    /**
     * get the left (x) of this menu.
     * @return the position of the menu.
     */
    public int getLeft() {
        return left;
    }

    /**
     * get the height of this menu.
     * call this method only after paint has happened.
     * @return the height of the menu in pixels.
     */
    public int getHeight() {
        return height;
    }

    /**
     * check if menu is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * set the menu position.
     * @param iX the X position of the menu.
     * @param iY the Y position of the menu.
     */
    public void setPosition(int iX, int iY) {
        ptPosition.set(iX, iY);
    }

    /**
     * get the menu position.
     * @return the position of the menu.
     */
    public dvPoint getPosition() {
        return ptPosition;
    }

    /**
     * set menu active (ie. will input/output).
     * simply turn it on and off. the cursor is reset to the first option,
     * the options stay the same.
     * @param val the new active state.
     */
    public void show(boolean val) {
        // The cursor is reset on hide as well as on show.
        cursor = 0;
        lastCursor = 0;
        active = val;
    }

    /**
     * paint the menu.
     * @param g the Graphics API.
     */
    public void paint(Graphics g) {
        if (active == false) {
            return;
        }

        int size = vec.size();
        if (size == 0) {
            return;
        }

        // The first option's unselected width fixes the x for all options, so the options are
        // expected to share one width.
        dvMenuOption lt = (dvMenuOption) vec.get(0);
        if (lt == null) {
            return;
        }

        int boxX = 0;
        int boxW = lt.getUnselectedWidth();
        width = boxW;


        switch (justify) {
            case JUSTIFY_LEFT:
                boxX = ptPosition.x;
                break;
            case JUSTIFY_CENTER:
                // Center: x 160 and width 101 give 110, since the halving truncates.
                boxX = ptPosition.x - boxW / 2;
                break;
            case JUSTIFY_RIGHT:
                // Right: x 300 and width 100 give 199, so the option occupies 199..298.
                boxX = ptPosition.x - boxW - 1;
                break;
        }

        Enumeration e = vec.elements();

        int i = 0;
        int tmpH = 0;
        // height is rebuilt on every paint, like width.
        height = 0;

        while (e.hasMoreElements()) {
            lt = (dvMenuOption) e.nextElement();

            height += lt.getUnselectedHeight();

            switch (valign) {
                case VALIGN_TOP:
                    // Top: option i sits at y + h*i - squeeze*i, using each option's own height,
                    // so equal heights are assumed. y 50, h 20 and squeeze 2 give 50, 68, 86.
                    tmpH = ptPosition.y + (lt.getUnselectedHeight() * i);
                    tmpH -= (squeeze * i);
                    break;
                case VALIGN_BOTTOM:
                    // Bottom: option 0 ends at y and later options stack upward. y 200, h 20 and
                    // squeeze 2 give 180, 162, 144, so index 0 is the lowest.
                    tmpH = ptPosition.y - lt.getUnselectedHeight() * (i + 1);
                    tmpH += (squeeze * i);
                    break;
            }

            lt.setPosition(boxX, tmpH);
            // draw the option
            lt.paint(g, false);
            i++;
        }
        // One squeeze is removed per overlap: three options of height 20 with squeeze 2 give 60 -
        // 4 = 56.
        height -= ((squeeze) * (size - 1));
        e = null;

        //Get selected option
        lt = (dvMenuOption) vec.get(cursor);
        // Make sure it isn't empty
        if (lt != null) {
            // Make sure it has a selected image
            if (lt.getSelectedWidth() > 0) {
                lt.paint(g, true);
            }
        }
    }

    /**
     * check if menu is being pressed.
     * @return the index of the menu being pressed,
     * -1 if no menu is being pressed.
     */
    public int mousePressed(MouseEvent m) {
        if (active == false) {
            return -1;
        }

        Enumeration e = vec.elements();

        dvMenuOption lt = null;
        int i = 0;
        while (e.hasMoreElements()) {
            lt = (dvMenuOption) e.nextElement();
            if (lt != null) {
                /* check first if the mouse is over the seleced or deselected image */
                boolean c = false;
                // The cursor option is tested against its selected image and the others against
                // their unselected ones, matching what paint draws. Positions come from the last
                // paint, so they are not laid out before the first one.
                if (i == cursor) {
                    c = dvUtil.clickRect(m, lt.getSelectedX(), lt.getSelectedY(),
                            lt.getSelectedWidth(), lt.getSelectedHeight());
                } else {
                    c = dvUtil.clickRect(m, lt.getUnselectedX(), lt.getUnselectedY(),
                            lt.getUnselectedWidth(), lt.getUnselectedHeight());
                }
                /* if mouse is over this option, it's being pressed */
                if (c == true) {
                    // Where squeezed options overlap, the first hit in list order wins. lastCursor
                    // is not updated here, so the next mouseMoved over the same option still
                    // reports a change.
                    cursor = i;
                    e = null;
                    return cursor;
                }
            }
            i++;
        }
        e = null;

        return -1;
    }

    /**
     * check if the mouse moved onto another option.
     * updates the cursor variable accordingly
     * @return true if the selected option changed, false if not
     */
    public boolean mouseMoved(MouseEvent m) {
        if (active == false) {
            return false;
        }

        Enumeration e = vec.elements();

        dvMenuOption lt = null;
        int i = 0;
        while (e.hasMoreElements()) {
            lt = (dvMenuOption) e.nextElement();
            if (lt != null) {
                /* check first if the mouse is over the seleced or deselected image */
                boolean c = false;
                if (i == cursor) {
                    c = dvUtil.clickRect(m, lt.getSelectedX(), lt.getSelectedY(),
                            lt.getSelectedWidth(), lt.getSelectedHeight());
                } else {
                    c = dvUtil.clickRect(m, lt.getUnselectedX(), lt.getUnselectedY(),
                            lt.getUnselectedWidth(), lt.getUnselectedHeight());
                }
                /* if mouse is over this option, select it */
                if (c == true) {
                    cursor = i;
                    e = null;

                    // Reports true only when the hovered option differs from the last reported
                    // one. Moving off all options keeps the cursor and returns false.
                    if (lastCursor != cursor) {
                        lastCursor = cursor;
                        return true;
                    }

                    return false;
                }
            }
            i++;
        }
        e = null;

        return false;
    }

    private void cursorBack() {
        cursor--;
        if (cursor < 0) {
            // Wraps to the last option; with no options the cursor ends at -1.
            cursor = vec.size() - 1;
        }
        lastCursor = cursor;
    }

    private void cursorNext() {
        cursor++;
        if (cursor >= vec.size()) {
            cursor = 0;
        }
        lastCursor = cursor;
    }

    /**
     * handle one key press.
     * @return the selected index on enter or space, -1 otherwise
     */
    public int keyReleased(KeyEvent code) {
        // The active flag is not checked here, so keys move and return the cursor even while the
        // menu is hidden.
        switch (code.getKeyCode()) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_LEFT:
                // With bottom alignment, index 0 is the lowest option. Up and left therefore move
                // to the next index, and down and right to the previous one.
                switch (valign) {
                    case VALIGN_TOP:
                        cursorBack();
                        break;
                    case VALIGN_BOTTOM:
                        cursorNext();
                        break;
                }
                break;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_RIGHT:
                switch (valign) {
                    case VALIGN_TOP:
                        cursorNext();
                        break;
                    case VALIGN_BOTTOM:
                        cursorBack();
                        break;
                }
                break;
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:
                return cursor;
        }
        return -1;
    }

    /**
     * get the selected menu option.
     * @return the index of the selected option.
     */
    public int getSelected() {
        return cursor;
    }
}
