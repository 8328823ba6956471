/*
 * Shows a loading image and progress bar while it builds the objects for the next screen, one step
 * per frame. Start records the target state and switches the game to GS_LOADER. Each Render then
 * pauses, calls the target's builder with the current percentage and adds 10. Work is tied to
 * fixed steps, so the bar moves in even tenths however long each step takes.
 */
import com.prilatix.dvjava.dvImage;
import com.prilatix.dvjava.dvScreen;
import com.prilatix.dvjava.dvUtil;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Progress screen shown as GS_LOADER while the target screen is built in 10 percent steps.
 */
public class Loader extends dvScreen {
    private Game game;
    
    private byte gamestate;
    
    /**
     * A byte: its highest value, 110 before clamping, stays under the byte limit of 127.
     */
    private byte percentage;
    /**
     * -1 until the first frame of a load; that frame only sets the bar to 0 and runs no build
     * step.
     */
    private int pct;
    
    private Image imgLoading;
    
    public boolean isAlive;
    
    public short width; 
    public short height;
    
    public Image[] imgLoadBar;
    
    public Loader(Game g) {
        game=g;
        
        //image loading
        imgLoadBar=new Image[2];
        try {            
            imgLoadBar[0]=dvImage.createImage("/loadbar0.png",game.FROMFILE);
            imgLoadBar[1]=dvImage.createImage("/loadbar1.png",game.FROMFILE);
            
            imgLoading=dvImage.createImage("/loading.png",game.FROMFILE);
            
        } catch(Exception e) {
        }
        gamestate=0;
        
        // Three quarters of resw: 640 gives 160*3 = 480.
        width=(short)((game.resw/4)*3);
        height=40;
        
        reset();
    }
    
    public void Load() {
        
    }
    
    public void Free() {
        if (imgLoadBar!=null) {
            if (imgLoadBar[0]!=null)
                imgLoadBar[0]=null;
            if (imgLoadBar[1]!=null)
                imgLoadBar[1]=null;
            imgLoadBar=null;
        }
        if (imgLoading!=null)
            imgLoading=null;
    }
    
    private void reset() {
        pct=-1;
        isAlive=false;
        percentage=-1;
    }
    
    /**
     * gameState is the state entered after loading. GS_TITLE, GS_PLAY and GS_DEMO run build
     * steps; any other value only fills the bar.
     */
    public void Start(byte gameState) {
        reset();
        gamestate=gameState;
        isAlive=true;
        game.StopMusic();
        game.setGameState(Game.GS_LOADER);
    }
    
    private void LoadPlay(byte percent) {
        switch (percentage) {
            case 90:
                game.playscreen=new PlayScreen(game);
                break;
        }
    }
    
    private void LoadTitle(byte percent) {
        switch (percentage) {
            case 20:
                game.titlescreen=new TitleScreen(game);
                break;
            // Step 100 runs on the last frame, just before setGameState, so music starts on the
            // same frame the state changes to GS_TITLE.
            case 100:
                game.LoadMusic(Game.MUSIC_CASINO);
                game.PlayMusic();
                break;
        }
    }
    
    private void LoadDemo(byte percent) {
        switch (percentage) {
            case 50:
                game.demoscreen=new DemoScreen(game);
                break;
            case 100:
                game.LoadMusic(Game.MUSIC_CASINO);
                game.PlayMusic();
                break;
        }
    }
    
    public void Render(Graphics g) {
        
        if (!isAlive)
            return;
        
        game.dvrender.ClearScreen(g,0,0,0);
        g.drawImage(imgLoading,game.wcenter-(imgLoading.getWidth(null)/2),game.hcenter-(imgLoading.getHeight(null)/2),null);
        game.util.pause(100);
        //we have to engineer the percentage loaded
        
        if (pct<0) {
            pct=0;
            percentage=0;
            // The null check lets this run before game.dvpopup is created.
            if (game.dvpopup!=null) {
                game.dvpopup.drawBackground=true;
                game.dvpopup.drawBorder=true;
            }
        }
        else {                
            
            switch (gamestate) {
                case Game.GS_TITLE:
                    LoadTitle(percentage);
                    break;
                case Game.GS_PLAY:
                    LoadPlay(percentage);
                    break;
                case Game.GS_DEMO:
                    LoadDemo(percentage);
                    break;
            }
            // Build steps run at 0, 10 and so on up to 100, eleven in all. Adding 10 after the
            // step at 100 gives 110, which ends the load on that same frame without drawing the
            // bar.
            percentage+=10;
            if (percentage>100) {
                percentage=100;
                isAlive=false;
                game.setGameState(gamestate);
                return;
            }
            
            // Pixel width scaled from width: 480 at 30 percent gives 144. The bar itself is drawn
            // from percentage out of 100.
            pct=((width*percentage)/100);
        }
        
        dvUtil.drawProgress(g,imgLoadBar[0],imgLoadBar[1],game.reswc-(imgLoadBar[0].getWidth(null)/2),game.reshc-(imgLoadBar[0].getHeight(null)/2),100,percentage);
        
    }
}
