import com.prilatix.dvjava.dvImage;
import com.prilatix.dvjava.dvScreen;

import java.awt.Graphics;
import java.awt.Image;

public class Intro extends dvScreen {
    private Game game;
    
    private Image imgLogo;
    
    private int counter;
    
    final private byte IS_SHOWLOGO=0;
    
    private byte introState;
    
    public Intro(Game g) {
        game=g;
        counter=0;
        introState=IS_SHOWLOGO;
        Load();
    }
    
    public void Load() {
        try {
            
            imgLogo=dvImage.createImage("/logo.png",game.FROMFILE);
        } catch (Exception e) {}
    }
    
    public void Free() {
        imgLogo=null;
    }
    
    /**
     * counter counts rendered frames. Loading waits for frame 2 so the logo has already been drawn
     * once. The logo then stays about three seconds, e.g. past 90 frames at 30 frames per second.
     */
    public void Render(Graphics g) {
        counter++;
        game.dvrender.ClearScreen(g,255,255,255);
        switch (introState) {
            case IS_SHOWLOGO:
                g.drawImage(imgLogo,game.wcenter-(imgLogo.getWidth(null)/2),game.hcenter-(imgLogo.getHeight(null)/2),null);
                if (counter==2) {
                    //use counter to add a delay, but we need to load the resources
                    //as quickly as possible. it doesn't really matter when these below
                    //are called.
                    game.LoadObjects();
                    game.LoadWaves();
                }
                else if (counter>(game.dvrender.getMaxFramesPerSecond()*3)) {
                    counter=0;
                    // Once the state leaves IS_SHOWLOGO, later frames only clear the screen, and
                    // the loader targets GS_TITLE.
                    introState++;
                    game.loader.Start(Game.GS_TITLE);
                }
                break;
        }
        
    }
    
}
