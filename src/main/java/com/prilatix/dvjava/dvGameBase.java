package com.prilatix.dvjava;

/**
 *
 * The GameBase is the foundation from which main program classes extend.
 * The primary functions and variables have to be here for the exit controls
 * to work properly.
 */
public abstract class dvGameBase {

    /**
     * Only close() sets this, and nothing here clears it, so once closed isExit stays true.
     */
    private boolean exit = false;
    /* popup dialog box */
    public dvPopup dvpopup = null;
    /* utility functions */
    public dvUtil util = null;
    /* paint area dimensions */
    public short resw, resh, x, y, width, height, wcenter, hcenter, reswc, reshc,
            /* command menu bar positions */
            cmdLeft, cmdMid, cmdRight, cmdY;
    /* general animation */
    public byte gameState;
    public byte currframe = 0;
    public String temp = "";
    public boolean mute = false;
    /**
     * Starts enabled; read back through getToggleMode.
     */
    private boolean f2Toggle = true;
    //used when rendering different resolutions and need to keep aspect ratio
    public dvRender dvrender = null;

    public dvGameBase() {
        // System.gc is only a request; the JVM may ignore it.
        System.gc();
        util = new dvUtil();

    }

    abstract public void free();

    public void close() {
        exit = true;
    }

    public boolean isExit() {
        return exit;
    }

    public void enableF2Toggle(boolean val) {
        f2Toggle = val;
    }

    public boolean getToggleMode() {
        return f2Toggle;
    }
}
