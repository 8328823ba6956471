/*
 * Runs an on-screen keyboard for typing a name of up to ten characters with a dvCustomFont sprite.
 * The constructor lays out a 10-by-5 grid of cells centred on a point, with the text box above it.
 * Arrow keys or mouse clicks move the cursor over cells, and Enter, Space or a click appends that
 * cell's index to textbox. The indices are turned into text only when read, through the font's
 * getAscii or getEncoded. paint should run every frame, because it advances the counter that makes
 * the cursor blink.
 */
package com.prilatix.dvjava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class dvVirtualKeyboard
{
	private final byte YOFFESET=-5;	//for some reason we have to adjust the y for key selection
	private final byte BORDER_OFFSET=2;	
	/**
	 * Cell index 49 is the last cell, which selectCharacter treats as delete.
	 */
	private final byte MAX_NAME_SIZE=10;
	private byte caretPos;
	private byte numchars;
	private int cursor;
	private short cursorx;
	private short cursory;
	private short textboxX,textboxY;
	private short gridcellW,gridcellH;
	private byte numRows=5;
	private byte numCols=10;
	private short[] gridx=new short[numCols];
	private short[] gridy=new short[numRows];
	/**
	 * Holds grid cell indices, not characters. Only the first numchars entries count.
	 */
	private byte[] textbox=new byte[MAX_NAME_SIZE];
	private byte currfrm;
	private dvCustomFont cf;
	private String temp="";

	public dvVirtualKeyboard(dvCustomFont cfont,int xCenter,int yCenter,int screenWidth,int screenHeight)
	{
		cf=cfont;
	
		gridcellW=(short)(cf.getWidth()+1);
		gridcellH=(short)cf.getHeight();		
		
		// Columns are one font width plus 1 apart. For example, font width 7 and xCenter 160 give
		// columns at 120, 128 and so on up to 192.
		gridx[0]=(short)(xCenter-((gridcellW*numCols)/2));
		for(int i=0;i<numCols-1;i++)
		{
			gridx[i+1]=(short)(gridx[i]+gridcellW);
		}
		int yspacing=2;
		// Places the bottom row half the combined height of the grid, text box and border below
		// yCenter, then moves it up by YOFFESET. The other rows stack upward with 2 pixels between
		// them.
		gridy[numRows-1]=(short)(yCenter+((gridcellH*numRows+yspacing*numRows+gridcellH*2+BORDER_OFFSET*2)/2)+YOFFESET);
		for(int i=numRows-1;i>0;i--)
		{
			gridy[i-1]=(short)(gridy[i]-gridcellH-yspacing);
		}
		
		textboxX=(short)(xCenter-((cf.getWidth()*MAX_NAME_SIZE)/2));
		textboxY=(short)(gridy[0]-(cf.getHeight()+gridcellH+BORDER_OFFSET*2));
		numchars=0;
	
		reset();
	}

	public void reset()
	{
		currfrm=0;
		cursor=0;
		cursorx=0;
		cursory=0;
		// Keeps the caret on the last box slot when the name is full, so it stays inside the drawn
		// box.
		caretPos=numchars;
		if (caretPos>MAX_NAME_SIZE-1) caretPos=MAX_NAME_SIZE-1;
	}
	
	private void update()
	{
		currfrm++;
		// Cycles 0 to 9. paint hides the cursor on 0 and 5, so it blinks twice every ten paints.
		if (currfrm>9) currfrm=0;
	}

	private void updateCursor()
	{
		// For example, cursor 23 becomes column 3, row 2.
		cursorx=(short)(cursor%numCols);
		cursory=(short)(cursor/numCols);
	}	
	
	public String getTextboxValue()
	{
		 // trim drops spaces typed at either end of the name.
		 return keyMapToString(textbox,numchars).trim();
	}	
	public String getEncodedTextboxValue()
	{
		 return keyMapToStringEncoded(textbox,numchars).trim();
	}		

	public void clearTextbox()
	{
		numchars=0;
		caretPos=0;
	}
	
	private void moveCursorUp()
	{
		cursor-=numCols;
		// Moving up from the top row wraps to the bottom row. If that cell is at or beyond the
		// font's last usable frame, it moves up one more row. For example, with 42 frames, cursor
		// 5 goes to 45 and then to 35.
		if (cursor<0) cursor+=numCols*numRows;
		if (cursor>=cf.getSprite().getFrameSequenceLength()-1) cursor-=numCols;	//to account for our scroll
		updateCursor();
	}
	
	private void moveCursorDown()
	{
		cursor+=numCols;
		if (cursor>=numCols*numRows)
		{
			cursor-=numCols*numRows;
		}
		if (cursor<0) cursor+=numCols;
		updateCursor();
	}

	private void moveCursorLeft()
	{
		// Moving left from column 0 wraps to the last column of the same row. Past the usable
		// frames, it clamps to the last one.
		if (cursor%numCols==0) cursor+=numCols-1;
		else cursor--;
		
		if (cursor<0) cursor=(byte)(cf.getSprite().getFrameSequenceLength()-2);

		if (cursor>=cf.getSprite().getFrameSequenceLength()-1) cursor=(byte)(cf.getSprite().getFrameSequenceLength()-2);	//to account for our scroll

		updateCursor();		
	}

	private void moveCursorRight()
	{
		// Moving right wraps within the row. A cell past the usable frames jumps back to column 0
		// of that row.
		if ((cursor%numCols)==numCols-1) cursor-=numCols-1;
		else cursor++;
		
		if (cursor>=cf.getSprite().getFrameSequenceLength()-1) cursor-=(cursor%numCols);	//to account for our scroll
		
		updateCursor();		
	}	

	private void backSpace()
	{
		// numchars is a byte, so 0 becomes -1 here before the clamp restores 0.
		numchars--;
		if (numchars<0)
		{
			numchars=0;
		}
		caretPos=numchars;
	}

	private void selectCharacter()
	{
		if (cursor==49)
		{
			numchars--;
			if (numchars<0) numchars=0;
			caretPos=numchars;
		}
		else
		{
			// When the box is full, it steps back one so the new cell overwrites the last
			// character: 10 becomes 9, slot 9 is written, and the count returns to 10.
			if (numchars==MAX_NAME_SIZE) numchars--;
			
			textbox[numchars]=(byte)cursor;
			numchars++;
			if (numchars>=MAX_NAME_SIZE) numchars=MAX_NAME_SIZE;
			caretPos=numchars;
			if (caretPos>MAX_NAME_SIZE-1) caretPos=MAX_NAME_SIZE-1;
		}
	}

	public void keyReleased(KeyEvent e)
	{
		// Reacts on release, so holding a key moves the cursor once.
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_UP:
			moveCursorUp();
			break;
			case KeyEvent.VK_DOWN:
			moveCursorDown();
			break;
			case KeyEvent.VK_LEFT:
			moveCursorLeft();
			break;
			case KeyEvent.VK_RIGHT:
			moveCursorRight();
			break;
			case KeyEvent.VK_BACK_SPACE:
			backSpace();
			break;
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
			selectCharacter();
			break;
		}
	}
	
	public boolean mousePressed(MouseEvent e)
	{
		for(int row=0;row<numRows;row++)
		{
			for(int col=0;col<numCols;col++)
			{
				// The hit area starts at the cell's top-left and is 2*BORDER_OFFSET smaller than
				// the cell in each direction. The first hit selects that cell and returns true.
				if(dvUtil.clickRect(e,gridx[col],gridy[row],gridcellW-BORDER_OFFSET*2,gridcellH-BORDER_OFFSET*2))
				{
					cursor=row*numCols+col;
					updateCursor();
					selectCharacter();
					row=numRows;			//break out of loop
					col=numCols;			//break out of loop
					return true;
				}
			}
		}
		return false;
	}

	public void paint(Graphics g)
	{
		update();
		cf.getSprite().setFrame(0);
		for(int row=0;row<numRows;row++)
		{
			for(int col=0;col<numCols;col++)
			{
				cf.getSprite().setPosition(gridx[col],gridy[row]);
				
				// Draws font frames in cell order from frame 0. When nextFrame wraps back to frame
				// 0, every frame has been shown and both loops end.
				cf.getSprite().paint(g);

				cf.getSprite().nextFrame();

				
				if (cf.getSprite().getFrame()==0)
				{
					row=numRows;			//break out of loop
					col=numCols;			//break out of loop
				}
			}
		}
	
		cf.drawString(g,getTextboxValue(),textboxX,textboxY);
	
		g.setColor(Color.WHITE);
		g.drawRect(textboxX-BORDER_OFFSET,textboxY-BORDER_OFFSET,cf.getWidth()*MAX_NAME_SIZE+BORDER_OFFSET*2,cf.getHeight()+BORDER_OFFSET*2);

		if (currfrm!=0 && currfrm!=5)
		{
			g.setColor(Color.RED);
			g.drawRect(gridx[cursorx]-1,gridy[cursory]-1,gridcellW,gridcellH);
			// Draws the caret as an underline below the slot at caretPos.
			g.drawRect(textboxX+caretPos*cf.getWidth(),textboxY+cf.getHeight(),cf.getWidth(),1);
		}
	}
	
	private String keyMapToString(byte[] values,int size)
	{
		temp="";
		for(int i=0;i<size;i++)
		{
			temp+=cf.getAscii(values[i]);
		}
		return temp;
	}	
	private String keyMapToStringEncoded(byte[] values,int size)
	{
		temp="";
		for(int i=0;i<size;i++)
		{
			temp+=cf.getEncoded(values[i]);
		}
		return temp;
	}		

	private byte[] stringToKeyMap(String string,int maxsize)
	{
		if (string==null) string="";
		// Always allocates MAX_NAME_SIZE slots, leaving 0 in slots past the text.
		byte[] ret=new byte[MAX_NAME_SIZE];
		for(int i=0;i<string.length() && i<maxsize && i<ret.length;i++)
		{
			ret[i]=cf.getValue(string.charAt(i));
		}
		return ret;
	}

	public void setTextboxValue(String text)
	{
		if (text==null) return;
		
		int len=text.length();
		// Longer text is cut to MAX_NAME_SIZE characters. Null leaves the box unchanged.
		if (len>MAX_NAME_SIZE) len=MAX_NAME_SIZE;
		
		textbox=stringToKeyMap(text,len);
		numchars=(byte)len;
		caretPos=numchars;
		if (caretPos>MAX_NAME_SIZE-1) caretPos=MAX_NAME_SIZE-1;
	}
}
