/*
 * Keeps one process-wide player that loads four raw sounds into a SoundPool on its first init and
 * plays them by index 0 to 3. If playing from the pool throws, it creates a MediaPlayer for the
 * same resource instead; any failure there is swallowed, so a bad index or a call before init
 * plays nothing.
 */
package com.LorvoBex;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;

public class SoundManager {
  
  private MediaPlayer mPlayer;
  private SoundPool sp;
  private ArrayList<Integer> soundIds;
  private ArrayList<Integer> sampleIds;

  private static SoundManager instance = null;
  
  private boolean isInit = false;
  
  protected SoundManager() {}
  
  public static SoundManager getInstance() {
    
      if(instance == null) {
         instance = new SoundManager();
      }
     
      return instance;
  }
  
	@SuppressWarnings("deprecation")
	public void init(Context context) {
	  if (!isInit) {
		  // Set before loading, so a load that throws is not retried by a later init.
		  isInit = true;
		  try {
	      // Up to five sounds at once on the music stream.
	      sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	      soundIds = new ArrayList<Integer>();
	      
	      soundIds.add(R.raw.popcorn); 
	      soundIds.add(R.raw.burn); 
	      soundIds.add(R.raw.next_level); 
	      soundIds.add(R.raw.try_again);

	
	      // Entry i holds the pool id for resource i in soundIds: 0 popcorn, 1 burn, 2 next_level,
	      // 3 try_again.
	      sampleIds = new ArrayList<Integer>();
	      sampleIds.add(sp.load(context, soundIds.get(0), 1));
	      sampleIds.add(sp.load(context, soundIds.get(1), 2));
	      sampleIds.add(sp.load(context, soundIds.get(2), 3));
	      sampleIds.add(sp.load(context, soundIds.get(3), 4));
		  }
		  catch( Exception ignored)
		  {
		  }
	  }
  }

  public void playSound(Context context, int soundID) {
	  try {  
		  sp.play(sampleIds.get(soundID), 1, 1, 0, 0, 1);
	  }
	  catch( Exception e)
	  {
     	 try {
     	 int resid = soundIds.get(soundID);
          mPlayer = MediaPlayer.create(context,resid);
          if(!mPlayer.isPlaying()){
        	  mPlayer.start();
          }
        }
        catch( Exception ignored)
        {     
        }
	  }

  }
  
}
