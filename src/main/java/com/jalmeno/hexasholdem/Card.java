/*
 * Represents one playing card as a rank enum and a suit enum, read from or written to a
 * two-character code such as "Ts", rank character first and suit character second. Both setValue
 * overloads resolve raw values through FindRank and FindSuit, so an unknown rank or suit becomes
 * INVALID rather than failing. The string form turns its rank character into a number first.
 */
package com.jalmeno.hexasholdem;

public class Card
{
	/**
	 * getRank returns these numbers, with ace high at 14, INVALID at -1 and JOKER at 1.
	 */
	public enum CardRank {INVALID(-1), JOKER(1), _2(2), _3(3), _4(4), _5(5), _6(6), _7(7), _8(8), _9(9), _10(10), JACK(11), QUEEN(12), KING(13), ACE(14);
		int value;
		CardRank(int val)
		{
			value = val;
		}
		
		int getValue()
		{
			return( value );
		}
	};
    public enum CardSuit {INVALID((char)(0)), CLUBS('c'), SPADES('s'), DIAMONDS('d'), HEARTS('h');
        char value;
        CardSuit(char val)
        {
            value = val;
        }
            
        char getValue()
        {
            return( value );
        }
    };
	
	private CardRank m_Rank;
	private CardSuit m_Suit;
	
	/**
	 * A blank card reports rank -1, suit (char)0 and the value "invalid".
	 */
	public Card()
	{
		m_Suit = CardSuit.INVALID;
		m_Rank = CardRank.INVALID;
	}

    public Card(CardRank rank, CardSuit suit)
    {
        m_Suit = suit;
        m_Rank = rank;
    }

    public Card(int iRank, char cSuit)
	{
		setValue(iRank, cSuit);
	}
	
	public Card( String sValue )
	{
		setValue( sValue );
	}
	
	public int getRank()
	{
		return m_Rank.getValue();
	}

    public char getSuit()
	{
		return ( m_Suit.getValue());
	}
	
	public String getValue()
	{
		String rValue;
		int iRank = m_Rank.getValue();
        char cSuit = m_Suit.getValue();

		// A valid rank with an INVALID suit still appends (char)0 after the rank letter.
		switch (iRank)
		{
			case 1:
				return "joker";
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				rValue = Integer.toString(iRank);
				break;
            case 10:
                rValue = "T";
                break;
			case 11:
				rValue = "J";
				break;
			case 12: 
				rValue = "Q";
				break;
			case 13:
				rValue = "K";
				break;
			case 14:
				rValue = "A";
				break;
			default:
				return "invalid";
		}
		rValue = rValue + cSuit;
		return rValue;
	}
	
	public void setValue(int iRank, char cSuit)
	{
        m_Rank = FindRank(iRank);
        m_Suit = FindSuit(cSuit);
	}
	
	public void setValue(String sCard)
	{
		int iRank;
        // The string needs at least two characters, and a shorter one throws from charAt.
        char cRank = sCard.charAt(0);
        char cSuit = sCard.charAt(1);
		switch (cRank)
		{
			// Lowercase j is the joker and forces the INVALID suit, while uppercase J is the jack.
			case 'j':
				iRank = CardRank.JOKER.getValue();
				cSuit = CardSuit.INVALID.getValue();
				break;
			case 'A':
				iRank = CardRank.ACE.getValue();
				break;
			case 'K': 
				iRank = CardRank.KING.getValue();
				break;
			case 'Q': 
				iRank = CardRank.QUEEN.getValue();
				break;
			case 'J': 
				iRank = CardRank.JACK.getValue();
				break;
            case 'T':
                iRank = CardRank._10.getValue();
                break;
            case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				// For example, "9h" gives 9 and suit h, which FindSuit maps to HEARTS.
				iRank = Integer.parseInt("" + cRank);
				break;
			default:
				iRank = CardRank.INVALID.getValue();
				break;
		}
		this.setValue(iRank, cSuit);
	}

    private CardRank FindRank(int iRank)
    {
        // This is a linear search over the enum, and an unmatched value such as 15 returns
        // INVALID.
        CardRank[] aList = CardRank.values();
        for(CardRank rank : aList)
        {
            if( rank.getValue() == iRank )
                return (rank);
        }
        return CardRank.INVALID;
    }

    private CardSuit FindSuit(char cSuit)
    {
        CardSuit[] aList = CardSuit.values();
        for(CardSuit suit : aList)
        {
            if( suit.getValue() == cSuit )
                return (suit);
        }
        return CardSuit.INVALID;
    }
}
