/*
 * Draws a stepwise transition over a rectangular region, one frame per call to paint, by covering
 * or uncovering it with rectangles of a single color. A start method such as In, BlindsOut or
 * Close resets the progress state, records the wipe kind and activates the object. Each paint then
 * steps the shared position fields x, y, resw and resh by an amount derived from the region size
 * and speed, and draws the current frame. On the first paint after a start, the selected case sets
 * those fields up. A caller polls isComplete after frames; it reports the finish once and
 * deactivates the wipe, so later paints draw nothing.
 */
package com.prilatix.dvjava;

import java.awt.Color;
import java.awt.Graphics;

public class dvWipe {

    /**
     * Kinds stored in wipeType and selected by paint's switch. OUT, RIGHT, LEFT, BLINDS_OUT,
     * SQUARES_OUT and CLOSE end with the region fully covered; IN, BLINDS_IN, SQUARES_IN and OPEN
     * end with nothing drawn.
     */
    public static final byte WIPE_OUT=0;
    public static final byte WIPE_IN  =1;
    public static final byte WIPE_RIGHT=2;
    public static final byte WIPE_LEFT=3;
    public static final byte WIPE_BLINDS_OUT=4;
    public static final byte WIPE_BLINDS_IN=5;
    public static final byte WIPE_SQUARES_IN=6;
    public static final byte WIPE_SQUARES_OUT=7;
    public static final byte WIPE_CLOSE=8;
    public static final byte WIPE_OPEN=9;

    /**
     * isActive gates paint. complete is raised by paint and cleared by isComplete. firstPass tells
     * paint to set up the position fields for the current kind.
     */
    private boolean isActive=false;
    private boolean complete=false;
    private boolean firstPass=false;

    private short wipeType;
    private short wipespeed;
    private short numdivisions;
    /**
     * Counts full-cover frames; the kinds that use it finish on the second such frame.
     */
    private short lastPassCounter;

    private int idx;
    private int idy;
    private int idw;
    private int idh;
    /**
     * Progress state whose meaning depends on the kind; set on the first pass and stepped on each
     * paint.
     */
    private int x;
    private int y;
    private int resw;
    private int resh;

    private Color color = Color.BLACK;

    /**
     * Leaves the wipe inactive, so nothing is drawn until a start method runs.
     */
    public dvWipe(int speed, int screenX, int screenY, int screenW, int screenH){
        reset();
        setSpeed(speed);
        setDimention(screenX,screenY,screenW,screenH);
    }
    public void setDimention(int screenX, int screenY, int screenW, int screenH){
        idx=screenX;
        idy=screenY;
        idw=screenW;
        idh=screenH;
    }
    /**
     * paint reads color on every frame, so a change takes effect from the next frame.
     */
    public void setColor(Color c){
        color=c;
    }
    public Color getColor(){
        return color;
    }
    /**
     * Narrowing to short keeps only the low 16 bits, so 65546 becomes 10. A larger speed gives
     * smaller steps and more frames.
     */
    public void setSpeed(int speed){
        wipespeed=(short)speed;
    }
    /**
     * Clears progress only; wipeType, color, speed and region are kept.
     */
    public void reset(){
        isActive=false;
        complete=false;
        firstPass=true;
        lastPassCounter=0;
    }
    /**
     * reset leaves wipeType alone, so this still returns the last started kind after completion.
     */
    public short getWipeType(){
        return wipeType;
    }
    public void In(){
        reset();
        wipeType=WIPE_IN;
        isActive=true;
    }
    public void Out(){
        reset();
        wipeType=WIPE_OUT;
        isActive=true;
    }
    public void Right(){
        reset();
        wipeType=WIPE_RIGHT;
        isActive=true;
    }
    public void Left(){
        reset();
        wipeType=WIPE_LEFT;
        isActive=true;
    }
    /**
     * Counts below 1 become 1, which keeps paint's divisions by numdivisions from dividing by
     * zero.
     */
    public void BlindsIn(short numBlinds){
        reset();
        if(numBlinds < 1)numBlinds=1;
        numdivisions=numBlinds;
        wipeType=WIPE_BLINDS_IN;
        isActive=true;
    }
    public void BlindsOut(short numBlinds){
        reset();
        if(numBlinds < 1)numBlinds=1;
        numdivisions=numBlinds;
        wipeType=WIPE_BLINDS_OUT;
        isActive=true;
    }
    public void SquaresIn(short numSquares){
        reset();
        if(numSquares < 1)numSquares=1;
        numdivisions=numSquares;
        wipeType=WIPE_SQUARES_IN;
        isActive=true;
    }
    public void SquaresOut(short numSquares){
        reset();
        if(numSquares < 1)numSquares=1;
        numdivisions=numSquares;
        wipeType=WIPE_SQUARES_OUT;
        isActive=true;
    }
    public void Close(){
        reset();
        wipeType=WIPE_CLOSE;
        isActive=true;
    }
    public void Open(){
        reset();
        wipeType=WIPE_OPEN;
        isActive=true;
    }
    public void paint(Graphics g) {
        if(!isActive)return;

        // Both steps are integer divisions, so a speed of 0 makes paint throw ArithmeticException.
        // A speed above the width or height still gives a step of 1, so every wipe ends.
        int wdist=Math.max(1,idw/wipespeed);
        int hdist=Math.max(1,idh/wipespeed);
        int hw;

        switch (wipeType) {
        case WIPE_OUT:
            if(firstPass){
                // x,y are the left and top bands' inner edges, resw,resh the right and bottom ones.
                x=idx;
                y=idy;
                resw=idx+idw;
                resh=idy+idh;
                firstPass = false;
            }

            // Progress is judged by x alone. For example, idw=640 and speed 10 give steps of 64:
            // bands are drawn while x is at most 320, x=384 on the sixth frame switches to full
            // cover, and the seventh frame completes.
            x+=wdist;
            y+=hdist;

            resw-=wdist;
            resh-=hdist;

            if(x>idx + idw/2){
                // Stepping back keeps x at the last drawn edge while the full-cover frames repeat.
                x-=wdist;
                y-=hdist;
                g.setColor(color);
                g.fillRect(idx,idy,idw,idh);
                lastPassCounter++;
                if (lastPassCounter > 1)
                    complete = true;
            } else {
                g.setColor(color);
                g.fillRect(idx,idy,x - idx,idh);
                g.fillRect(resw,idy,idx + idw - resw,idh);
                g.fillRect(idx,idy,idw,y - idy);
                g.fillRect(idx,resh,idw,idy + idh - resh);
            }
            break;
        case WIPE_IN:
            // Starts with the whole region covered and the edges at the centre; each later frame
            // draws four bands around an opening that grows by one step on each side.
            if(firstPass){
                x=idx + idw/2;
                y=idy + idh/2;
                resw=x;
                resh=y;
                g.setColor(color);
                g.fillRect(idx,idy,idw,idh);

                firstPass = false;
            }
            x-=wdist;
            y-=hdist;

            resw+=wdist;
            resh+=hdist;

            // The frame where the left band would have no width draws nothing and ends the wipe.
            if(x<=idx){
                complete = true;
            } else {
                g.setColor(color);
                g.fillRect(idx,idy,x - idx,idh);

                g.fillRect(idx,idy,idw,y - idy);

                g.fillRect(resw,idy,idx + idw - resw,idh);


                g.fillRect(idx,resh,idw,idy + idh - resh);

            }
            break;

        case WIPE_RIGHT:
            if(firstPass){
                x=idx;
                y=idy;
                resw=idw;
                resh=idh;
                firstPass = false;
            }
            // Two steps per frame, so idw=640 and speed 10 give 128 per frame: five frames draw
            // the cover, and x=768 starts the two full-cover frames.
            x+=(wdist*2);
            if(x>idx + idw){
                x-=wdist;
                g.setColor(color);
                g.fillRect(idx,idy,idw,idh);
                lastPassCounter++;
                if (lastPassCounter > 1)
                    complete = true;
            } else {
                g.setColor(color);
                g.fillRect(idx,idy,x - idx,idh);
            }
            break;

        case WIPE_LEFT:
            if(firstPass){
                x=idx;
                y=idy;
                resw=idx+idw;
                resh=idh;
                firstPass = false;
            }
            // resw is the cover's left edge, moving left two steps per frame from the right edge
            // until it passes idx.
            resw-=(wdist*2);

            if(resw < x){
                g.setColor(color);
                g.fillRect(idx,idy,idw,idh);
                lastPassCounter++;
                if (lastPassCounter > 1)
                    complete = true;
            } else {
                g.setColor(color);
                g.fillRect(resw,idy,idx + idw - resw,idh);
            }
            break;
        case WIPE_BLINDS_IN:
            if(firstPass){
                // y is the progress within each band, from 0 to the band height.
                x=idx;
                y=0;
                resw=idw;
                resh=idh/numdivisions;
                firstPass = false;
            }
            g.setColor(color);
            // Precedence makes this (resh / wipespeed) * 2. For example, resh=150 and speed=10
            // give 30 per frame. It is at least 1, so the wipe ends even for thin bands.
            y+=Math.max(1,resh / wipespeed*2);
            // Each band is drawn from y to its bottom, so the opening grows from the top of every
            // band. Bands sit at multiples of the band height below idy.
            if(y>=resh){
                complete = true;
            } else {
                for(int i=0;i<numdivisions;i++){
                    int start=i*resh;
                    g.fillRect(idx,idy + start + y,idw,resh - y);
                }
            }
            break;

        case WIPE_BLINDS_OUT:
            if(firstPass){
                x=idx;
                y=0;
                resw=idw;
                resh=idh/numdivisions;
                firstPass = false;
            }
            g.setColor(color);
            y+=Math.max(1,resh / wipespeed*2);
            // The cover grows from the top of every band to height y; once it reaches the band
            // height, the region is filled for two frames.
            if(y>=resh){
                g.fillRect(idx,idy,idw,idh);
                lastPassCounter++;
                if (lastPassCounter > 1)
                    complete = true;
            } else {
                for(int i=0;i<numdivisions;i++){
                    int start=i*resh;
                    g.fillRect(idx,idy + start,idw,y);
                }
            }

            break;
        case WIPE_SQUARES_IN:              //from square center
            // Cell size of an n by n grid, with one rectangle centred in each cell that shrinks
            // here from full cell size. sw and sh are also assigned in the next case, since switch
            // cases share one scope.
            int sw=idw / numdivisions;
            int sh=idh / numdivisions;

            if (firstPass) {
                x = idx;
                y = idy;
                resw = sw;
                resh = sh;
                firstPass = false;
            }
            g.setColor(color);
            // A cell that is zero pixels wide or high, as when the region is smaller than the
            // grid, ends the wipe on the first frame.
            if (resw <= 0 || resh <= 0) {
                complete = true;
            } else {
                for (int r = 0; r < numdivisions; r++) {
                    for (int c = 0; c < numdivisions; c++) {
                        g.fillRect(x + sw * c + sw / 2 - resw / 2, y + sh * r + sh / 2 - resh / 2, resw, resh);
                    }
                }
                // The step is recomputed from the cell size and clamped to 1..cell size. For
                // example, sw=64 and speed 10 give 6: widths 64, 58, … 4 are drawn over 11 frames,
                // and -2 ends the wipe.
                wdist = sw / wipespeed;
                hdist = sh / wipespeed;
                if(wdist < 1)wdist=1;
                if(hdist < 1)hdist=1;
                if(wdist > sw)wdist=sw;
                if(hdist > sh)hdist=sh;
                resw -= wdist;
                resh -= hdist;
            }
            break;

        case WIPE_SQUARES_OUT:              //from square center
            sw=idw / numdivisions;
            sh=idh / numdivisions;

            if (firstPass) {
                x = idx;
                y = idy;
                resw = 0;
                resh = 0;
                firstPass = false;
            }
            g.setColor(color);
            // Ends on the frame where either size reaches the cell size, with a single full-cover
            // frame instead of the two used by the other covering kinds.
            if (resw >= sw || resh >= sh) {
                complete = true;
                g.fillRect(idx,idy,idw,idh);
            } else {
                for (int r = 0; r < numdivisions; r++) {
                    for (int c = 0; c < numdivisions; c++) {
                        // Offsetting by half the size from the cell centre keeps each rectangle
                        // centred as it grows; integer halving can shift it by a pixel.
                        g.fillRect(x + sw * c + sw / 2 - resw / 2, y + sh * r + sh / 2 - resh / 2, resw, resh);
                    }
                }
                wdist = sw / wipespeed;
                hdist = sh / wipespeed;
                if(wdist < 1)wdist=1;
                if(hdist < 1)hdist=1;
                if(wdist > sw)wdist=sw;
                if(hdist > sh)hdist=sh;
                resw += wdist;
                resh += hdist;
            }
            break;
        case WIPE_CLOSE:
            // Bars of width resw grow inward from both side edges. With idw=640 and speed 10 they
            // are 64, 128, 192 and 256 wide, and 320 fills the region and completes on the fifth
            // frame.
            hw = idw / 2;
            if(firstPass){
                x=idx+idw;
                y=idy;
                resw=0;
                resh=idh;
                firstPass = false;
            }
            g.setColor(color);
            resw+=wdist;
            if(resw>=hw){
                complete = true;
                g.fillRect(idx,idy,idw,idh);
            } else {
                g.fillRect(idx,idy,resw,idh);
                g.fillRect(idx + idw - resw,idy,resw,idh);
            }
            break;

        case WIPE_OPEN:
            // The bars start half the width wide and shrink toward the edges; the frame where resw
            // reaches 0 or below draws nothing and completes.
            hw = idw / 2;
            if(firstPass){
                x=idx + hw;
                y=idy;
                resw=hw;
                resh=idh;
                firstPass = false;
            }
            g.setColor(color);
            resw-=wdist;
            if(resw<=0){
                complete = true;
            } else {
                g.fillRect(idx,idy,resw,idh);
                g.fillRect(idx + idw - resw,idy,resw,idh);
            }
            break;
        }
    }
    /**
     * True from a start method until isComplete reports the finish.
     */
    public boolean IsActive(){
        return isActive;
    }
    /**
     * A true result is given once: it clears the flag and calls reset, which deactivates the wipe
     * so paint stops drawing. Without this call, paint keeps stepping an active wipe after
     * complete is set.
     */
    public boolean isComplete(){
        if(complete){
            complete=false;
            reset();
            return true;
        }
        // complete is false here, so this returns false.
        return complete;
    }

}
