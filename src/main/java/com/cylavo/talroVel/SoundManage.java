/*
 * Wraps a SoundPool for short effects and one looping MediaPlayer for background music. Effect
 * volume and a music-mute option live in a SoundData that DataStore loads in the constructor, or
 * that is made new when loading gives null, and that release saves. Music has two mute flags: the
 * saved option flag and an exterior flag kept only in memory, and resume restarts music only when
 * both are off. Effects are loaded by resource id on first use. playMusic sets and prepares the
 * player's source; the start and pause methods act on that source.
 */
package com.cylavo.talroVel;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public final class SoundManage {
	private SoundPool mSound;
	private SoundData mSoundData;
	private MediaPlayer mPlayer;
	private Context mContext;
	private HashMap<Integer, Integer> mSoundMap;
	private final String SOUND_FILE_NAME;
	private final String PREFIX = "data/data/";
	private final String SUFFIX = "/sound.data";
	private boolean IsPlayerExteriorMute;
	
	public SoundManage(Context context) {

		// At most 64 effect streams play at once, with source quality 0.
		mSound = new SoundPool(64, AudioManager.STREAM_MUSIC, 0);
		mPlayer = new MediaPlayer();
		mSoundMap = new HashMap<Integer, Integer>();
		mContext = context;
		IsPlayerExteriorMute = false;
		// Example: package p gives the path data/data/p/sound.data.
		SOUND_FILE_NAME = PREFIX + mContext.getPackageName() + SUFFIX;
		mSoundData = (SoundData) DataStore.load(SOUND_FILE_NAME);
		if(mSoundData == null){
			mSoundData = new SoundData();
		}
	}
	
	public void closeMusicOption(){
		mSoundData.IsPlayerOptionMute = true;
		IsPlayerExteriorMute = true;
		// The class lock is shared with playMusic and the exterior open and close methods.
		synchronized (SoundManage.class) {
			if(mPlayer.isPlaying()){
				mPlayer.pause();	
			}
		}
	}
	
	public void openMusicOption(){
		mSoundData.IsPlayerOptionMute = false;
		IsPlayerExteriorMute = false;
		synchronized (SoundManage.class) {
			if(!mPlayer.isPlaying()){
				mPlayer.start();
			}
		}
	}
	
	public boolean isMusicOptionMute(){
		return mSoundData.IsPlayerOptionMute;
	}
	
	public void closeSound(){
		mSoundData.StreamVolume = 0;
	}
	
	public void openSound(){
		mSoundData.StreamVolume = 1f;
	}
	
	public boolean isSoundMute(){
		// Counts volumes at or below 1e-6 as mute; closeSound sets exactly 0.
		return mSoundData.StreamVolume <= 0.000001f;
	}
	
	public void loadSound(int... ids){
		for(int i : ids){
			if(!mSoundMap.containsKey(i)){
				// Ids already mapped are skipped; the map stores the sample id that SoundPool
				// returns.
				mSoundMap.put(i,
						mSound.load(mContext, i, 1));
			}	
		}
	}
	
	public void playSound(int id){
		// SoundPool loads asynchronously, and a sample plays only once its load has finished.
		if(!mSoundMap.containsKey(id)){
			mSoundMap.put(id,
					mSound.load(mContext, id, 1));
		}	
		// Same volume on left and right, priority 1, loop 0 (play once), rate 1.0 (normal speed).
		mSound.play(mSoundMap.get(id), 
				mSoundData.StreamVolume, 
				mSoundData.StreamVolume,
				1,
				0,
				1.0f);
	}
	
	public void playSound(int id, float rate){
		if(!mSoundMap.containsKey(id)){
			mSoundMap.put(id,
					mSound.load(mContext, id, 1));
		}	
		// rate scales volume, not speed: a volume of 0.8 with rate 0.5 plays at 0.4 on both
		// channels.
		mSound.play(mSoundMap.get(id), 
				mSoundData.StreamVolume * rate, 
				mSoundData.StreamVolume * rate,
				1,
				0,
				1.0f);
	}
	
	public void playMusic(String backgroundMusic){
		synchronized (SoundManage.class) {
			try {
				AssetManager assetMgr = mContext.getAssets();
				AssetFileDescriptor afd = assetMgr.openFd(backgroundMusic);
				// An asset's descriptor points into the packaged app file, so the offset and
				// length select this file's bytes.
				mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
				afd.close();
				mPlayer.setLooping(true);	
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	// Prepares synchronously but does not start; playback begins only through a start
	        	// call.
	        	mPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected synchronized void release(){
		mSound.release();
		mPlayer.stop();
		mPlayer.release();
		DataStore.store(SOUND_FILE_NAME, mSoundData);
	}
	
	/**音量如大，请小心破音
	 * @param streamVolume
	 * 		0 （none）~ 1 （actual）
	 */
	public synchronized void setStreamVolume(float streamVolume) {
		this.mSoundData.StreamVolume = streamVolume;
	}
	
	protected synchronized void pause() {
		if(!mSoundData.IsPlayerOptionMute){
			mPlayer.pause();
		}
	}

	protected synchronized void resume() {
		// Only when neither mute flag is set; an IllegalStateException from the player is printed,
		// not thrown.
		if (!(mSoundData.IsPlayerOptionMute || IsPlayerExteriorMute)) {
			try {
				if (!mPlayer.isPlaying()) {
					mPlayer.start();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Toggles playback and sets the exterior flag to match, so a later resume keeps a user pause;
	 * does nothing while the option mute is on.
	 */
	public void musicSwitch(){
		if (!mSoundData.IsPlayerOptionMute) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				IsPlayerExteriorMute = true;
			} else {
				mPlayer.start();
				IsPlayerExteriorMute = false;
			}
		}
	}
	
	public void closeMusicExterior(){
		if(!mSoundData.IsPlayerOptionMute){
			IsPlayerExteriorMute = true;
			synchronized (SoundManage.class) {
				if(mPlayer.isPlaying()){
					mPlayer.pause();
				}
			}
		}
	}
	
	public void openMusicExterior(){
		if(!mSoundData.IsPlayerOptionMute){
			IsPlayerExteriorMute = false;
			synchronized (SoundManage.class) {
				if(!mPlayer.isPlaying()){
					mPlayer.start();
				}
			}
		}
	}
}
