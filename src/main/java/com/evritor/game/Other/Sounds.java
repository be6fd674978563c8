/*
 * Queues four sound files on an AssetManager, copies whichever have finished loading into fields
 * in one pass, and plays them only while musicOn is set; initialise must run before
 * loadSoundsOnceTime, which uses the manager it creates.
 */
package com.evritor.game.Other;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

/**
 * Обслуживание звуков
 */
public class Sounds {
	private final String CLICK_PATH="music/click_2.mp3";
	private final String BONUS_PATH="music/bonus.wav";
	private final String FINISH_PATH="music/finish.wav";
	private final String PUT_PATH="music/put.wav";

	public boolean musicOn;
	public AssetManager manager;
	public Sound bonusSound;
	public Sound clickSound;
	public Sound finishSound;
	public Sound putSound;
	public boolean isAllSoundsLoaded;		//загрузились ли все звуки в память

    public Sounds() { isAllSoundsLoaded=false; }

	public void initialise(){
		musicOn=true;
		manager=new AssetManager();
		manager.load(BONUS_PATH, Sound.class);
		manager.load(CLICK_PATH,Sound.class);
		manager.load(FINISH_PATH,Sound.class);
		manager.load(PUT_PATH,Sound.class);
	}
	/**
	 * Checks only on the first call: the flag is set even if some paths were not loaded yet, so
	 * those fields stay null and their play methods do nothing from then on.
	 */
	public void loadSoundsOnceTime(){					//загрузка звуков 1раз
		if(!isAllSoundsLoaded) {
			if (manager.isLoaded(BONUS_PATH, Sound.class))
				bonusSound = manager.get(BONUS_PATH, Sound.class);
			if (manager.isLoaded(CLICK_PATH, Sound.class))
				clickSound = manager.get(CLICK_PATH, Sound.class);
			if (manager.isLoaded(FINISH_PATH, Sound.class))
				finishSound = manager.get(FINISH_PATH, Sound.class);
			if (manager.isLoaded(PUT_PATH, Sound.class))
				putSound = manager.get(PUT_PATH, Sound.class);
			isAllSoundsLoaded = true;
		}
	}
	/**
	 * Each play call is skipped when musicOn is false or its sound was never copied in.
	 */
	public void playBonus(){if(musicOn && bonusSound!=null) bonusSound.play();}
	public void playClick(){if(musicOn && clickSound!=null) clickSound.play();}
	public void playFinish(){if(musicOn && finishSound!=null) finishSound.play();}
	public void playPut(){if(musicOn && putSound!=null) putSound.play();}
}
