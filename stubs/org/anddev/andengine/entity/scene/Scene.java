/* Stand-in for AndEngine's Scene: n layer entities, update handlers and one touch listener. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity
{
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene(final int pLayerCount)
	{
		for (int i = 0; i < pLayerCount; i++)
			attachChild(new Entity());
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler)
	{
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	/** By index: a handler may register or remove another while the list runs. */
	public void onUpdate(final float pSecondsElapsed)
	{
		// Only the scene's own handlers run; children are not updated here, unlike AndEngine.
		for (int i = 0; i < mUpdateHandlers.size(); i++)
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
	}

	/** Nothing is drawn, so the background is not kept. */
	public void setBackground(final ColorBackground pBackground) {}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public IOnSceneTouchListener getOnSceneTouchListener() { return mOnSceneTouchListener; }

	public interface IOnSceneTouchListener
	{
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
