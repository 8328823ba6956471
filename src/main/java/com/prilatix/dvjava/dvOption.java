package com.prilatix.dvjava;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This option class will be used to draw
 * and control graphics options from within a game. It will draw the text to
 * the correct positions at the correct Y values.
 */
public class dvOption
{

    //Y coordinate and padding for the options
    public int y, border;
    //A game to take resolution and usefull functions from
    private dvGameBase game;
    //Temporary string used to perform concatenation on option values
    private String tt;
    //The fonts to use for normal and highlighted options
    private dvCustomFont nf, hf;
    //The rate that the option is blinked at with [currframe%blinkspeed]
    private int blinkspeed;
    /**
     * Whether or not to show a small black bar where the cursor is.  This can
     * be used either in addition with the highlighted font or in replacement
     * of it.
     */
    boolean bShowbar;

    /**
     * This creates the option class.
     *
     * @param   g   A game that has its resolution values (resw,x) and a currframe.
     * @param	iy	The top coordinate for the start of the options (no padding).
     * @param	iBorder The horizontal padding of the option text.
     * @param   fontNormal The normal font used to draw the text.
     * @param   fontHighlight The highlighted (selected) font to be used.
     */
    public dvOption( dvGameBase g, int iy, int iBorder,
            dvCustomFont fontNormal, dvCustomFont fontHighlight )
    {
        // The game's currframe, reswc, x and resw are read on every draw, so changes there show at
        // once.
        game = g;
        y = iy;
        tt = "";
        border = iBorder;
        nf = fontNormal;
        hf = fontHighlight;
        // The highlight font is used while currframe % 10 != 0, so the normal font appears one
        // frame in ten, at 0, 10, 20 and so on. currframe is a byte and goes negative after 127;
        // the remainder is still 0 only on multiples of 10.
        blinkspeed = 10;
        bShowbar = false;
    }

    /**
     * @return The normal font being used for this option.
     */
    public dvCustomFont getNormalFont()
    {
        return nf;
    }

    /**
     * @return The highlighted font being used for this option.
     */
    public dvCustomFont getHighlightFont()
    {
        return hf;
    }

    /**
     * This is for a three-option displays (like the level options or
     * move type) Example for level option : [ EASY ] [ NORMAL ] [ HARD ].
     *
     * @param	g the Graphics API to use
     * @param	option the player option to display
     * @param   place The placement of each option in the list.
     * @param	cursor the current option highlighted
     * @param	text The description for the option.
     * @param	val The option value.
     * @param	str1 The value if val is 0.
     * @param	str2 The value if val is 1.
     * @param	str3 The value if val is 2.
     */
    public void drawCentered( Graphics g, byte option, byte[] place, int cursor,
            String text, int val, String str1, String str2, String str3 )
    {
        //Draw the black bar if it should be drawn
        drawBar( g, option, place, cursor );
        //The string displayed for this option
        switch( val )
        {
            // str1 to str3 are appended with no space, unlike in the other overloads. A val
            // outside 0..2 leaves tt from the previous draw, since tt is shared by all calls.
            case 0:
                tt = text + str1;
                break;
            case 1:
                tt = text + str2;
                break;
            case 2:
                tt = text + str3;
                break;
        }
        //Draw the correct font for this option
        if( cursor == option && game.currframe % blinkspeed != 0 )
        {
            // The line's y is y + fontHeight * place[option], so y 40, height 16 and place 3 give
            // 88. Each font uses its own height, so if the heights differ the line shifts while
            // blinking. place must have an entry at index option.
            hf.drawStringCentered( g, tt, y + hf.getHeight() * place[ option ],
                    game.reswc );
        }
        else
        {
            nf.drawStringCentered( g, tt, y + nf.getHeight() * place[ option ],
                    game.reswc );
        }
    }//End drawCentered()

    /**
     * Draw a toggle option.
     *
     * @param	g the Graphics API to use
     * @param	option The option identifier.
     * @param   place The placement of each option in the list.
     * @param	cursor The option currently selected.
     * @param	text The text for this option.
     * @param	val The value.
     * @param	trueVal The string if val is true.
     * @param	falseVal The string if val is false.
     */
    public void drawCentered( Graphics g, byte option, byte[] place, int cursor,
            String text, boolean val, String trueVal,
            String falseVal )
    {
        //Draw the black bar if it should be drawn
        drawBar( g, option, place, cursor );
        //Generate the string from the truth value
        if( val )
        {
            // A space separates the text and the value here.
            tt = text + " " + trueVal;
        }
        else
        {
            tt = text + " " + falseVal;
        }
        //Draw the correct font for this option
        if( cursor == option && game.currframe % blinkspeed != 0 )
        {
            hf.drawStringCentered( g, tt, y + hf.getHeight() * place[ option ],
                    game.reswc );
        }
        else
        {
            nf.drawStringCentered( g, tt, y + nf.getHeight() * place[ option ],
                    game.reswc );
        }
    }
    //End drawCentered()

    /**
     * For options with int values.
     *
     * @param	g the Graphics API to use
     * @param	option The option identifier.
     * @param   place The placement of each option in the list.
     * @param	cursor The option currently selected.
     * @param	text The text for this option.
     * @param	val The int value.
     */
    public void drawCentered( Graphics g, byte option, byte[] place, int cursor,
            String text, int val )
    {
        //Draw the black bar if it should be drawn
        drawBar( g, option, place, cursor );
        //Put togehter the text for the option
        tt = text + " " + val;
        //Draw the correct font for this option
        if( cursor == option && game.currframe % blinkspeed != 0 )
        {
            hf.drawStringCentered( g, tt, y + hf.getHeight() * place[ option ],
                    game.reswc );
        }
        else
        {
            nf.drawStringCentered( g, tt, y + nf.getHeight() * place[ option ],
                    game.reswc );
        }
    }
    //End drawCentered()

    /**
     * For options that do not need a value to be displayed (test?, Play!").
     *
     * @param	g the Graphics API to use
     * @param	option The option identifier.
     * @param   place The placement of each option in the list.
     * @param	cursor The option currently selected.
     * @param	text The text for this option.
     */
    public void drawCentered( Graphics g, byte option, byte[] place, int cursor,
            String text )
    {
        //Draw the black bar if it should be drawn
        drawBar( g, option, place, cursor );
        //Draw the correct font for this option
        if( cursor == option && game.currframe % blinkspeed != 0 )
        {
            hf.drawStringCentered( g, text, y + hf.getHeight() * place[ option ],
                    game.reswc );
        }
        else
        {
            nf.drawStringCentered( g, text, y + nf.getHeight() * place[ option ],
                    game.reswc );
        }
    }
    //End drawCentered()

    /**
     * Draw a toggle option.
     *
     * @param	g the Graphics API to use
     * @param	option The option identifier.
     * @param   place The placement of each option in the list.
     * @param	cursor The option currently selected.
     * @param	text The text for this option.
     * @param	val The value.
     * @param	trueVal The string if val is true.
     * @param	falseVal The string if val is false.
     */
    public void draw( Graphics g, byte option, byte[] place, int cursor,
            String text, boolean val, String trueVal,
            String falseVal )
    {
        //Draw the black bar if it should be drawn
        drawBar( g, option, place, cursor );
        //Set the option value
        tt = "";
        // The value is right aligned: its x is game.x + game.resw - border - width, e.g. 0 + 240 -
        // 8 - 40 = 192. The text starts at game.x + border.
        if( val )
        {
            tt = trueVal;
        }
        else
        {
            tt = falseVal;
        }
        //Draw the correct font for this option
        if( cursor == option && game.currframe % blinkspeed != 0 )
        {
            //Draw the text for the option
            hf.drawString( g, text, game.x + border, y + hf.getHeight() * place[ option ] );
            //Draw the state (toggle), right aligned
            hf.drawString( g, tt,
                    game.x + game.resw - border - hf.stringWidth( tt ),
                    y + hf.getHeight() * place[ option ] );
        }
        else
        {
            //Draw the text for the option
            nf.drawString( g, text, game.x + border, y + nf.getHeight() * place[ option ] );
            //Draw the state (toggle), right aligned
            nf.drawString( g, tt,
                    game.x + game.resw - border - nf.stringWidth( tt ),
                    y + nf.getHeight() * place[ option ] );
        }
    }//End draw()

    /**
     * Draw a option with a string instead of a true or false toggle.
     *
     * @param	g the Graphics API to use
     * @param	option The option index.
     * @param   place The placement of each option in the list.
     * @param	cursor The current option.
     * @param	text The text description.
     * @param	val The value unique to this option as a string.
     */
    public void draw( Graphics g, byte option, byte[] place, int cursor,
            String text, String val )
    {
        //Draw the black bar if it should be drawn
        drawBar( g, option, place, cursor );
        //Draw the correct font for this option
        if( cursor == option && game.currframe % blinkspeed != 0 )
        {
            //Draw the text for the option
            hf.drawString( g, text, game.x + border, y + hf.getHeight() * place[ option ] );
            //Draw the value, right aligned
            hf.drawString( g, val,
                    game.x + game.resw - border - hf.stringWidth( val ),
                    y + hf.getHeight() * place[ option ] );
        }
        else
        {
            //Draw the text for the option
            nf.drawString( g, text, game.x + border, y + nf.getHeight() * place[ option ] );
            //Draw the value, right aligned
            nf.drawString( g, val,
                    game.x + game.resw - border - nf.stringWidth( val ),
                    y + nf.getHeight() * place[ option ] );
        }
    }//End draw()

    /**
     * Draw the black bar if there is a cursor and showbar is true.
     * @param	g the Graphics API to use
     * @param	option The current option.
     * @param   place The placement of each option in the list.
     * @param	cursor The option currently selected.
     */
    private void drawBar( Graphics g, byte option, byte[] place, int cursor )
    {
        //Draw the black bar if it should be drawn
        if( bShowbar && cursor == option )
        {
            // The colour on g stays black after the bar is drawn. The bar spans the full width
            // from game.x. Its top comes from getY, which uses the highlight font's height, while
            // its height is the normal font's.
            g.setColor( Color.BLACK );
            //The value of place corrected from 0 to y coordinates
            g.fillRect( game.x, getY( option, place ), game.resw, nf.getHeight() );
        }
    }//End drawBar()

    /**
     * Return the y value of an option.
     *
     * @param	option The index of the option.
     * @param   place The placement of the option in the list.
     *
     * @return	The y value of the option.
     */
    public int getY( short option, byte[] place )
    {
        // Uses the highlight font's height: y 40, height 16 and place 2 give 72.
        return y + hf.getHeight() * place[ option ];
    }

    /**
     * Sets the top coordinate of the options, use it when the screen / layout changes.
     *
     * @param iy The new y value.
     */
    public void setY( int iy )
    {
        // Takes effect on the next draw; nothing is redrawn here.
        y = iy;
    }

    /**
     * This method is one way to make it easier to see the player options.
     * Sometimes it can be hard to see what's being highlighted.
     *
     * @param val The new showBar value.
     */
    public void showBar( boolean val )
    {
        // The bar is drawn before the text, so the text lies on top of it.
        bShowbar = val;
    }
}//End class
