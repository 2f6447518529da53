/* Stand-in for AndEngine's RenderSurfaceView: a plain View (no GL) whose touches go to the engine. */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View
{
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext)
	{
		super(pContext);
	}

	public void setRenderer(final Engine pEngine)
	{
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent)
	{
		return mEngine.onTouch(this, pEvent);
	}
}
