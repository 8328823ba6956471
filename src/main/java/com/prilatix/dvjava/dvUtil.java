/*
 * Gathers helpers for the game code. It reads a stream of length-prefixed images from a file or
 * classpath resource, replaces, trims and comma-formats strings, and reads clock fields. It also
 * makes random numbers, draws progress bars and text boxes, tests segment intersection and mouse
 * hits, and builds a platform-dependent save path. The clock getters all read one Calendar,
 * captured at construction and replaced only by refreshCalender. The static random generator is
 * assigned only in the constructor, so RandNum needs at least one dvUtil to have been built, and
 * each new instance replaces the shared generator.
 */
package com.prilatix.dvjava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class dvUtil
{
	public Integer INT=new Integer(0);
	
	/**
	 * Fixed snapshot of the time. The getters below agree with one another but go stale until
	 * refreshCalender takes a new one.
	 */
	private Calendar CAL;
	/**
	 * Shared by every instance but created in the constructor, so it is null until the first
	 * dvUtil exists.
	 */
	private static Random rand;

	public static final byte JUSTIFY_LEFT=0;
	public static final byte JUSTIFY_CENTER=1;
	public static final byte JUSTIFY_RIGHT=2;
	public static final byte VALIGN_TOP=0;
	public static final byte VALIGN_CENTER=1;
	public static final byte VALIGN_BOTTOM=2;
	
	public static final byte PLATFORM_UNKNOWN=0;
	public static final byte PLATFORM_WINDOWS=1;
	public static final byte PLATFORM_MAC=2;	

	public dvUtil()
	{
		INT=new Integer(0);
		
		CAL=Calendar.getInstance();
		rand=new Random();
	}

	public void pause(long milliseconds)
	{
		// An interrupt or other exception ends the sleep and is swallowed, so the call can return
		// before the full delay.
		try{Thread.sleep(milliseconds);} catch(Exception e){}
	}

	/**
	 * The stream holds records of a 4-byte big-endian length followed by that many bytes of image
	 * data, read until end of stream. It returns null if the stream is missing, a record is cut
	 * short or any other exception occurs.
	 */
	public Image[] readBinary(String binfile,boolean reverseOrder,boolean fromFile)
	{
		Vector v=new Vector();
	   	DataInputStream is=null;
	   try
	   {
	   	if (fromFile) is=new DataInputStream(new BufferedInputStream(new FileInputStream(binfile)));
	   	else is=new DataInputStream(new BufferedInputStream(getClass().getResourceAsStream(binfile)));
	   	if (is==null)
	   	{
	   		System.out.println("readBinary::is=null:"+binfile);
	   		return null;
	   	}


	   	int len=0;
	   	byte[] buffer;
	   	
	   while(true)
	   {
	   	// A single read() fetches the first length byte, so a clean end of stream (-1) ends the
	   	// loop. A stream ending inside the other three length bytes or the image data makes
	   	// readUnsignedByte or readFully throw, and the method then returns null.
	   	int data=is.read();
	   	if (data<0) break;
	   
	   	// The four bytes form a big-endian int, e.g. 00 00 01 2C gives a length of 300.
	   	len= (data & 0xFF) << 24;
	   	len |= is.readUnsignedByte() << 16;
	  		len |= is.readUnsignedByte() << 8;
	  		len |= is.readUnsignedByte();
		   buffer = new byte[len];
		   is.readFully(buffer);
		   v.addElement(dvImage.createImage(buffer));
	   }
	   is.close();
	   is=null;
		
		System.gc();
	   }
	   catch(Exception e)
	   {
	   	try{ is.close(); } catch(Exception ee) { }
	   	System.gc();
	   	return null;
	   }

	  Image[] img=new Image[v.size()];
	  int i;
	  Enumeration e=v.elements();

	  // Example: records A, B and C give {A, B, C}, or {C, B, A} when reverseOrder is set, because
	  // the array is then filled from the last slot backwards.
	  if (reverseOrder)
	  {
	  i=v.size()-1;
	  while(e.hasMoreElements())
	  {
	  	img[i]=(Image)e.nextElement();
	  	i--;
	  }
	  }
	  else
	  {
		  i=0;
		  while(e.hasMoreElements())
		  {
		  	img[i]=(Image)e.nextElement();
		  	i++;
		  }
	  	
	  }	  
	  
	 return img;
	}

	/**
	 * Replaces occurrences left to right, resuming after each match, so matches never overlap. For
	 * example, replace("aaa","aa","b") gives "ba".
	 */
	public static String replace(String str, String pattern, String replace)
	{
	    int s = 0;
	    int e = 0;
	    StringBuffer result = new StringBuffer();
	
	    while ((e = str.indexOf(pattern, s)) >= 0) {
	        result.append(str.substring(s, e));
	        result.append(replace);
	        s = e + pattern.length();
	    }
	    result.append(str.substring(s));
	    return result.toString();
	}	
	
	/**
	 * Strips trailing copies of c but stops once the length reaches places. For example,
	 * ("1.500",'0',2) gives "1.5", while places 4 gives "1.50". Null yields "", and a string no
	 * longer than places is returned unchanged.
	 */
	public static String RemoveTrailingCharacters(String str,char c,int places)
	{
		if (str==null) return "";
		if (str.length()<=places) return str;
		
		int len=str.length();
		for(int i=str.length()-1;i>=0;i--)
		{
			if (str.charAt(i)==c)
			{
				len--;
				if (len<=places) break;
			}
			else break;
		}
		
		if (len<=0) return "";
		
		return str.substring(0,len);
	}

	public int getYear()
	{
		return CAL.get(Calendar.YEAR);
	}

	public int getMonth()
	{
		// Calendar months are zero-based, so January returns 1.
		return CAL.get(Calendar.MONTH)+1;
	}

	public int getDay()
	{
		return CAL.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour()
	{
		// Calendar.HOUR is the 12-hour field, so this returns 0 to 11.
		return CAL.get(Calendar.HOUR);
	}

	public int getMinute()
	{
		return CAL.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return CAL.get(Calendar.SECOND);
	}

	public void refreshCalender()
	{
		CAL=null;
		CAL=Calendar.getInstance();
	}

	public static int RandNum(int min,int max)
	{
		 // The remainder of a signed random int lies between -(max-min) and max-min. Math.abs
		 // folds it to 0..max-min, and adding min shifts it into range, e.g. RandNum(1,6) yields 1
		 // to 6.
		 return (Math.abs(rand.nextInt()%(max-min+1)))+min;
	}

	public static void drawProgress(Graphics g,int x,int y,int w,int h,int percentage,int max,Color background,Color bar,Color border)
	{
		// Multiplies before dividing so integer math keeps the scale. For example, w 100,
		// percentage 30 and max 60 give a 50-pixel bar.
		int pct=(w*percentage)/max;
		g.setColor(background);
		g.fillRect(x,y,w,h);
		g.setColor(bar);
		g.fillRect(x,y,pct,h);
		g.setColor(border);
		g.drawRect(x,y,w,h);
	}

	public static void drawProgress(Graphics g,Image imgBackground,Image imgBar,int x,int y,int max,int percentage)
	{
		g.drawImage(imgBackground,x,y,null);
		int w=imgBackground.getWidth(null);
		int h=imgBackground.getHeight(null);
		// The background is already drawn, so an empty or invalid max still shows an empty bar.
		if (max<1) return;
		int pct=(w*percentage)/max;
		if (pct<1)return;
		// Copies only the leftmost pct columns of imgBar. For example, a 200-pixel background with
		// max 10 and percentage 3 shows 60 pixels.
		g.drawImage(imgBar,x,y,x+pct,y+h,0,0,pct,h,null);
	}

	/**
	 * Puts a comma before every three-digit group from the right, skipping a leading minus sign.
	 * For 1234567, place starts at 7%3=1, so commas go before indexes 1 and 4, giving "1,234,567".
	 * For -1234, place is (4%3)+1=2, giving "-1,234".
	 */
	public static String printCommas(long val)
	{
		String strVal=""+val;
		String str="";
		int place=0;
		if (strVal.charAt(0)=='-')
		{
			place=(strVal.length()-1)%3;
		}
		else place=strVal.length()%3;
		// A digit count divisible by 3 means the first group is a full three digits.
		if (place==0) place=3;
		if (strVal.charAt(0)=='-')
		{
			place++;
		}
		for(int i=0;i<strVal.length();i++)
		{
			if (place==i && i>0 && i+1<strVal.length())
			{
				str=str+",";
				place+=3;
			}
			str=str+strVal.charAt(i);
		}
		return str;
	}

	public static void drawTextbox(Graphics g, String text, dvCustomFont cf,byte justify,byte valign,int x,int y,Color bgc,Color bdc,int borderSize )
	{
		int textlength=cf.stringWidth(text);
		// The box is one font cell wider than the text on each side, and borderSize taller above
		// and below.
		int boxlen=textlength+cf.getWidth()*2;
		int boxX=0,boxY=0;
	
		int borderH=borderSize*2;
		
		int boxHeight=borderH+cf.getHeight();
		
		// valign makes y the box's top, middle or bottom edge. Any other value leaves boxY at 0.
		switch(valign)
		{
			case VALIGN_TOP:
			boxY=y;
			break;
			case VALIGN_CENTER:
			boxY=y-boxHeight/2;
			break;
			case VALIGN_BOTTOM:		
			boxY=y-boxHeight;
			break;
		}
		
		boxY--;
		
		// For example, text 40 wide with 8-wide cells gives boxlen 56, so JUSTIFY_CENTER at x=100
		// puts the box at 72.
		switch(justify)
		{
			case JUSTIFY_LEFT:
			boxX=x;
			break;
			case JUSTIFY_CENTER:
			boxX=x-boxlen/2;
			break;
			case JUSTIFY_RIGHT:
			boxX=x-boxlen-1;
			break;
		}
		
		if (bgc!=null)
		{
			g.setColor(bgc);
			g.fillRect(boxX,boxY,boxlen,boxHeight);
		}
		if (bdc!=null)
		{
			g.setColor(bdc);
			g.drawRect(boxX,boxY,boxlen,boxHeight);
		}
		
		// Centres the text inside the box both ways.
		cf.drawString(g,text,boxX+boxlen/2-textlength/2,boxY+boxHeight/2-cf.getHeight()/2+1);
	}

	/**
	 * pos counts tenths of the way from start to end, with integer truncation. For example, (0,0)
	 * to (20,7) at pos 5 gives (10,3).
	 */
	public dvPoint ParametricLine2D(dvPoint start,dvPoint end,int pos)
	{
		dvPoint New=new dvPoint();
		New.x=start.x+pos*(end.x-start.x)/10;
		New.y=start.y+pos*(end.y-start.y)/10;
		return New;
	}
	
	/**
	 * True when neither segment has both endpoints strictly on one side of the other's line, so
	 * touching or collinear overlapping segments count as intersecting.
	 */
	public static boolean linesIntersect(int X1,int Y1,int X2,int Y2,int X3,int Y3,int X4,int Y4)
	{
	if (relativeCCW(X1,Y1,X2,Y2,X3,Y3) *relativeCCW(X1,Y1,X2,Y2,X4,Y4)<=0 && relativeCCW(X3,Y3,X4,Y4,X1,Y1) *relativeCCW(X3,Y3,X4,Y4,X2,Y2)<=0) return true;
	return false;
	}
	
	/**
	 * Returns the sign of the cross product, giving the side of the line through the segment that
	 * P lies on. For a collinear P it returns -1 before the start, 1 beyond the end, and 0 on the
	 * segment.
	 */
	private static int relativeCCW(int X1,int Y1,int X2,int Y2,int PX,int PY)
	{
	X2-=X1;
	Y2-=Y1;
	PX-=X1;
	PY-=Y1;
	int ccw = PX*Y2-PY*X2;
	
	if (ccw==0){
	ccw = PX * X2 + PY * Y2;
	if (ccw > 0) {
	PX -= X2;PY -= Y2;ccw = PX * X2 + PY * Y2;
	if (ccw < 0) ccw = 0;
	}
	}
	return (ccw < 0) ? -1 : ((ccw > 0) ? 1 : 0);
	}	
	
	
	public static boolean clickRect(MouseEvent e,int ix,int iy,int iw,int ih)
	{
		int x=e.getX();
		int y=e.getY();
		// The edges are inclusive, so ix=10 and iw=5 hit x from 10 to 15.
		if (x>=ix && x<=ix+iw && y>=iy && y<=iy+ih) return true;
		return false;
	}

	public static boolean clickRect(MouseEvent e,dvSprite spr)
	{
		return dvUtil.clickRect(e,spr.getX(),spr.getY(),spr.getWidth(),spr.getHeight());
	}

	public static boolean clickRect(MouseEvent e,Image img,int x,int y)
	{
		return dvUtil.clickRect(e,x,y,img.getWidth(null),img.getHeight(null));
	}	

	public static byte getPlatform()
	{
		byte p=PLATFORM_UNKNOWN;
		// Matches case-insensitively on os.name and checks Windows before Mac.
		String name=System.getProperty("os.name");
		if (name!=null)
		{
			String t=name.toUpperCase();
			if (t.indexOf("WINDOWS")>=0) p=PLATFORM_WINDOWS;
			else if (t.indexOf("MAC")>=0) p=PLATFORM_MAC;
			t=null;
		}
		name=null;
		return p;
	}

	public static String getGamePath(String saveFileName)
	{
		String ret="";
		
		if (saveFileName==null) saveFileName="";
		
		try
		{
			switch(dvUtil.getPlatform())
			{
				// Only Windows gets a leading backslash. A null name is treated as "".
				case PLATFORM_WINDOWS: ret="\\"+saveFileName;
				break;
				default: ret=saveFileName;
				break;
			}
		}
		catch(Exception e){}
		
		return ret;
	}

	/**
	 * For example, 3725 seconds gives "01:02:05", and 125 gives "02:05" unless alwaysShowHours is
	 * set. Hours above 99 simply print more digits.
	 */
	public static String formatTimeHHMMSS(long totalSeconds,boolean alwaysShowHours)
	{
		String t="";
		int hours=(int)(totalSeconds/3600);
		int mins=(int)((totalSeconds-(hours*3600))/60);
		int secs=(int)(totalSeconds-(hours*3600)-(mins*60));
		String sHours="";
		if (hours<10) sHours="0"+hours;
		else sHours=""+hours;
		String sMins="";
		if (mins<10) sMins="0"+mins;
		else sMins=""+mins;
		String sSecs="";
		if (secs<10) sSecs="0"+secs;
		else sSecs=""+secs;
		t=sMins+":"+sSecs;
		if (hours>0 || alwaysShowHours) t=sHours+":"+t;		
		sMins=null;
		sSecs=null;
		sHours=null;
		return t;
	}
}
