/*
 * Wraps an AudioClip loaded from a file path or a classpath resource. Play, Replay and Loop start
 * it only while the game is not muted. playing is set by those calls and cleared only by Stop. It
 * is not cleared when a one-shot clip ends, so IsPlaying can still be true after the sound has
 * finished. Free stops the clip and drops it, so later calls do nothing.
 */
package com.prilatix.dvjava;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;

public class dvWave
{
  private AudioClip clip;
  private boolean playing;
  private dvGameBase game=null;
  
  /**
   * If loading fails, clip stays null and every method does nothing. g must be non-null,
   * because playing reads game.mute.
   */
  public dvWave(String filename,dvGameBase g,boolean fromFile)
  {
    game=g;
    if (fromFile)
    {
    	try
	    {
	      clip=Applet.newAudioClip((new File(filename)).toURL());
	    }
	    catch (Exception e)
	    {
	      System.out.println("Error:: Could not load "+filename+"\nException:: "+e);
	    }
    }
    else
    {
    	try
	    {
	      clip = Applet.newAudioClip(getClass().getResource(filename));
	    }
	    catch (Exception e)
	    {
	      System.out.println("Error:: Could not load "+filename+"\nException:: "+e);
	    }
    }      
    playing=false;
  }

  public void Replay()
  {
    if ((clip != null) && !game.mute)
    {
      clip.play();
      playing=true;
    }
  }

  public void Play()
  {
    if ((clip!=null) && !game.mute)
    {
      clip.play();
      playing=true;
    }
  }

  public void Loop()
  {
    if ((clip != null) && !game.mute)
    {
      clip.loop();
      playing=true;
    }
  }

  public void Stop()
  {
    if (clip!=null)
    {
      clip.stop();
      playing=false;
    }
  }

  public boolean IsPlaying()
  {
    return playing;
  }

  public void Free()
  {
    if (clip!=null)
    {
      Stop();
      clip = null;
    }
  }
}
