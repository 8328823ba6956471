/*
 * Lets the player type a name for a new saved game on an on-screen keyboard, then claims a save
 * slot and starts play. Show clears the keyboard and opens the shared wipe. Key and mouse handlers
 * only record a pending exit or close the wipe, and Render acts on that exit on a later frame
 * through doNext. doNext rejects blank or already-used names with a flashing popup and resets exit
 * so input works again. Otherwise it fills the first empty slot in game.sinfo, saves settings and
 * starts the loader toward GS_PLAY.
 */
import com.prilatix.dvjava.dvScreen;
import com.prilatix.dvjava.dvVirtualKeyboard;
import com.prilatix.dvjava.dvWipe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class KeyboardScreen extends dvScreen {
    private Game game;
    
    /**
     * Created once by Load and reused; Show resets it rather than building a new one.
     */
    private dvVirtualKeyboard kb;
    
    public boolean isActive;
    
    /**
     * Pending action, 0 when none; set by input and consumed by Render.
     */
    private byte exit;
    private final static byte EXIT_NEXT=1;
    
    public KeyboardScreen(Game g) {
        game=g;
        kb=null;
        isActive=false;
        Load();
        exit=0;
    }
    
    public void Load() {
        if (kb==null)
            kb=new dvVirtualKeyboard(game.cfont2,game.reswc,game.reshc,game.resw,game.resh);
    }
    
    public void Free() {
        kb=null;
    }
    
    public void Show() {
        game.dvpopup.setMinWidth(game.resw-game.FONTW);
        kb.reset();
        kb.clearTextbox();
        exit=0;
        isActive=true;
        game.dvwipe.reset();
        game.dvwipe.Open();
    }
    
    public void Hide() {
        isActive=false;
        game.titlescreen.Show();
    }
    
    public void Render(Graphics g) {
        
        // Enter and the right button only set exit. The name check runs here once no wipe is
        // playing, and nothing is drawn on that frame.
        if (!game.dvwipe.IsActive() && exit>0) {
            switch (exit) {
                case EXIT_NEXT:
                    doNext();
                    break;
            }
            return;
        }
        
        // Popup styling is set every frame because Loader and ManageGamesScreen also set these
        // fields on the shared dvpopup.
        game.dvpopup.drawBackground=true;
        game.dvpopup.drawBorder=true;        
        game.dvpopup.center=true;
        
        g.drawImage(game.imgBg,game.reswc-(game.imgBg.getWidth(null)/2),game.reshc-(game.imgBg.getHeight(null)/2),null);
        
        game.sprOptions.setFrame(Game.SO_ENTERNAME);
        game.sprOptions.setPosition(game.reswc-(game.sprOptions.getWidth()/2),game.y+game.smallfont.getHeight());
        game.sprOptions.paint(g);
        
        // While a popup is up, only the background and heading are drawn here; the keyboard and
        // command buttons are skipped.
        if (game.dvpopup.IsActive()) {        
            return;
        }
        
        kb.paint(g);
        
        // Command buttons sit COMMANDH above the bottom of the play area. cmdY lives on game, so
        // it is set before each draw.
        game.cmdY=(short)(game.y+game.resh-game.COMMANDH);
        game.drawCommand(g,Game.GC_BACK,Game.BT_LEFT);
        game.drawCommand(g,Game.GC_NEXT,Game.BT_RIGHT);
        
        g.setColor(Color.BLACK);
        int fx=game.reswc-(game.smallfont.stringWidth(game.strUseKeyboard)/2);
        // Integer division comes first: with resh 480 the hint starts 24*17 = 408 below game.y.
        int fy=game.y+((game.resh/20)*17);
        g.fillRect(fx-2,fy-2,game.smallfont.stringWidth(game.strUseKeyboard)+2,game.smallfont.getHeight()+2);
        game.smallfont.drawString(g,game.strUseKeyboard,fx,fy);
        
        if (game.isDemo) {
            // The colour stays black only when currframe is a multiple of 10, so the demo notice
            // box is black on frame 20 and red on frames 21 to 29.
            if (game.currframe%10!=0)
                g.setColor(Color.RED);
            fx=game.reswc-(game.smallfont.stringWidth(Text.txtNoSaveDemo)/2);
            // The demo notice goes one font height plus one pixel above the hint.
            fy-=game.smallfont.getHeight()+1;
            g.fillRect(fx-2,fy-2,game.smallfont.stringWidth(Text.txtNoSaveDemo)+2,game.smallfont.getHeight()+2);
            game.smallfont.drawString(g,Text.txtNoSaveDemo,fx,fy);
        }
        
        game.dvwipe.paint(g);
        
        // Once the closing wipe has finished, Hide returns to the title screen.
        if (game.dvwipe.isComplete() && game.dvwipe.getWipeType()==dvWipe.WIPE_CLOSE) {
            Hide();
        }

        game.showFPS(g);
        
    }
    
    public void keyReleased(KeyEvent e) {
        
        // Input is ignored during a wipe, under a popup, while hidden, or once an exit is pending.
        if (game.dvwipe.IsActive() || game.dvpopup.IsActive() || !isActive || exit>0) return;
        
        // Enter is kept from the keyboard widget. Every other key, Escape included, reaches kb
        // before the sound and wipe handling below.
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
            exit=EXIT_NEXT;
        else
            kb.keyReleased(e);
        
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                game.wavSound[Game.WAV_CURSOR].Replay();
                break;            
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_SPACE:
                game.wavSound[Game.WAV_TICK].Play();
                break;
            case KeyEvent.VK_ESCAPE:
                game.wavSound[Game.WAV_SLIDE].Replay();
                game.dvwipe.Close();
                break;
        }
        
    }
    
    public void mousePressed(MouseEvent e) {
        if (game.dvwipe.IsActive() || game.dvpopup.IsActive() || !isActive) return;
        
        // The left button behaves like Escape and the right one like Enter.
        if (game.clickCommand(e,Game.BT_LEFT)) {
            game.wavSound[Game.WAV_SLIDE].Replay();
            game.dvwipe.Close();
            return;
        }
            
        if (game.clickCommand(e,Game.BT_RIGHT)) {
            exit=EXIT_NEXT;
            return;
        }
        
        // Clicks that miss both buttons go to the keyboard, and a tick plays only when it reports
        // a hit.
        if (kb.mousePressed(e))
            game.wavSound[Game.WAV_TICK].Play();
        
    }
    
    void doNext() {
        // Names are trimmed before the check, so a name made only of spaces counts as blank.
        if (kb.getTextboxValue().trim().length()>0) {
            //check for duplicates
            boolean error=false;
            String tempName=kb.getTextboxValue().trim();
            for (int i=0;i<Game.NUM_SAVED_GAMES;i++) {
                // Exact, case-sensitive match on the trimmed name.
                if (game.sinfo[i].name.equals(tempName)) {
                    error=true;
                    game.dvpopup.clearText();
                    game.dvpopup.addLineText("");
                    game.temp="Name Already";
                    game.dvpopup.addLineText(game.temp);
                    game.temp="exist";
                    game.dvpopup.addLineText(game.temp);
                    game.dvpopup.addLineText("");
                    game.wavSound[Game.WAV_BUZZ].Replay();
                    game.dvpopup.flash(20);
                    // Clearing exit lets Render draw again and lets input resume after the popup.
                    exit=0;
                    break;
                }
            }
            if (!error) {
                boolean found=false;
                for (byte i=0;i<Game.NUM_SAVED_GAMES;i++) {
                    
                    // The first slot whose name is blank after trimming is taken. Settings are
                    // saved before the loader starts play (GS_PLAY).
                    if (game.sinfo[i].name.trim().length()==0) {
                        game.infoSlot=i;
                        game.sinfo[i].name=tempName;
                        game.SaveSettings();
                        found=true;
                        break;
                    }
                }
                if (found) {
                    game.loader.Start(Game.GS_PLAY);
                }
                else {
                    game.dvpopup.clearText();
                    game.dvpopup.addLineText("");
                    game.temp="Game Full";
                    game.dvpopup.addLineText(game.temp,false);                        
                    game.dvpopup.addLineText("");
                    game.wavSound[Game.WAV_BUZZ].Replay();
                    game.dvpopup.flash(20);
                    exit=0;
                }
            }
        }
        else {
            game.dvpopup.clearText();
            game.dvpopup.addLineText("");
            game.dvpopup.addLineText(Text.txtBLANK_NAME);
            game.dvpopup.addLineText("");
            game.dvpopup.flash(20);
            kb.clearTextbox();
            game.wavSound[Game.WAV_BUZZ].Replay();
            exit=0;
        }
    }
    
}
