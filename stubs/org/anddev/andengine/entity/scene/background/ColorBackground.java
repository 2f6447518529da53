/* Stand-in for AndEngine's ColorBackground: the colour behind a scene. Nothing is drawn here. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground
{
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {}
}
