/* Stand-in for AndEngine's Sound: a loaded sound asset. There is no audio device to play it on. */
package org.anddev.andengine.audio.sound;

public class Sound
{
	public void play() {}
}
