/*
 * Shows three centred images in turn, holding each for at least HOLDTIME frames before a next or
 * exit command appears and input is accepted. Render draws the current image and counts frames,
 * while the key and mouse handlers call doNext. doNext moves to the next image or sets exit, and
 * the following Render then stops the music and closes the game.
 */
import com.prilatix.dvjava.dvImage;
import com.prilatix.dvjava.dvScreen;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class DemoScreen extends dvScreen {

 	private Game game;
	private boolean exit = false;
	
	private short currImage;
	private Image [] image;
	private final static byte NUM_IMAGES = 3;		//Number of images to load
	private int counter;				//Frame counter
	private static final short HOLDTIME = 50;		//Number of frames to wait before allowing exit
		
	public DemoScreen(Game g)
	{
		game = g;
	
		// Places the command bar at the bottom of the game area.
		game.cmdY = (short)( game.y + game.resh - game.COMMANDH );
		
		exit = false;
		counter = 0;
		currImage = 0;
		
		Load();
	}
	
	public void Load()
	{
		try{
			image = new Image[NUM_IMAGES];
			for ( int i=0; i < NUM_IMAGES; i++ )
				image[i]= dvImage.createImage("/demo"+i+".png", Game.FROMFILE );
		}
		catch (Exception e){}
	}
	
	public void Free()
	{
		if(image != null){
			for ( int i=0; i < NUM_IMAGES; i++ )
				image[i] = null;
			image = null;
		}
	}


	public void Render(Graphics g)
	{
		game.dvrender.ClearScreen(g, 0, 0, 0);
		
		if(exit){
			game.StopMusic();
   			game.close();
   			return;
		}
		
		// The sound plays once, on the very first frame of the first image.
		if(counter == 0 && currImage == 0) game.wavSound[Game.WAV_YEAH].Play();		//Start music
		
		g.drawImage( image[currImage], 
						game.wcenter-image[currImage].getWidth(null)/2, 
						game.hcenter-image[currImage].getHeight(null)/2, 
						null);
		
		//Draw command 
		if(counter >= HOLDTIME && !game.dvpopup.IsActive()){
			// The last image offers exit instead of next.
			if(currImage == NUM_IMAGES-1) game.drawCommand( g, Game.GC_EXIT, Game.BT_RIGHT);
			else game.drawCommand( g, Game.GC_NEXT, Game.BT_RIGHT);
		}
		
		counter++;
		// Clamping keeps the counter at HOLDTIME, so the command stays shown and doNext stays
		// enabled.
		if(counter >= HOLDTIME) counter = HOLDTIME;
	}
	

//------------
// Controls
//------------

	public void keyReleased(KeyEvent e)
	{
		// Input is ignored during a wipe or once exit is set.
		if(game.dvwipe.IsActive() || exit) return;

		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
				doNext();
			break;
		}
	}

	public void keyPressed(KeyEvent e) 
	{
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_ENTER:
			break;
		}
	}

	public void mousePressed(MouseEvent e)
	{
		if(game.dvwipe.IsActive() || exit) return;	
		
		// Only a click on the right button advances; a hit on the left or middle one stops the
		// checks.
		if ( game.clickCommand( e, Game.BT_LEFT ) == false)
		if ( game.clickCommand( e, Game.BT_MIDDLE ) == false)
		if ( game.clickCommand( e, Game.BT_RIGHT ) == true)
			doNext();
	}
	
	public void doNext()
	{
		if(counter < HOLDTIME)
			return;
		
		// Restarting the counter holds each new image for HOLDTIME frames; after image 2,
		// currImage becomes 3 and exit is set.
		counter = 0;
		currImage++;
		if(currImage < NUM_IMAGES)
			game.wavSound[Game.WAV_APPLAUSE_BIG].Play();
		else
			exit = true;
	}
}
