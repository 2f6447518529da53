package com.jalmeno.hexasholdem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Shows the high score rows with drop shadows under a title, plus a back button; hidden when
 * created.
 */
public class ScoreList
{
    // Constants:
    private static final int SCORE_SPACE = 40;

    /**
     * Vertical offsets in pixels from m_Coords; TITLE_BUFFER raises the title 25 above it.
     */
    private static final int BUTTON_BUFFER = 125;
    private static final int TITLE_BUFFER = -25;

    /**
     * Fixed x position of the title sprite; it does not use m_Coords' x.
     */
    private static final int HORIZ_ADJUST = -18;

    // ANDENGINE objects:

    // Elements of the score list:
    private List<ChangeableText> m_ScoreTextList;
    private List<ChangeableText> m_ScoreShadowList;
    /**
     * Scene children are attached in order, so later ones draw on top.
     */
    private ChangeableSprite m_ScoreTitle;
    private Button m_BackButton;

    // Stored references:
    private Scene m_Scene;
    private TextureRegion m_TitleRegion;
    private TextureRegion m_ButtonRegion;

    private Font m_ScoreFont;
    private Font m_ButtonFont;

    private Coords m_Coords;

    /**
     * Mirrors the last hide() or show() call.
     */
    private boolean m_Visible;

    public ScoreList( Scene SCENE, TextureRegion TITLE_REGION, TextureRegion BUTTON_REGION, Font SCORE_FONT, Font BUTTON_FONT, Coords COORDS )
    {
        // Save cached references:
        m_Scene = SCENE;
        m_TitleRegion = TITLE_REGION;
        m_ButtonRegion = BUTTON_REGION;
        m_ScoreFont = SCORE_FONT;
        m_ButtonFont = BUTTON_FONT;
        m_Coords = COORDS;

        // Main menu return button:
        m_BackButton = new Button( m_Scene, m_ButtonRegion, m_Coords.getX(), m_Coords.getY() + 201.0f + BUTTON_BUFFER );

        // The sprite for the score list title:
        m_ScoreTitle = new ChangeableSprite( HORIZ_ADJUST, m_Coords.getY() + TITLE_BUFFER, m_TitleRegion );

        // Attach the title to the scene:
        m_Scene.getLastChild().attachChild( m_ScoreTitle );

        // Create the string lists:
        m_ScoreTextList = new ArrayList<ChangeableText>();
        m_ScoreShadowList = new ArrayList<ChangeableText>();

        // Load me up!
        LoadScores();

        // The score list begins the game hidden
        hide();
    }

    /**
     * Creates and attaches HIGH_SCORES rows; calling it again adds more rows and stops SetScores
     * from matching the list.
     */
    public void LoadScores()
    {
        // Starting y-coordinate:
        float Y_POS_START = m_ScoreTitle.getY() + m_ScoreTitle.getHeight();

        // Create a text and a shadow text for each high score:
        for( int idx = 0; idx < HexasHoldem.HIGH_SCORES; idx++ )
        {
            // Create the shadow text:
            m_ScoreShadowList.add( new ChangeableText( 0.0f, Y_POS_START + idx * SCORE_SPACE + 2.0f, m_ButtonFont, "#X: XXXXXXXXXXX" ) );

            // Create the score text:
            m_ScoreTextList.add( new ChangeableText( 0.0f, Y_POS_START + idx * SCORE_SPACE, m_ScoreFont, "#X: XXXXXXXXXXX" ) );

            // Finally, attach the texts to the scene:
            m_Scene.getLastChild().attachChild( m_ScoreShadowList.get(idx) );
            m_Scene.getLastChild().attachChild( m_ScoreTextList.get(idx) );
        }
    }

    /**
     * Ignores a list whose size is not the number of rows.
     */
    public void SetScores(List<Integer> iScoreList )
    {
        // Put the numbers on the screen, each one centered horizontally:

        String sScore = "";

        if( iScoreList.size() != m_ScoreTextList.size() )
        {
            // Score list size does not tally!
            return;
        }

        for( int idx = 0; idx < iScoreList.size(); idx++ )
        {
            // Formats with the current locale's digit grouping, e.g. 1234567 as "1,234,567" in
            // English.
            sScore = NumberFormat.getIntegerInstance().format( iScoreList.get(idx) );

            // Set the score text:
            m_ScoreTextList.get(idx).setText(sScore );

            // Set the shadow text:
            m_ScoreShadowList.get(idx).setText(sScore );

            // Centers the row on the 480 camera width, e.g. a 120 wide text gets x = 180.
            float fX = HexasHoldem.CAMERA_WIDTH / 2.0f - m_ScoreTextList.get(idx).getWidth() / 2.0f;
            float fY = m_ScoreTextList.get(idx).getY();

            m_ScoreTextList.get(idx).setPosition( fX, fY );

            // Shadow offset matches the 2 pixel offset set in LoadScores.
            m_ScoreShadowList.get(idx).setPosition(fX + 2.0f, fY + 2.0f);
        }
    }

    public void hide()
    {
        m_ScoreTitle.setVisible( false );

        for( int idx = 0; idx < m_ScoreTextList.size(); idx++ )
        {
            m_ScoreTextList.get(idx).setVisible( false );
            m_ScoreShadowList.get(idx).setVisible( false );
        }

        // Hide the back button:
        m_BackButton.hide();

        // Save state:
        m_Visible = false;
    }

    public void show()
    {
        m_ScoreTitle.setVisible( true );

        for( int idx = 0; idx < m_ScoreTextList.size(); idx++ )
        {
            m_ScoreTextList.get(idx).setVisible( true );
            m_ScoreShadowList.get(idx).setVisible( true );
        }

        // Show the back button:
        m_BackButton.show();

        // Save state:
        m_Visible = true;
    }

    public boolean isVisible()
    {
        return m_Visible;
    }

    /**
     * Only the back button reacts to touch.
     */
    public boolean contains( float fX, float fY )
    {
        return m_BackButton.contains( fX, fY );
    }
}
