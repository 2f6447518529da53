package com.jalmeno.hexasholdem;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TileGrid
{
	public static final int GRID_TILES = 19;

	public static final int GRID_START_X = 195;
	public static final int GRID_START_Y = 485;

	private static final int INVALID = -1;

	private CardTile[] m_Grid;
	private int[][] m_HexMap;
	private TextureRegion[] m_TileRegions;
	private Scene m_ParentScene;
    private Hand m_BestHand;
    private int[] m_BestIndex;

	public TileGrid(Scene scene, TextureRegion[] textureRegions)
	{
		m_Grid = new CardTile[GRID_TILES];
		m_ParentScene = scene;
		m_TileRegions = textureRegions;
		CreateHexMap();
		CreateCardTiles();
	}

	/**
	 * Adjacency lists are symmetric: if b is listed under a, a is listed under b. Keep both sides
	 * in step when editing.
	 */
	private void CreateHexMap()
	{
		// Create the map of valid card plays, where each tile in the grid has
		// all of the points it connects to.
		m_HexMap = new int[GRID_TILES][];
		m_HexMap[0] = new int[] { 1, 2, 4 };
		m_HexMap[1] = new int[] { 0, 3, 4, 6 };
		m_HexMap[2] = new int[] { 0, 4, 5, 7 };
		m_HexMap[3] = new int[] { 1, 6, 8 };
		m_HexMap[4] = new int[] { 0, 1, 2, 6, 7, 9 };
		m_HexMap[5] = new int[] { 2, 7, 10 };
		m_HexMap[6] = new int[] { 1, 3, 4, 8, 9, 11 };
		m_HexMap[7] = new int[] { 2, 4, 5, 9, 10, 12 };
		m_HexMap[8] = new int[] { 3, 6, 11, 13 };
		m_HexMap[9] = new int[] { 4, 6, 7, 11, 12, 14 };
		m_HexMap[10] = new int[] { 5, 7, 12, 15 };
		m_HexMap[11] = new int[] { 6, 8, 9, 13, 14, 16 };
		m_HexMap[12] = new int[] { 7, 9, 10, 14, 15, 17 };
		m_HexMap[13] = new int[] { 8, 11, 16 };
		m_HexMap[14] = new int[] { 9, 11, 12, 16, 17, 18 };
		m_HexMap[15] = new int[] { 10, 12, 17 };
		m_HexMap[16] = new int[] { 11, 13, 14, 18 };
		m_HexMap[17] = new int[] { 12, 14, 15, 18 };
		m_HexMap[18] = new int[] { 14, 16, 17 };
	}

	private void CreateCardTiles()
    {
        // Create 19 tiles for the grid
		for (int i = 0; i < GRID_TILES; ++i)
		{
			// Every tile starts on the CARD_BACK region, the face-down image, and is later moved into
			// place.
			m_Grid[i] = new CardTile(GRID_START_X, GRID_START_Y, m_TileRegions[GameScene.CARD_BACK]);
			m_Grid[i].registerWithScene(m_ParentScene);
		}

		// Position tiles in centered hexagonal grid
		// Column 1
		m_Grid[3].moveTo(GRID_START_X - 2 * CardTile.TILE_WIDTH, GRID_START_Y - CardTile.TILE_HEIGHT);
		m_Grid[8].moveTo(GRID_START_X - 2 * CardTile.TILE_WIDTH, GRID_START_Y);
		m_Grid[13].moveTo(GRID_START_X - 2 * CardTile.TILE_WIDTH, GRID_START_Y + CardTile.TILE_HEIGHT);
		// Column 2
		m_Grid[1].moveTo(GRID_START_X - CardTile.TILE_WIDTH, GRID_START_Y - (3 * CardTile.TILE_HEIGHT / 2));
		m_Grid[6].moveTo(GRID_START_X - CardTile.TILE_WIDTH, GRID_START_Y - (CardTile.TILE_HEIGHT / 2));
		m_Grid[11].moveTo(GRID_START_X - CardTile.TILE_WIDTH, GRID_START_Y + (CardTile.TILE_HEIGHT / 2));
		m_Grid[16].moveTo(GRID_START_X - CardTile.TILE_WIDTH, GRID_START_Y + (3 * CardTile.TILE_HEIGHT / 2));
		// Column 3
		m_Grid[0].moveTo(GRID_START_X, GRID_START_Y - (2 * CardTile.TILE_HEIGHT));
		m_Grid[4].moveTo(GRID_START_X, GRID_START_Y - CardTile.TILE_HEIGHT);
		m_Grid[9].moveTo(GRID_START_X, GRID_START_Y);
		m_Grid[14].moveTo(GRID_START_X, GRID_START_Y + CardTile.TILE_HEIGHT);
		m_Grid[18].moveTo(GRID_START_X, GRID_START_Y + (2 * CardTile.TILE_HEIGHT));
		// Column 4
		m_Grid[2].moveTo(GRID_START_X + CardTile.TILE_WIDTH, GRID_START_Y - (3 * CardTile.TILE_HEIGHT / 2));
		m_Grid[7].moveTo(GRID_START_X + CardTile.TILE_WIDTH, GRID_START_Y - (CardTile.TILE_HEIGHT / 2));
		m_Grid[12].moveTo(GRID_START_X + CardTile.TILE_WIDTH, GRID_START_Y + (CardTile.TILE_HEIGHT / 2));
		m_Grid[17].moveTo(GRID_START_X + CardTile.TILE_WIDTH, GRID_START_Y + (3 * CardTile.TILE_HEIGHT / 2));
		// Column 5
		m_Grid[5].moveTo(GRID_START_X + 2 * CardTile.TILE_WIDTH, GRID_START_Y - CardTile.TILE_HEIGHT);
		m_Grid[10].moveTo(GRID_START_X + 2 * CardTile.TILE_WIDTH, GRID_START_Y);
		m_Grid[15].moveTo(GRID_START_X + 2 * CardTile.TILE_WIDTH, GRID_START_Y + CardTile.TILE_HEIGHT);
	}

	private TextureRegion FindRegionByCard(String sCard)
	{
		Card card = new Card(sCard);

		int iIndex = card.getRank();
		char cSuit = card.getSuit();
		// A joker has no rank of its own among the regions; it is shown with the JOKER_CARD region.
		if (iIndex == Card.CardRank.JOKER.getValue())
		{
			return m_TileRegions[GameScene.JOKER_CARD];
		}
		// Regions are laid out four per rank from rank 2, so a rank-r card starts at (r - 2) * 4.
		// Any suit other than s, d or h takes offset 0. Example: rank 3 with suit 'h' gives 4 + 3
		// = 7.
		iIndex = (iIndex - 2) * 4;

		// Find the texture index for this card	
		if (cSuit == 's')
		{
			iIndex++;
		}
		else if (cSuit == 'd')
		{
			iIndex += 2;
		}
		else if (cSuit == 'h')
		{
			iIndex += 3;
		}

		return m_TileRegions[iIndex];
	}

	public void DealDeck(Deck deck)
	{
		for (int i=0; i < GRID_TILES; ++i)
		{
			String sValue = deck.getValueAt(i);
			// Face-down tiles keep the back image but still receive the deck value, so turning
			// them up later shows the right card.
			if (m_Grid[i].isFaceUp())
			{
				m_Grid[i].setValue(sValue, FindRegionByCard(sValue));
			}
			else
			{
				m_Grid[i].setValue(sValue, m_TileRegions[GameScene.CARD_BACK]);
			}
		}
	}

	public void TurnDown(int iIndex)
	{
		m_Grid[iIndex].faceDown();
		m_Grid[iIndex].changeFace(m_TileRegions[GameScene.CARD_BACK]);
	}

	public void TurnUp(int iIndex)
	{
		m_Grid[iIndex].faceUp();
		String sValue = m_Grid[iIndex].getValue();
		TextureRegion tRegion;
		// Compared by reference, so only the same "joker" string instance set by toJoker matches
		// here.
		if (sValue == "joker")
		{
			tRegion = m_TileRegions[GameScene.JOKER_CARD];
		}
		else
		{
			tRegion = FindRegionByCard(sValue);
		}
		m_Grid[iIndex].changeFace(tRegion);
	}

	public boolean isFaceUp(int iIndex)
	{
		return m_Grid[iIndex].isFaceUp();
	}

	public int getEventIndex(TouchEvent event)
	{
		// Returns INVALID (-1) when no tile contains the touch; the first matching tile in index
		// order wins.
		int iTouchedIndex = INVALID;
		for (int i = 0; i < GRID_TILES; i++)
		{
			if (m_Grid[i].contains(event.getX(), event.getY()))
			{
				iTouchedIndex = i;
				break;
			}
		}
		return iTouchedIndex;
	}

	public Coords getCoords(int iIndex)
	{
		return new Coords(m_Grid[iIndex].getX(), m_Grid[iIndex].getY());
	}

	public boolean validMove(int iSource, int iTarget)
	{
		boolean valid = false;

		// A face-down target is never a valid move.
		if (m_Grid[iTarget].isFaceUp())
		{
			if(iSource == INVALID)
			{
				// No source tile, so it's always valid if the target is 
				// face-up
				valid = true;
			}
			else if (! m_Grid[iTarget].isSelected())
			{
				// target is not the previously selected tile - so it's only valid if
				// it is in the HexMap.
				valid = HexasHoldem.ArrayContains(m_HexMap[iSource], iTarget);
			}
		}

		return valid;
	}

	public void toJoker(int iIndex)
	{
		m_Grid[iIndex].setValue("joker", m_TileRegions[GameScene.JOKER_CARD]);
	}

	public void swapTiles(int iFrom, int iTo)
	{
		String sTempValue = m_Grid[iFrom].getValue();
		// Both values pass through FindRegionByCard, which shows a joker with the JOKER_CARD region.
		m_Grid[iFrom].setValue(m_Grid[iTo].getValue(), FindRegionByCard(m_Grid[iTo].getValue()));
		m_Grid[iTo].setValue(sTempValue, FindRegionByCard(sTempValue));
	}

	public boolean isSelected(int iIndex)
	{
		return m_Grid[iIndex].isSelected();
	}

	public void Select(int iIndex)
	{
		m_Grid[iIndex].Select();
	}

	public void Deselect(int iIndex)
	{
		m_Grid[iIndex].Deselect();
	}

	public String getValueAt(int iIndex)
	{
		return m_Grid[iIndex].getValue();
	}

	public int[] getBestIndex()
	{
		return m_BestIndex;
	}

	public Hand FindBestHand()
	{
		// A null result means no face-up tile has a face-up path five tiles long.
		m_BestHand = null;

		int[] iPotentialHand = new int[Hand.HAND_SIZE];

		for (int i=0; i<GRID_TILES; i++)
		{
			if (m_Grid[i].isFaceUp())
			{
				iPotentialHand[0] = i;
				TraverseGrid(iPotentialHand, 0);
			}
		}

		return m_BestHand;
	}

	/**
	 * Recursive function that traverses the grid, looking for every combo of 
	 * 5 cards that make up a valid Hexagonal match.
	 * 
	 * @param iPotentialHand - contains the valid path so-far through the tile grid.
	 * @param iLastIndex - the last index that was set in iPotentialHand
	 */
	public void TraverseGrid(int[] iPotentialHand, int iLastIndex)
	{
		// Five tiles are placed (indices 0 to 4), so this path is a complete hand.
		if (iLastIndex == Hand.HAND_SIZE - 1)
		{
			if (m_BestHand == null)
			{
				//	If there is no current best hand, set the current hand to be the best
				m_BestHand = new Hand();
				for (int i=0; i<Hand.HAND_SIZE; i++)
				{
					m_BestHand.setCard(i, m_Grid[iPotentialHand[i]].getValue());
					// Copied so later traversal, which reuses iPotentialHand, cannot change the
					// stored best path.
					m_BestIndex = iPotentialHand.clone();
				}
				m_BestHand.Evaluate();
			}
			else if (iPotentialHand[0] < iPotentialHand[4])
			{
				//	If the other hand is a valid match (since it got this far
				//	and the start is less than the last)
				Hand testHand = new Hand();
				for (int i=0; i<Hand.HAND_SIZE; i++)
				{
					testHand.setCard(i, m_Grid[iPotentialHand[i]].getValue());
				}
				testHand.Evaluate();

				// Replaces only on a strictly better hand, so among equal hands the first one
				// found is kept.
				if (m_BestHand.compareTo(testHand) < 0)
				{
					//	If The new hand is better, replace the best hand
					m_BestIndex = iPotentialHand.clone();
					m_BestHand = testHand;
				}
			}
		}
		else
		{
			for (int i=0; i<m_HexMap[iPotentialHand[iLastIndex]].length; i++)
			{
				//	Start with a clean sheet - set all the unassigned
				//	values to invalid
				for (int j=iLastIndex+1; j<Hand.HAND_SIZE; j++)
				{
					iPotentialHand[j] = INVALID;
				}

				int iNextMove = m_HexMap[iPotentialHand[iLastIndex]][i];
				// No tile may appear twice in a path.
				if (!HexasHoldem.ArrayContains(iPotentialHand, iNextMove))
				{
					if (m_Grid[iNextMove].isFaceUp())
					{
						iPotentialHand[iLastIndex+1] = iNextMove;
						TraverseGrid(iPotentialHand, iLastIndex + 1);
					}
				}
			}
		}
	}
}
