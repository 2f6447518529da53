/* Stand-in for AndEngine's ChangeableText: a string at x, y in a font, whose width the font measures. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Entity
{
	private final Font mFont;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText)
	{
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum)
	{
		this(pX, pY, pFont, pText);
	}

	public String getText() { return mText; }
	public void setText(final String pText) { mText = pText; }

	public float getWidth() { return mFont.getStringWidth(mText); }
}
