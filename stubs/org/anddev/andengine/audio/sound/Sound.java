/*
 * Stand-in for AndEngine's Sound: a loaded sound asset. There is no audio device, so play() hands
 * the asset to the phone stand-in: it is kept in PLAYED and logged.
 */
package org.anddev.andengine.audio.sound;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Sound
{
	/** The sounds played, oldest first, by asset path, e.g. "mfx/click.wav". */
	public static final List<String> PLAYED = new ArrayList<String>();

	private final String mAssetPath;

	Sound(final String pAssetPath)
	{
		mAssetPath = pAssetPath;
	}

	public void play()
	{
		PLAYED.add(mAssetPath);
		Log.i("Sound", mAssetPath);
	}
}
