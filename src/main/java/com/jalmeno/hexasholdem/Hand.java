package com.jalmeno.hexasholdem;

import java.util.ArrayList;

// 
// this class represents a poker hand
// 

public class Hand {
	
	// card array has 5 cards
	public static final int HAND_SIZE = 5;
	public static final int CARD_INDEX_OFFSET = 2;	// offset between a card rank and its index in the rank counts (a 2 is at index 0)
	
	private Card[] m_Hand = new Card[HAND_SIZE];	// the 5 cards making up a hand
	private ArrayList<Integer> m_Kickers = new ArrayList<Integer>();	// ranks of the cards not used in a set, highest first
	private int m_HighSet;							// rank of the main set (or the higher pair)
	private int m_LowSet;							// rank of the second set (made up of 2 cards)
	private HandType m_HandType;					// the type of the hand: High Card, Pair, Straight, etc.
	
	enum HandType { High_Card, Pair, Two_Pair, _3_of_a_Kind, Straight, Flush, Full_House, _4_of_a_Kind, _5_of_a_Kind, Straight_Flush, Royal_Flush }
	
	private final static int INVALID = -1;	// marks no value
	
	public Hand(){
		for(int i=0; i<m_Hand.length; i++){
			m_Hand[i] = new Card();			// initialise card slots
		}
		
		m_HighSet = m_LowSet = Card.CardRank.INVALID.getValue();	
		
		m_HandType = HandType.High_Card;
	}
	
	private int SumKickers(){						// returns the sum of the hand's kickers
		int iSum = 0;
		
		for(int i=0; i<m_Kickers.size(); i++){
			iSum += m_Kickers.get(i);
		}
		return iSum;
	}
		
	public void setCard(int iIndex, String sCardValue){		// sets given (by index) card spot to chosen card (by String)
		m_Hand[iIndex].setValue(sCardValue);
	}
		
	public void Evaluate() {
		boolean isPair=false, isTwoPair=false, isTrips=false, isStraight=false, isFlush=true, isHouse=false, isQuads=false, isFives=false, isStrFlush=false, isRoyal=false;
		boolean isWheel = false;
		char cFirstSuit;
		int iStraightStart = INVALID;
		boolean hasJoker = false;
		int iCardRank;
		int[] iCountRanks = new int[13];      // stores the count for each rank (2-Ace)
		int iStraightCount;
		
		// evaluate the hand
		
		// count the cards of each rank
		
		cFirstSuit = m_Hand[0].getSuit();
		
		for (int i=0; i<HAND_SIZE; i++){
			
			iCardRank = m_Hand[i].getRank();
			
			if (iCardRank == Card.CardRank.JOKER.getValue()) {
				hasJoker = true;			// wild - ignore for now
				if(i==0)
					cFirstSuit = m_Hand[1].getSuit();	// save us some trouble in knowing overall suit
				continue;
			}
			
			// Rank 2 lands at index 0 and Ace (14) at index 12; a Joker never reaches this line,
			// so the 13 slots cover every rank counted.
			iCountRanks[iCardRank - Hand.CARD_INDEX_OFFSET]++;
			
			if(cFirstSuit != m_Hand[i].getSuit()){		// if we hit at least one "off suit" we can't have a flush
				isFlush = false;
			}
		}
		
		// Windows start at indexes 0 through 8; a later match overwrites an earlier one, so
		// iStraightStart ends as the highest run found.
		for(int i=0; i<=(iCountRanks.length)-HAND_SIZE; i++){	// look for a straight of five consecutive ranks
			iStraightCount = 0;
			
			for(int iCards=i; iCards<i+HAND_SIZE; iCards++){
				// A count of 2 or more does not add here, so a hand holding a pair cannot form a
				// straight even with a Joker.
				if (iCountRanks[iCards] == 1)
					iStraightCount++;
			}
			
			// could be a straight if there's 5 unique ranks covering 5 consecutive ranks
			// or if there's 4 unique ranks (and a Joker)
			if ( iStraightCount == 5 || (iStraightCount == 4 && hasJoker)) {
				isStraight = true;
				iStraightStart = i;
			}
		}
		
		// The wheel checks indexes 0-3 (ranks 2-5) plus 12 (Ace), which the sliding window above
		// cannot reach.
		if (!isStraight) {		// if we haven't found a straight, check for Wheel (indexes of 2, 3, 4, 5 and Ace)
			iStraightCount = 0;
			if (iCountRanks[0] == 1)
				iStraightCount++;
			if (iCountRanks[1] == 1)
				iStraightCount++;
			if (iCountRanks[2] == 1)
				iStraightCount++;
			if (iCountRanks[3] == 1)
				iStraightCount++;
			if (iCountRanks[12] == 1)
				iStraightCount++;
			
			if ( iStraightCount == 5 || (iStraightCount == 4 && hasJoker)) {	// Wheel is Ace, 2, 3, 4, 5
				isStraight = true;
				isWheel = true;
				// INVALID as start makes the Joker-fill loop below begin at -1, the slot it maps
				// to the Ace.
				iStraightStart = INVALID;	// reset
			}
		}
		
		// find the sets
		
		for(int i=0; i<iCountRanks.length; i++){		// find the types of hand
			if ( iCountRanks[i] == 2 && !isPair ){
				isPair = true;
				// The first pair found is the lower rank because ranks are scanned upward, so a
				// second pair goes to m_HighSet.
				m_LowSet = i + CARD_INDEX_OFFSET;

			} else if (iCountRanks[i] == 2 && isPair){
				isTwoPair = true;
				m_HighSet = i + CARD_INDEX_OFFSET;
				
			} else if (iCountRanks[i] == 3){
				isTrips = true;
				m_HighSet = i + CARD_INDEX_OFFSET;				
			} else if (iCountRanks[i] == 4){
				isQuads = true;
				m_HighSet = i + CARD_INDEX_OFFSET;
			} 
			
			if(iCountRanks[i] > 1){						// if we had found a set, make sure we do not consider it kicker
				// Set ranks are zeroed so the kicker scan below only sees single cards; e.g.
				// 8-8-K-4-2 leaves kickers K, 4, 2.
				iCountRanks[i] = 0;
			}
		}

		// flag full house
		
		if (isPair && isTrips){		
			isHouse = true;
		}
				
		// handle Jokers (wildcards)
		
		if (hasJoker){
			if (isQuads)
				isFives = true;					// was four of a kind
			
			if (isTrips)						// was three of a kind
				isQuads = true;
				
			if (isTwoPair)						// was two pair
				isHouse = true;
						
			if (isPair) {						// was a pair
				isTrips = true;
				// A lone pair's rank sits in m_LowSet; as a set of three it is read from m_HighSet.
				if (m_HighSet == INVALID) {
					m_HighSet = m_LowSet;
					m_LowSet = INVALID;
				}
			}
			
			else								// was nothing - Joker pairs the highest card, handled later on
				isPair = true;
		}
		
		if(isStraight && hasJoker){		// fill the rank the Joker stands for in the straight
			
			// A Joker only ever marks one slot: the straight was found with four singles, so
			// exactly one rank in the window is still zero.
			for(int i=iStraightStart; i<iStraightStart + HAND_SIZE; i++){
				
				if(i == INVALID){									// Wheel is treated differently - Ace (index 12) is at the bottom
					if(iCountRanks[12] == 0)
						iCountRanks[12]++;
				} else {
					if(iCountRanks[i] == 0)
						iCountRanks[i]++;
				}
			}
		}
				
		// flag Hand for rank
		
		if(isStraight && isFlush)
			isStrFlush = true;
		
		// The Ace check must come after the Joker fill, since the Joker may be the Ace of a royal
		// flush.
		if (isStrFlush && iCountRanks[12] == 1 && !isWheel)		// index 12 is the Ace
			isRoyal = true;
		
		// rank hand
		
		if (isRoyal)
			m_HandType = HandType.Royal_Flush;
		else if (isFives)
			m_HandType = HandType._5_of_a_Kind;
		else if (isStrFlush)
			m_HandType = HandType.Straight_Flush;
		else if (isQuads)
			m_HandType = HandType._4_of_a_Kind;
		else if (isHouse)
			m_HandType = HandType.Full_House;
		else if (isFlush)
			m_HandType = HandType.Flush;
		else if (isStraight)
			m_HandType = HandType.Straight;
		else if (isTrips)
			m_HandType = HandType._3_of_a_Kind;
		else if (isTwoPair)
			m_HandType = HandType.Two_Pair;
		else if (isPair) {
			m_HandType = HandType.Pair;
			// With one pair the rank sits in m_LowSet; moving it to m_HighSet lets compareTo and
			// getScore read the pair there.
			m_HighSet = m_LowSet;
			m_LowSet = Card.CardRank.INVALID.getValue();
		} else
			m_HandType = HandType.High_Card;
		
		// collect the kickers
		
		for (int i=iCountRanks.length-1; i>=0; i--){
			if (iCountRanks[i] > 0)     	// there is a card of this rank in hand
				m_Kickers.add(i + CARD_INDEX_OFFSET);
			
			// Clearing is unrelated to the kickers; m_Kickers itself is never cleared, so calling
			// Evaluate twice on one Hand appends a second set of kickers.
			iCountRanks[i] = 0;				// reset the value for reuse
		}
		
		if(isWheel){
			// In a wheel the Ace is stored as 1 and removed as 14, so A-2-3-4-5 sums to 15 instead
			// of 28 and ranks below a 6-high straight.
			m_Kickers.add(1);											// Ace counts as 1 in the Wheel
			m_Kickers.remove(m_Kickers.indexOf(Card.CardRank.ACE.getValue()));
		} else if (m_HandType == HandType.Flush && hasJoker)	// Joker counts as an Ace in a flush
			m_Kickers.add(0, Card.CardRank.ACE.getValue());
			
		if(m_HandType == HandType.Pair && hasJoker) {			// joker was second card of a pair, use it as main
			// With a Joker and no set, the highest single card becomes the pair rank, e.g.
			// Joker-K-9-5-3 scores as a pair of kings with 9, 5, 3 kicking.
			m_HighSet = m_Kickers.get(0);
			m_Kickers.remove(0);
		}
		
		// Hand is ready for comparison/scoring
	}
	
	public int compareTo(Hand oppHand){									// compares two hands (negative if this is lower than opp, 0 if equal, positive if higher)
		int iComp = 0;
		
		if ( m_HandType.ordinal() != oppHand.m_HandType.ordinal()){						// if types are different
			iComp = m_HandType.ordinal() - oppHand.m_HandType.ordinal();				// return LESS for LOWER Type
		} else if ( m_HighSet != oppHand.m_HighSet ){									// same type of hands, but highsets are different
			// INVALID is lower than any real rank, so a hand without a second set loses here to
			// one with it.
			iComp = m_HighSet - oppHand.m_HighSet;										// return LESS for LOWER (or INVALID) highset
		} else if ( m_LowSet != oppHand.m_LowSet ){										// same type of hand, with same highset, but lowsets differ
			iComp = m_LowSet - oppHand.m_LowSet;										// return LESS for LOWER (or INVALID) lowset
		} else {
			// same type, highset & lowset - compare the kickers
			for(int index=0; index<m_Kickers.size(); index++){
				if(m_Kickers.get(index).intValue() != oppHand.m_Kickers.get(index).intValue()){
					iComp = m_Kickers.get(index) - oppHand.m_Kickers.get(index);
					break;
				}
			}
		}

		return iComp;
	}
	
	// get hand name (i.e. "Royal Flush", "Pair")
	public String getName(){
		return m_HandType.name().replace('_', ' ').trim();
	}
	
	// returns the type of this hand: High Card, Pair, Straight, etc.
	public HandType getType(){
		return m_HandType;
	}

	// returns the hand score
	public int getScore(){
		int iScore = 0;
		
		switch(m_HandType){
		case High_Card:
			iScore = 0;
			// High card weighs only the kicker sum, so different hands with equal sums get equal
			// scores although compareTo would order them.
			iScore += SumKickers() * 10;
			break;
		case Pair:
			iScore = 500;
			iScore += m_HighSet * 50;
			iScore += SumKickers();
			break;
		case Two_Pair:
			iScore = 1000;
			iScore += m_HighSet * 100;
			iScore += m_LowSet * 10;
			iScore += SumKickers();
			break;
		case _3_of_a_Kind:
			iScore = 2500;
			iScore += m_HighSet * 300;
			iScore += SumKickers();
			break;
		case Straight:
			iScore = 5000;
			iScore += SumKickers() * 100;
			break;
		case Flush:
			iScore = 9000;
			iScore += SumKickers() * 100;
			break;
		case Full_House:
			iScore = 12500;
			iScore += m_HighSet * 500;
			iScore += m_LowSet * 50;
			break;
		case _4_of_a_Kind:
			iScore = 19000;
			iScore += m_HighSet * 600;
			iScore += SumKickers();
			break;
		case _5_of_a_Kind:
			iScore = 25000;
			iScore += m_HighSet * 750;
			break;
		case Straight_Flush:
			iScore = 30000;
			iScore += SumKickers() * 350;
			break;
		case Royal_Flush:
			iScore = 35000;
			iScore += SumKickers() * 350;
			break;
		}
		
		return iScore;
	}
	
}   // end Hand class
