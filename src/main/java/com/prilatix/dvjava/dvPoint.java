/*
 * Holds a mutable integer position with copy and set methods, a distance measure built on
 * dvSquareRoot.sqrt, and a test for lying strictly inside a rectangle.
 */
package com.prilatix.dvjava;

/**
 * Simulator of Java point class.
 */

  public class dvPoint {

    /** The x coordinate. */
    public int x;

    /** The y coordinate. */
    public int y;
    
    public dvPoint()
    {
        x=0;
        y=0;
    }
      
    public dvPoint(int ix, int iy)
{
x = ix;
y = iy;
}
    
    public dvPoint(dvPoint p)
    {
        x=p.x;
        y=p.y;
    }
    
    public void set(int iX, int iY)
    {
        x=iX;
        y=iY;
    }
    
      public void set(dvPoint p)
      {
          x=p.x;
          y=p.y;
      }
    
     public int getDistance(dvPoint p, boolean av)
     {
         return getDistance(p.x, p.y, av);
     }
     
     public int getDistance(int iX, int iY, boolean av)
     {
         // sqrt((x1-x2)^2+(y1-y2)^2)
         int dist=dvSquareRoot.sqrt((x-iX)*(x-iX) + (y-iY)*(y-iY));
         if (av==true)
         return Math.abs(dist);
         else
             return dist;
         
     }
     
     /**
      * Edges do not count: for ix=0 and iWidth=10, x=0 or x=10 fails while x=1 through 9 passes,
      * and the same holds for y against iy and iHeight.
      */
     public boolean collideWith(int ix, int iy, int iWidth, int iHeight)
    {
        //basic rect collision, point strictly inside the box
        if(x < ix + iWidth &&
            x > ix &&
            y < iy + iHeight &&
            y > iy) 
        {
            return true;
        }
        return false;
    }//end
}
