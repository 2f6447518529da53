/* Stand-in for AndEngine's ColorBackground: the colour behind a scene, red, green, blue from 0 to 1. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground
{
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue)
	{
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
