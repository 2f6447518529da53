/* Stand-in for AndEngine's SoundManager. There is no audio device for it to manage. */
package org.anddev.andengine.audio.sound;

public class SoundManager
{
}
