/*
 * A mutable 2D float point. The copy constructor and setCoords(Coords) copy values, so later
 * changes are not shared.
 */
package com.jalmeno.hexasholdem;

public class Coords
{
	private float fX;
	private float fY;
	
	public Coords( float inX, float inY )
	{
		fX = inX;
		fY = inY;
	}
	
	public Coords( Coords inCoord )
	{
		fX = inCoord.getX();
		fY = inCoord.getY();
	}
	
	public void setCoords( float newX, float newY )
	{
		fX = newX;
		fY = newY;
	}
	
	public void setCoords( Coords newCoord )
	{
		fX = newCoord.getX();
		fY = newCoord.getY();
	}
	
	// Returns 0 when within 50px of the target on both axes, otherwise a direction code
	// along the dominant axis (1-4), or 5 when none applies
	public int directionTo( Coords cTarget )
	{
		int iRetVal = 0;
		// For example, from (0,0) a target of (120,30) gives 3, (0,-80) gives 1 and (0,-150) gives
		// 5.
		if( Math.abs( fX - cTarget.getX() ) < 50 && Math.abs( fY - cTarget.getY() ) < 50)
			iRetVal = 0;
		else if( Math.abs( fX - cTarget.getX() ) > Math.abs( fY - cTarget.getY()) )
		{
			if( fX < cTarget.getX() )
				iRetVal = 3;
			else if( fX > cTarget.getX() )
				iRetVal = 2;
			else
				iRetVal = 5;
		}
		else
		{
			// Ties in distance land here, and fY above the target's y gives 1 only within 100.
			if( fY < cTarget.getY() )
				iRetVal = 4;
			else if( fY > cTarget.getY() && Math.abs(fY - cTarget.getY()) < 100 )
				iRetVal = 1;
			else
				iRetVal = 5;
		}
		return iRetVal;
	}
	
	public float getX()
	{
		return fX;
	}
	
	public float getY()
	{
		return fY;
	}
	
	@Override
	public String toString()
	{
		// Rounds each axis, so (12.6, 3.4) prints [13,3].
		return "[" + Math.round(fX) + "," + Math.round(fY) + "]";
	}
}
