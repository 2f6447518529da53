package com.jalmeno.hexasholdem;

import java.util.Random;

public class Deck
{
	private Card[] m_Cards;
	private Random m_Rand;
	public static final int DECK_SIZE = 52;
	public static final int SUIT_COUNT = 4;
	
	private static Deck ourInstance = new Deck();
	 
    public static Deck getInstance()
    {
        return ourInstance;
    }
	
	private Deck()
	{
		m_Rand = new Random();
		Reset();
	}
	
	public String getValueAt( int iIndex )
	{
		return m_Cards[ iIndex ].getValue();
	}
	
	public void Reset()
	{
        // Cards are ordered rank-major: index i*4 holds clubs, then spades, diamonds, hearts;
        // index 0 is the 2 of clubs.
        m_Cards = new Card[DECK_SIZE];
        for(int i = 0; i < 13; i++)
		{
			m_Cards[ (i * SUIT_COUNT) + 0 ] = new Card(i+2, 'c');
			m_Cards[ (i * SUIT_COUNT) + 1 ] = new Card(i+2, 's');
			m_Cards[ (i * SUIT_COUNT) + 2 ] = new Card(i+2, 'd');
			m_Cards[ (i * SUIT_COUNT) + 3 ] = new Card(i+2, 'h');
        }
	}
	
	/**
	 * Swaps values in place rather than swapping Card objects, so references held to deck cards
	 * see their values change. Each position swaps with one of those not yet fixed (itself
	 * included), so every order is equally likely.
	 */
	public void Shuffle()
	{
		for( int i = 0; i < DECK_SIZE; i++ )
		{
			int iIndex = i + m_Rand.nextInt( DECK_SIZE - i );
			Card tempCard = new Card( m_Cards[ i ].getRank(), m_Cards[ i ].getSuit() );
			m_Cards[ i ].setValue( m_Cards[ iIndex ].getRank(), m_Cards[ iIndex ].getSuit() );
			m_Cards[ iIndex ].setValue( tempCard.getRank(), tempCard.getSuit() );
		}
	}
}
