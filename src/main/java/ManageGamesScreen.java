/*
 * Lists the saved game slots and lets the player move a cursor over them to load one or, in
 * MODE_OVERWRITE, clear it and enter a new name. Input handlers move the cursor, close the wipe or
 * set exit. Render checks exit first, then starts the loader toward GS_PLAY or runs doDelete
 * instead of drawing. Deletion goes through a yes/no popup, and while any popup is open it
 * receives the keys and clicks. Escape or the left button closes the wipe, and Render shows the
 * title screen once that wipe completes.
 */
import com.prilatix.dvjava.dvScreen;
import com.prilatix.dvjava.dvUtil;
import com.prilatix.dvjava.dvWipe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ManageGamesScreen extends dvScreen {
    private Game game;
    
    public boolean isActive;
    
    public final static byte MODE_LOAD=0;
    public final static byte MODE_OVERWRITE=1;
    /**
     * Picks the heading frame and what doNext does. The constructor sets MODE_LOAD, and Show
     * leaves it unchanged.
     */
    public byte mode;
    
    /**
     * Selected slot, 0 to NUM_SAVED_GAMES-1; wraps at both ends.
     */
    private byte cursor;
    
    private short nameX,nameY;
    /**
     * Rows are this many font heights apart: with a 16-pixel font, 64 pixels.
     */
    private byte spacing=4;
    
    private byte exit;
    public final static byte EXIT_NEXT=1;
    public final static byte EXIT_DELETE=2;
    
    public ManageGamesScreen(Game g) {
        game=g;
        isActive=false;
        Load();
        nameX=(short)(game.x+game.cfont.getWidth());
        // The first row starts four font heights below the heading sprite.
        nameY=(short)(game.y+game.sprOptions.getHeight()+(game.cfont.getHeight()*4));
        
        if (nameY<0)
            nameY=0;
        mode=MODE_LOAD;
        cursor=0;
        exit=0;
    }
    
    public void Load() {
        
    }
    
    public void Free() {
        
    }
    
    public void Show() {
        game.dvpopup.setMinWidth(game.resw-game.FONTW);
        exit=0;
        isActive=true;
        game.dvwipe.reset();
        game.dvwipe.Open();
    }
    
    public void Hide() {
        isActive=false;
    }
    
    public void Render(Graphics g) {
        
        game.dvrender.ClearScreen(g,0,0,0);
        
        // exit is not cleared here. Show resets it, and until then each frame acts on it and draws
        // nothing else.
        if (exit>0) {
            switch (exit) {
                case EXIT_NEXT:
                    game.loader.Start(Game.GS_PLAY);
                    break;
                case EXIT_DELETE:
                    doDelete();
                    break;
            }
            return;
        }
        
        game.dvpopup.drawBackground=true;
        game.dvpopup.drawBorder=true;
        game.dvpopup.center=true;
        
        g.drawImage(game.imgBg,game.reswc-(game.imgBg.getWidth(null)/2),game.reshc-(game.imgBg.getHeight(null)/2),null);
        
        if (mode==MODE_LOAD)
            game.sprOptions.setFrame(Game.SO_LOADGAME);
        else
            game.sprOptions.setFrame(Game.SO_DELETE);
        
        game.sprOptions.setPosition(game.reswc-(game.sprOptions.getWidth()/2),game.y+game.smallfont.getHeight());
        game.sprOptions.paint(g);
        
        if (game.dvpopup.IsActive()) {        
            return;
        }
        
        for (int i=0;i<Game.NUM_SAVED_GAMES;i++) {
            // A filled slot shows as "3. X's Game" for a name X; an empty one shows as just "3.".
            if (game.sinfo[i].name.length()>0)
                game.temp=(i+1)+". "+game.sinfo[i].name+"'s Game";
            else
                game.temp=(i+1)+".";
            game.cfont.drawString(g,game.temp,nameX+2,nameY+i*game.cfont.getHeight()*spacing);
            
            // The selected row is drawn again in cfont2 over the plain text, but only on frames
            // where game.currframe is above 2.
            if (cursor==i) {
                if (game.currframe>2)
                    game.cfont2.drawString(g,game.temp,nameX+2,nameY+i*game.cfont2.getHeight()*spacing);
            }
        }
        
        if (game.isDemo) {
            g.setColor(Color.BLACK);
            // The demo notice is red except when currframe is a multiple of 10, when it stays
            // black.
            if (game.currframe%10!=0)
                g.setColor(Color.RED);
            
            int fx=game.reswc-(game.smallfont.stringWidth(Text.txtNoSaveDemo)/2);
            int fy=game.y+((game.resh/20)*17);
            g.fillRect(fx-2,fy-2,game.smallfont.stringWidth(Text.txtNoSaveDemo)+2,game.smallfont.getHeight()+2);
            game.smallfont.drawString(g,Text.txtNoSaveDemo,fx,fy);
            
        }
        
        game.drawCommand(g,Game.GC_BACK,Game.BT_LEFT);
        game.drawCommand(g,Game.GC_NEXT,Game.BT_RIGHT);
        
        game.dvwipe.paint(g);
        
        // Once the closing wipe has finished, the screen hides and the title screen shows
        // again.
        if (game.dvwipe.isComplete() && game.dvwipe.getWipeType()==dvWipe.WIPE_CLOSE) {
            Hide();
            game.titlescreen.Show();
        }
        
        game.showFPS(g);
    }
    
    private void doNext() {
        // An empty slot can be neither loaded nor deleted; it only flashes a popup.
        if (game.sinfo[cursor].name.length()>0) {
            if (mode==MODE_LOAD) {
                // infoSlot records the chosen slot before the loader starts on the next Render.
                game.infoSlot=cursor;
                game.StopMusic();
                exit=EXIT_NEXT;
            }
            else {
                game.wavSound[Game.WAV_TICK].Replay();
                game.dvpopup.clearText();
                game.temp="Delete?";
                game.dvpopup.addLineText(game.temp);
                game.dvpopup.addLineText(game.sinfo[cursor].name);
                game.dvpopup.setButtons(game.sprCommand,game.sprButtonCursor);
                // The answer comes back through keyReleased or mousePressed, where C_YES queues
                // EXIT_DELETE.
                game.dvpopup.confirm(Game.GC_YES,Game.GC_NO);
            }
        }
        else {
            game.dvpopup.clearText();
            game.temp="No entry";
            game.dvpopup.addLineText("");
            game.dvpopup.addLineText(game.temp);
            game.dvpopup.addLineText("");
            game.dvpopup.flash(20);
            
            game.wavSound[Game.WAV_BUZZ].Replay();
            
        }        
    }
    
    /**
     * Replaces the slot with a fresh SaveInfo and hands over to the keyboard screen for a new
     * name. KeyboardScreen.doNext later sets infoSlot again to the slot it fills.
     */
    private void doDelete() {
        game.sinfo[cursor]=null;
        System.gc();
        game.sinfo[cursor]=new SaveInfo();
        game.infoSlot=cursor;
        game.wavSound[Game.WAV_SLIDE].Replay();
        Hide();
        game.titlescreen.keyboardscreen.Show();
    }
    
    public void keyReleased(KeyEvent e) {
        
        if (game.dvwipe.IsActive() || !isActive) return;
        
        // An open popup gets the key first. C_YES confirms deletion and C_NO only plays a
        // sound.
        if (game.dvpopup.IsActive()) {
            int result=game.dvpopup.keyPressed(e);
            if (result==game.dvpopup.C_YES) {
                exit=EXIT_DELETE;
                return;
            }
            else if (result==game.dvpopup.C_NO) {
                game.wavSound[Game.WAV_CURSOR].Replay();
                return;
            }
            // Keys that do not settle the popup are absorbed here; left and right only add the
            // cursor sound.
            switch (e.getKeyCode()) {
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                    game.wavSound[Game.WAV_CURSOR].Replay();
                    break;
            }
            return;
        }
        
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
                // cursor is a byte, so going below 0 is caught here and wrapped to the last slot.
                cursor--;
                if (cursor<0)
                    cursor=Game.NUM_SAVED_GAMES-1;
                game.wavSound[Game.WAV_CURSOR].Replay();
                break;
                
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                cursor++;
                if (cursor>=Game.NUM_SAVED_GAMES)
                    cursor=0;
                game.wavSound[Game.WAV_CURSOR].Replay();
                break;
            
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:
                doNext();
                break;
                
            case KeyEvent.VK_ESCAPE:
                game.wavSound[Game.WAV_SLIDE].Replay();
                game.dvwipe.Close();
                break;
        }
        
    }
    
    public void mousePressed(MouseEvent e) {
        if (game.dvwipe.IsActive() || !isActive) return;
        
        if (game.dvpopup.IsActive()) {
            // A click while the popup is open never reaches the list or the buttons.
            int result=game.dvpopup.mousePressed(e);
            if (result==game.dvpopup.C_YES) {
                exit=EXIT_DELETE;
            }
            else if (result==game.dvpopup.C_NO) {
                game.wavSound[Game.WAV_CURSOR].Replay();
            }
            return;
        }
        
        // The left button leaves like Escape. The right one acts like Enter, but only when the
        // click does not also hit the middle one.
        if (game.clickCommand(e,Game.BT_LEFT)) {
            game.wavSound[Game.WAV_SLIDE].Replay();
            game.dvwipe.Close();
        }
        else if (!game.clickCommand(e,Game.BT_MIDDLE) && game.clickCommand(e,Game.BT_RIGHT))
            doNext();
        
        // Row hit-testing runs after the button checks in the same press, so a click on a row also
        // moves the cursor. Each row spans the full resw width and one font height.
        for (byte i=0;i<Game.NUM_SAVED_GAMES;i++) {
            if (dvUtil.clickRect(e,game.x,nameY+(i*game.cfont.getHeight()*spacing),game.resw,game.cfont.getHeight())) {
                if (cursor!=i) {
                    cursor=i;
                    game.wavSound[Game.WAV_CURSOR].Replay();
                }
                break;
            }
        }
        
        
    }
    
}
