package com.prilatix.dvjava;

import java.awt.Graphics;

/**
 * A menu option drawn with sprites for its unselected and selected states.
 */
public class dvMenuOption {

    private int id;
    private int speed;
    private int speed_counter;
    private int x, y;
    private int halfx, halfy;
         private dvSprite sprSelected;
         private dvSprite sprUnselected;
         private dvSprite sprText;

    /**
     * Constructor creates a menu item, one sprite for the unselected bullet,
     * one for the bullet when selected, and one for the text overlay
     * @param id the id of the option
     * @param unselected dvSprite used for the unselected state of the menu item
     * @param selected dvSprite used for the selected state of the menu item
     * @param selectedText dvSprite with the text overlay for the selected state
     */
    public dvMenuOption(int id, dvSprite unselected, dvSprite selected,
            dvSprite selectedText) {
        this.id = id;
        // Only the unselected sprite is required, because setPosition, paint and the unselected
        // getters use it unchecked. The selected and text sprites may be null.
        this.sprUnselected = unselected;
        this.sprSelected = selected;
        this.sprText = selectedText;

        speed_counter = 0;
        speed = 0;

        x = 0;
        y = 0;
    }

    /**
     * get the id of this option.
     * @return the id of this option.
     */
    public int getId() {
        return id;
    }

    /**
     * set the id of this option.
     * @param iId the new id of this option.
     */
    public void setId(int iId) {
        id = iId;
    }

    /**
     * set the position of this option.
     * this needs to be called before paint because
     * paint loads them from x and y.
     * @param ix the new x position of this element.
     * @param iy the new y position of this element.
     */
    public void setPosition(int ix, int iy) {
        x = ix;
        y = iy;
        // halfx and halfy are the centre of the unselected sprite, and the selected and text
        // sprites are centred on it. x 10 and width 40 give halfx 30, so a selected sprite 50 wide
        // is drawn at 5. They are only updated here, so call setPosition again after a sprite
        // changes size.
        halfx = x+sprUnselected.getWidth()/2;
        halfy = y+sprUnselected.getHeight()/2;
    }

    /**
     * paint this option.
     * @param g the Graphics API.
     * @param selected true for the selected image, false for the unselected one.
     * use this to draw option when selected/unselected using cursor.
     */
    public void paint(Graphics g, boolean selected) {
        if (selected && sprSelected != null) {
            // The counter is raised before the test. Speed 0 and 1 therefore both advance a frame
            // on every selected paint, and speed 2 advances on every second one.
            speed_counter++;
            if (speed_counter >= speed) {
                speed_counter = 0;
                if (sprSelected!=null)
                sprSelected.nextFrame();
            }
            sprSelected.setPosition(halfx-sprSelected.getWidth()/2,
                                    halfy-sprSelected.getHeight()/2);
            sprSelected.paint(g);

            if (sprText != null) {
                
                // The id doubles as the frame index of the text and unselected sprites, so ids
                // must match frames in those sprites.
                sprText.setFrame(id);
                sprText.setPosition(halfx-sprText.getWidth()/2,
                                    halfy-sprText.getHeight()/2);
                sprText.paint(g);
            }
        } else {
            // This branch is also used when a selected paint is asked for but there is no selected
            // sprite.
            sprUnselected.setFrame(id);
            sprUnselected.setPosition(x, y);
            sprUnselected.paint(g);
        }
    }

    /**
     * set the speed for this option (when selected). this is how long
     * the option uses a frame before moving on. For example, if
     * the option has 4 frames, and 'speed' is set to 2, the frames go
     * 0011223300112233 etc.
     * @param iSpeed the new speed of this option. Negative values
     * interpreted as 0 (!).
     */
    public void setSpeed(int iSpeed) {
        // Clamped to 0, which animates the same as 1.
        if (iSpeed < 0) {
            iSpeed = 0;
        }
        speed = iSpeed;
    }

    /**
     * get the speed for this option.
     * @return the speed of this option.
     */
    public int getSpeed() {
        return speed;
    }

    /**
     * gets the width in pixels of the unselected sprite
     * @return the width of the unselected sprite
     */
    public int getUnselectedWidth() {
        return sprUnselected.getWidth();
    }

    /**
     * gets the height in pixels of the unselected sprite
     * @return the height of the unselected sprite
     */
    public int getUnselectedHeight() {
        return sprUnselected.getHeight();
    }

    /**
     * Gets the x coordinate of the unselected sprite
     * @return the x coordinate of the unselected sprite
     */
    public int getUnselectedX() {
        return x;
    }

    /**
     * gets the y coordinate of the unselected sprite
     * @return the y coordinate of the unselected sprite
     */
    public int getUnselectedY() {
        return y;
    }

    /**
     * gets the width in pixels of the selected sprite
     * @return the width, 0 if there is no selected sprite
     */
    public int getSelectedWidth() {
        if (sprSelected==null) return 0;
        return sprSelected.getWidth();
    }

    /**
     * gets the height in pixels of the selected sprite
     * @return the height, 0 if there is no selected sprite
     */
    public int getSelectedHeight() {
        if (sprSelected==null) return 0;
        return sprSelected.getHeight();
    }

    /**
     * gets the x coordinate of the selected sprite
     * @return the x coordinate, 0 if there is no selected sprite
     */
    public int getSelectedX() {
        // Based on halfx from the last setPosition, so it matches where paint draws the selected
        // sprite.
        if (sprSelected==null) return 0;
        return halfx-sprSelected.getWidth()/2;
    }

    /**
     * gets the y coordinate of the selected sprite
     * @return the y coordinate, 0 if there is no selected sprite
     */
    public int getSelectedY() {
        if (sprSelected==null) return 0;
        return halfy-sprSelected.getHeight()/2;
    }
}
