/*
 * Runs one timed card-tile poker game on an AndEngine scene. The player drags across grid tiles
 * that TileGrid accepts as a valid path to build a hand, which is scored against the best hand on
 * the board, with power-ups, achievements and a leaderboard submission at the end. LoadResources
 * must run before LoadScene, which builds the sprites, starts the first game and registers a
 * handler that calls Update every frame. Touch input arrives through onClickEvent and, like
 * Update, branches on m_GameStatus. Dialog callbacks and outside callers change the game only
 * through flags such as m_bNeedReset and the static felt and back-press flags, which Update
 * consumes on its next frame.
 */
package com.jalmeno.hexasholdem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.games.Games;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * Holds no drawable state until LoadResources and then LoadScene have run; most methods assume the
 * sprites, menus and grid those two create already exist.
 */
public class GameScene {

  /**
   * Marks an empty selection slot, no armed power and no swap source; it is also compared against
   * grid indices from getEventIndex to detect touches off the grid.
   */
  private final static int INVALID = -1;

  /**
   * Slots in m_TileRegions after the card faces: overlays, card back and joker. They are public so
   * other classes can index the same region array.
   */
  public final static int BLANK_CARD = 52;
  public final static int SELECTED_CARD = 53;
  public final static int ACTIVE_CARD = 54;
  public final static int BEST_CARD = 55;
  public final static int CARD_BACK = 56;
  public final static int JOKER_CARD = 57;
  /**
   * Length of the tile region arrays: one past the last special slot.
   */
  private final static int TILE_TEXTURES = JOKER_CARD + 1;

  /**
   * Each power index selects its tile in m_PowerTiles and its face in m_PowerRegions, and also
   * fixes that tile's place in the row built in LoadScene.
   */
  private final static int POWER_SWAP = 0;
  private final static int POWER_FLIP = 1;
  private final static int POWER_JOKER = 2;
  private final static int POWER_SHUFFLE = 3;

  private final static int POWER_UPS = 4;
  /**
   * Hand-score points that earn one spent power back; NextHand checks it.
   */
  private final static int POWER_LIMIT = 50000;

  /**
   * Game length in seconds, counted down by Update.
   */
  private final static float TIMER_START = 300;
  private final static int SCORE_FONT_SIZE = 20;

  /**
   * X coordinate of the right edge of the bonus text, which stays right-aligned as its width
   * changes.
   */
  private final static int BONUS_TEXT_START = 430;
  /**
   * Bonus points per step of the bonus multiplier, before the halvings in EndHand.
   */
  private final static int BEST_MULT = 10000;

  private final static String APP_PNAME = "com.jalmeno.hexasholdem";

  /**
   * Final-score thresholds for the score achievements; every check in SubmitScore is strictly
   * greater, so a score of exactly 500,000 earns none of them.
   */
  private static final int ACH_LOW_SCORE = 500000;
  private static final int ACH_MED_SCORE = 1000000;
  private static final int ACH_HIGH_SCORE = 2000000;
  private static final int ACH_NAT_SCORE = 500000;

  /**
   * Static so FeltChanged and BackPressed can be called without an instance; Update reads and
   * clears them on its next frame, and the constructor clears both so a flag left from an earlier
   * scene does not carry over.
   */
  private static boolean m_bFeltChanged = false;
  private static boolean m_bBackPressed = false;

  /**
   * Seconds the game-over menu ignores taps after the game ends, and the first whole second at
   * which the countdown starts beeping.
   */
  private final static int DELAY_TIMER = 2;
  private final static int WARNING_TIMER = 5;

  private Engine m_Engine;
  private Context m_Context;

  private Scene m_Scene;
  /**
   * Scene to return to when the player leaves, set through setTarget.
   */
  private Scene m_Target;

  private Random m_Rand;
  private Deck m_Deck;

  /**
   * Seconds left in the game; m_FlipTimer gathers seconds toward the next tile the timer turns
   * face down.
   */
  private float m_TimerValue;
  private float m_FlipTimer;
  /**
   * m_iHandCount counts scored hands; m_iStraightCount counts straights, straight flushes and
   * royal flushes for an achievement.
   */
  private int m_iHandCount;
  private int m_Score;
  private int m_iStraightCount;

  /**
   * Falls by each hand's score; at zero or below NextHand restores one spent power and raises it
   * again by POWER_LIMIT.
   */
  private int m_PowerThreshold;
  /**
   * Consecutive hands that matched or beat the best hand on the board; the first hand that does
   * not resets it to zero.
   */
  private int m_BonusMultiplier;

  private int m_SelectedCount;
  /**
   * Grid indices in selection order; slots at or after m_SelectedCount hold INVALID, and slot i
   * matches the overlay m_Highlights[i].
   */
  private int[] m_SelectedTiles;

  /**
   * A power tile counts as available while its image is anything other than the card back region.
   */
  private Tile[] m_PowerTiles;
  private Sprite[] m_PowerShadows;
  /**
   * Marks the last selected tile, or the first tile chosen for a swap.
   */
  private Tile m_ActiveTile;
  /**
   * Armed power index or INVALID; m_SwapIndex is the first grid tile picked for a swap, or
   * INVALID.
   */
  private int m_ActivePower;
  private int m_SwapIndex;
  /**
   * Overlays for selected tiles; slot 0 doubles as the marker over an armed power tile.
   */
  private Tile[] m_Highlights;
  /**
   * Overlays that show the hand EndHand picks after scoring.
   */
  private Tile[] m_BestHand;

  private TileGrid m_TileGrid;

  private Sound m_sfxDealCard;
  private Sound m_sfxClick;
  private Sound m_sfxBestYes;
  private Sound m_sfxBestNo;
  private Sound m_sfxFlip;
  private Sound m_sfxBeep;
  private Sound m_sfxGameOver;
  /**
   * Next whole second below which a warning beep sounds; counts down from WARNING_TIMER.
   */
  private int m_iWarningBeep;

  /**
   * Game-over input delay in seconds, counted down only while the game is over.
   */
  private float m_fDelay;
  /**
   * m_bUsedPower blocks the all-natural achievement, m_bSettledForLess blocks the achievement for
   * never scoring below three of a kind, and m_bNeedReset asks Update to call StartGame.
   */
  private boolean m_bUsedPower;
  private boolean m_bSettledForLess;
  private boolean m_bNeedReset;

  /**
   * Grid indices turned face down by the timer and not yet flipped back with the flip power;
   * ResumeGame leaves these down, and EndHand halves the bonus when there are five or more.
   */
  private ArrayList<Integer> m_FlippedIndex;

  private Texture[] m_TileTextures;
  private TextureRegion[] m_TileRegions;

  private Texture m_TextTexture;
  private Texture m_ShadowTexture;
  private Font m_TextFont;
  private Font m_ShadowFont;

  private ButtonMenu m_PauseMenu;
  private ButtonMenu m_GameOverMenu;

  private Texture[] m_PowerTextures;
  private TextureRegion[] m_PowerRegions;

  private Texture m_ButtonTexture;
  private TextureRegion m_ButtonRegion;
  private Texture[] m_ButtonTextures;
  private TextureRegion[] m_ButtonRegions;

  private Texture[] m_FeltTextures;
  private TextureRegion[] m_FeltRegions;

  private Texture m_InfoTexture;
  private TextureRegion m_InfoRegion;

  private Texture m_TitleTexture;
  private TextureRegion m_TitleRegion;

  private Texture m_CarpetTexture;
  private TextureRegion m_CarpetRegion;

  private Texture m_GridShadowTexture;
  private TextureRegion m_GridShadowRegion;

  private Texture m_TileShadowTexture;
  private TextureRegion m_TileShadowRegion;

  private Texture m_GameOverTexture;
  private TextureRegion m_GameOverRegion;

  private Texture m_GamePausedTexture;
  private TextureRegion m_GamePausedRegion;

  private Texture m_RestartTexture;
  private TextureRegion m_RestartRegion;

  private Texture m_PauseTexture;
  private TextureRegion m_PauseRegion;

  private Texture m_ContinueTexture;
  private TextureRegion m_ContinueRegion;

  private ChangeableSprite m_Felt;
  private ChangeableSprite m_Carpet;
  private ChangeableSprite m_GameOver;
  private ChangeableSprite m_GamePaused;
  private ChangeableSprite m_PauseCircle;
  private ChangeableSprite m_RestartCircle;
  private ChangeableSprite m_Title;
  private ChangeableSprite m_ContinueText;
  private ChangeableSprite m_Info;

  private Sprite m_GridShadow;
  /**
   * Each text has a black shadow twin placed two pixels right and down and attached before the
   * yellow text, so the pair reads as text with a drop shadow.
   */
  private ChangeableText m_TimerShadow;
  private ChangeableText m_TimerText;
  private ChangeableText m_LastHandShadow;
  private ChangeableText m_LastHandText;
  private ChangeableText m_BonusShadow;
  private ChangeableText m_BonusText;
  private ChangeableText m_ScoreShadow;
  private ChangeableText m_ScoreText;

  /**
   * GRID_ACTIVE takes tile selection, POWER_ACTIVE waits for a grid tap to apply the armed power,
   * BEST_HAND shows the scored result until the next tap, and PAUSED and OVER stop the clock and
   * show their menus.
   */
  private enum GameStatus {
    GRID_ACTIVE,
    POWER_ACTIVE,
    BEST_HAND,
    PAUSED,
    OVER
  }

  private GameStatus m_GameStatus;

  /**
   * Only creates the empty scene, the random source and the selection array; textures, sprites and
   * the first game come from LoadResources followed by LoadScene.
   */
  public GameScene(Engine i_Engine, Context i_Context, int i_iSceneLayer) {

    m_Engine = i_Engine;
    m_Context = i_Context;

    m_Scene = new Scene(i_iSceneLayer);

    m_Rand = new Random();
    m_Deck = Deck.getInstance();
    m_SelectedTiles = new int[Hand.HAND_SIZE];

    m_GameStatus = GameStatus.GRID_ACTIVE;

    m_bFeltChanged = false;
    m_bBackPressed = false;
  }

  /**
   * Resets every per-game value and the board for a new game. Called from LoadScene and from
   * Update whenever m_bNeedReset is set; clearing that flag first means one request causes one
   * restart. Every power tile gets its own face back, so each power is available once at the start
   * of a game.
   */
  private void StartGame() {

    m_Felt.setTextureRegion(m_FeltRegions[HexasHoldem.m_iFeltColor]);

    m_bNeedReset = false;

    m_Deck.Shuffle();
    m_TileGrid.DealDeck(m_Deck);

    m_SelectedCount = 0;
    // Clears the selection slots and hides both overlay sets; all three arrays have the hand size
    // as their length.
    for (int i = 0; i < m_SelectedTiles.length; i++) {
      m_SelectedTiles[i] = INVALID;
      m_Highlights[i].hide();
      m_BestHand[i].hide();
    }

    m_bUsedPower = false;
    m_bSettledForLess = false;

    m_TimerValue = TIMER_START;
    m_FlipTimer = 0;
    m_iHandCount = 0;
    m_Score = 0;
    m_PowerThreshold = POWER_LIMIT;
    m_SwapIndex = INVALID;
    m_ActivePower = INVALID;
    m_BonusMultiplier = 0;
    m_iStraightCount = 0;

    // An empty hand name shows the "Last:" label with nothing after it.
    UpdateTexts("");

    m_iWarningBeep = WARNING_TIMER;
    m_fDelay = DELAY_TIMER;

    // Fresh list, so no tile counts as flipped when a game starts.
    m_FlippedIndex = new ArrayList<Integer>();
    
    for (int i = 0; i < m_PowerTiles.length; i++) {
      m_PowerTiles[i].m_Image.setTextureRegion(m_PowerRegions[i]);
      m_PowerTiles[i].show();
      m_PowerShadows[i].setVisible(true);
    }

    // PauseGame and EndGame leave tiles face down, so every tile is turned up for the new board.
    for (int i = 0; i < TileGrid.GRID_TILES; i++) {
      m_TileGrid.TurnUp(i);
    }

    m_PauseMenu.hide();
    m_GameOverMenu.hide();
    m_GameOver.setVisible(false);
    m_GamePaused.setVisible(false);
    m_PauseCircle.setVisible(true);
    m_RestartCircle.setVisible(true);

    m_GameStatus = GameStatus.GRID_ACTIVE;
    m_Info.setVisible(false);
  }

  /**
   * Writes bonus, last hand and score into each text and its shadow, then repositions the bonus
   * and score because their width changes with the number. The bonus is right-aligned at
   * BONUS_TEXT_START and the score is centred on x = 240 with its shadow two pixels right.
   * Example: a score of 1234567 shows as $1,234,567 under the default locale's digit grouping.
   */
  private void UpdateTexts(String i_HandType) {

    m_BonusText.setText("Bonus: " + m_BonusMultiplier + "x");
    m_BonusShadow.setText("Bonus: " + m_BonusMultiplier + "x");

    m_BonusText.setPosition(BONUS_TEXT_START - m_BonusText.getWidth(), m_BonusText.getY());
    m_BonusShadow.setPosition(BONUS_TEXT_START - m_BonusShadow.getWidth() + 2, m_BonusShadow.getY());

    m_LastHandText.setText("Last: " + i_HandType);
    m_LastHandShadow.setText("Last: " + i_HandType);

    m_ScoreText.setText("$" + NumberFormat.getIntegerInstance().format(m_Score));
    m_ScoreShadow.setText("$" + NumberFormat.getIntegerInstance().format(m_Score));

    m_ScoreText.setPosition(240.0f - m_ScoreText.getWidth() / 2, m_ScoreText.getY());
    m_ScoreShadow.setPosition(m_ScoreText.getX() + 2, m_ScoreShadow.getY());
  }

  /**
   * Appends a grid index to the selection; callers first check that the move is valid and the
   * selection is not full. The highlight of the same slot and the active marker move onto the
   * tile, and the count rises last so it indexes the slot just filled.
   */
  private void SelectTile(int i_iIndex) {

    m_TileGrid.Select(i_iIndex);
    m_SelectedTiles[m_SelectedCount] = i_iIndex;
    m_Highlights[m_SelectedCount].moveTo(m_TileGrid.getCoords(i_iIndex));
    m_Highlights[m_SelectedCount].show();
    m_ActiveTile.moveTo(m_TileGrid.getCoords(i_iIndex));
    m_ActiveTile.show();
    m_SelectedCount++;
  }

  /**
   * Removes the given tile and every tile selected after it, so the selection always stays an
   * unbroken prefix of the drag path. Example: with selection 7, 8, 12, deselecting 8 gives clear
   * index 1, clears 8 and 12, sets the count to 1 and moves the active marker back onto 7. The
   * tile must be in the selection.
   */
  private void DeselectTile(int i_iIndex) {

    int iClearIndex = INVALID;
    for (int i = 0; i < m_SelectedTiles.length; i++) {
      if (m_SelectedTiles[i] == i_iIndex) {
        iClearIndex = i;
      }
    }

    // Removing the first tile leaves nothing selected, so the marker hides; otherwise it returns
    // to the tile selected just before.
    if (iClearIndex == 0) {
      m_ActiveTile.hide();
    }
    else {
      m_ActiveTile.moveTo(m_TileGrid.getCoords(m_SelectedTiles[iClearIndex - 1]));
    }

    for (int i = iClearIndex; i < m_SelectedCount; i++) {
      m_TileGrid.Deselect(m_SelectedTiles[i]);
      m_Highlights[i].hide();
      m_SelectedTiles[i] = INVALID;
    }

    m_SelectedCount = iClearIndex;
  }

  /**
   * Scores a full selection. The played hand is evaluated and compared with TileGrid.FindBestHand;
   * matching or beating it raises the bonus multiplier, otherwise the multiplier drops to zero.
   * Status becomes BEST_HAND so the next release in onClickEvent, or a back press, calls NextHand.
   */
  private void EndHand() {

    m_GameStatus = GameStatus.BEST_HAND;

    Hand playedHand = new Hand();
    for (int i = 0; i < Hand.HAND_SIZE; i++) {
      playedHand.setCard(i, m_TileGrid.getValueAt(m_SelectedTiles[i]));
    }

    playedHand.Evaluate();
    Hand bestHand = m_TileGrid.FindBestHand();

    if (playedHand.compareTo(bestHand) >= 0) {
      m_BonusMultiplier++;
      PlaySound(m_sfxBestYes);
    }
    else {
      m_BonusMultiplier = 0;
      PlaySound(m_sfxBestNo);
    }

    // Example: multiplier 3 gives 30,000; with five flipped tiles that halves to 15,000, and a
    // hand below two pair halves it again to 7,500. Integer division drops odd remainders.
    int iBonus = m_BonusMultiplier * BEST_MULT;
    if (m_FlippedIndex.size() >= 5) { iBonus /= 2; }
    if (playedHand.getType().ordinal() < Hand.HandType.Two_Pair.ordinal()) { iBonus /= 2; }
    int iHandScore = playedHand.getScore() + iBonus;

    // A positive multiplier here means the player matched the best hand, so their own tiles are
    // marked; otherwise the grid's best indices show the hand that was available.
    int[] indexes = m_TileGrid.getBestIndex();
    if (m_BonusMultiplier > 0) { indexes = m_SelectedTiles.clone(); }
    for (int i = 0; i < indexes.length; i++) {

      // An INVALID index ends the game at once, before this hand's score is added or the hand is
      // counted.
      if (indexes[i] == INVALID) {
        m_GameStatus = GameStatus.OVER;
        return;
      }

      m_BestHand[i].moveTo(m_TileGrid.getCoords(indexes[i]));
      m_BestHand[i].show();
      m_ActiveTile.hide();
    }

    // The threshold falls by the same amount the score rises.
    m_PowerThreshold -= iHandScore;
    m_Score += iHandScore;
    UpdateTexts(playedHand.getName());

    // A royal flush also counts toward the straight achievement, which is awarded when the count
    // reaches exactly 10.
    if (playedHand.getType() == Hand.HandType.Royal_Flush) {
      HexasHoldem.getAchievement(R.string.achievement_definitely_the_best).AwardAchievement();
      m_iStraightCount++;
    }

    if (playedHand.getType() == Hand.HandType.Straight_Flush || playedHand.getType() == Hand.HandType.Straight) {
      m_iStraightCount++;
    }

    if (m_iStraightCount == 10) {
      HexasHoldem.getAchievement(R.string.achievement_straight_to_the_top).AwardAchievement();
    }

    // Any scored hand below three of a kind rules out the matching achievement for the rest of the
    // game.
    if (playedHand.getType().ordinal() < Hand.HandType._3_of_a_Kind.ordinal()) {
      m_bSettledForLess = true;
    }

    // Streak achievements fire only when the multiplier equals these values, so each fires on the
    // hand that reaches it.
    if (m_BonusMultiplier == 5) {
      HexasHoldem.getAchievement(R.string.achievement_not_just_luck).AwardAchievement();
    }

    if (m_BonusMultiplier == 10) {
      HexasHoldem.getAchievement(R.string.achievement_on_a_roll).AwardAchievement();
    }

    if (m_BonusMultiplier == 20) {
      HexasHoldem.getAchievement(R.string.achievement_meticulous).AwardAchievement();
    }

    m_iHandCount++;
    m_ContinueText.setVisible(true);
  }

  /**
   * Every game sound passes through here so the global sound setting applies to all of them.
   */
  private void PlaySound(Sound i_sfxSound) {
    if (HexasHoldem.m_bSoundOn) {
      i_sfxSound.play();
    }
  }

  /**
   * Restores one spent power chosen at random. With no power spent it does nothing; otherwise it
   * keeps drawing indices until one lands on a spent tile, which must exist in that branch, and
   * puts back that power's face.
   */
  private void ActivatePower() {
  
    boolean bIsActive = true;
    for (int i = 0; i < m_PowerTiles.length; i++) {
      if (!isTileUp(m_PowerTiles[i])) { bIsActive = false; }
    }
    
    if (!bIsActive) {
      int iPower = m_Rand.nextInt(POWER_UPS);
      while (isTileUp(m_PowerTiles[iPower])) {
        iPower = m_Rand.nextInt(POWER_UPS);
      }
      
      m_PowerTiles[iPower].m_Image.setTextureRegion(m_PowerRegions[iPower]);
    }
  }

  /**
   * Handles a tap on an available power tile. Shuffle takes effect at once: redeal, spend the tile
   * and return to grid play. Tapping the armed power again disarms it. Any other power is armed:
   * highlight slot 0 moves over its tile and status becomes POWER_ACTIVE until a grid tap applies
   * it. Callers clear the tile selection first because slot 0 is shared.
   */
  private void PlayPower(int i_iIndex) {

    if (i_iIndex == POWER_SHUFFLE) {
      m_bUsedPower = true;
      PlaySound(m_sfxDealCard);
      m_Deck.Shuffle();
      m_TileGrid.DealDeck(m_Deck);
      m_PowerTiles[POWER_SHUFFLE].m_Image.setTextureRegion(m_TileRegions[CARD_BACK]);
      m_ActivePower = INVALID;
      m_GameStatus = GameStatus.GRID_ACTIVE;
    }
    else if (i_iIndex == m_ActivePower) {
      m_ActivePower = INVALID;
      m_Highlights[0].hide();
      m_SelectedTiles[0] = INVALID;
      m_SwapIndex = INVALID;
      m_ActiveTile.hide();
      m_GameStatus = GameStatus.GRID_ACTIVE;
    }
    else {
      m_ActivePower = i_iIndex;
      m_Highlights[0].moveTo(m_PowerTiles[i_iIndex].getX(), m_PowerTiles[i_iIndex].getY());
      m_Highlights[0].show();
      m_SelectedTiles[0] = INVALID;
      m_SwapIndex = INVALID;
      m_ActiveTile.hide();
      m_GameStatus = GameStatus.POWER_ACTIVE;
    }
  }

  /**
   * Compares texture regions, so a power counts as spent exactly when its image was set to the
   * card back region.
   */
  private boolean isTileUp(Tile t) { return (!t.m_Image.getTextureRegion().equals(m_TileRegions[CARD_BACK])); }

  /**
   * Turns one random face-up grid tile face down and records it in m_FlippedIndex. If the tile was
   * selected, it and every later selection are dropped, and a half-finished swap is cancelled
   * because its source may be the tile just hidden.
   */
  private void TurnRandomTile() {

    int iIndex = m_Rand.nextInt(TileGrid.GRID_TILES);
    // Draws again while the tile is face down or the joker comparison matches.
    while ((!m_TileGrid.isFaceUp(iIndex)) || m_TileGrid.getValueAt(iIndex) == "joker") {
      iIndex = m_Rand.nextInt(TileGrid.GRID_TILES);
    }

    m_TileGrid.TurnDown(iIndex);
    m_FlippedIndex.add(iIndex);
    if (HexasHoldem.ArrayContains(m_SelectedTiles, iIndex)) {
      DeselectTile(iIndex);
    }

    if (m_SwapIndex != INVALID) {
      m_ActiveTile.hide();
      m_SwapIndex = INVALID;
    }
  }

  /**
   * Moves from the best-hand display to a fresh deal: restores a power when enough score has built
   * up, clears the selection and overlays, then shuffles and redeals. Example: threshold 50,000
   * and a hand worth 60,000 leave -10,000, so one power returns and the threshold becomes 40,000.
   * Only one power returns per hand even when the threshold is several limits below zero.
   */
  private void NextHand() {

    if (m_PowerThreshold <= 0) {
      ActivatePower();
      m_PowerThreshold += POWER_LIMIT;
    }

    m_ActivePower = INVALID;

    m_SelectedCount = 0;
    // EndHand only runs with every slot filled, so this loop hides every highlight and best-hand
    // marker.
    for (int i = 0; i < m_SelectedTiles.length; i++) {
      if (m_SelectedTiles[i] != INVALID) {
        m_TileGrid.Deselect(m_SelectedTiles[i]);
        m_SelectedTiles[i] = INVALID;
        m_Highlights[i].hide();
        m_BestHand[i].hide();
      }
    }

    m_ActiveTile.hide();

    m_Deck.Shuffle();
    m_TileGrid.DealDeck(m_Deck);

    PlaySound(m_sfxDealCard);
  }

  /**
   * Per-frame driver called by the scene's update handler. Outside requests (felt change, back
   * press, reset) are handled first; then the paused, best-hand and over states return before the
   * clock runs, so only GRID_ACTIVE and POWER_ACTIVE consume game time.
   */
  private void Update(float pSecondsElapsed) {

    // Reconnects the Google Play games client on every frame while auto login is on and it is
    // disconnected.
    if (HexasHoldem.m_bAutoLoginOn && !HexasHoldem.mGoogleApiClient.isConnected()) {
        HexasHoldem.mGoogleApiClient.connect();
    }

    // If the game-over overlay is showing during the best-hand display, the game is treated as
    // over and the best-hand markers are cleared.
    if (m_GameStatus == GameStatus.BEST_HAND && m_GameOver.isVisible()) {
      m_GameStatus = GameStatus.OVER;

      for (int i = 0; i < m_BestHand.length; i++) {
        m_BestHand[i].hide();
      }
    }

    if (m_bFeltChanged) {
      m_Felt.setTextureRegion(m_FeltRegions[HexasHoldem.m_iFeltColor]);
      m_bFeltChanged = false;
    }

    // A back press acts by state: over leaves for the target scene and marks a reset; best hand
    // advances to the next hand and then pauses; play pauses; paused closes the info overlay if it
    // is up, else resumes.
    if (m_bBackPressed) {
      m_bBackPressed = false;

      switch (m_GameStatus) {
        case OVER:
          m_bNeedReset = true;
          m_Engine.setScene(m_Target);
          HexasHoldem.SetActiveScene(m_Target);
          return;
        case BEST_HAND:
          m_GameStatus = GameStatus.GRID_ACTIVE;
          m_ContinueText.setVisible(false);
          NextHand();
          PauseGame();
          break;
        case GRID_ACTIVE:
        case POWER_ACTIVE:
          PauseGame();
          break;
        case PAUSED:
          if (m_Info.isVisible()) { m_Info.setVisible(false); }
          else { ResumeGame(); }
          break;
      }
    }

    if (m_bNeedReset) { 
      StartGame();
    }

    // The game-over delay counts down only in OVER; in the other two states nothing else advances.
    if (m_GameStatus == GameStatus.PAUSED || m_GameStatus == GameStatus.BEST_HAND || m_GameStatus == GameStatus.OVER) {
      if (m_GameStatus == GameStatus.OVER) {
        m_fDelay -= pSecondsElapsed;
      }
      return;
    }

    // Example: at 299.7 seconds the text shows 299, since the cast truncates.
    if (m_TimerValue > 0) {
      m_TimerValue -= pSecondsElapsed;
      m_TimerText.setText("Time: " + (int)(m_TimerValue));
      m_TimerShadow.setText("Time: " + (int)(m_TimerValue));

      // Every 30 seconds of play one face-up tile turns face down, but not in the last 10 seconds.
      // Subtracting 30 instead of zeroing keeps the overshoot, so the interval does not drift.
      m_FlipTimer += pSecondsElapsed;
      if (m_FlipTimer > 30 && m_TimerValue > 10) {
        TurnRandomTile();
        PlaySound(m_sfxFlip);
        m_FlipTimer -= 30;
      }

      // Beeps once each time the clock drops below 5, 4, 3, 2 and 1 seconds, lowering the mark
      // after each beep, so a frame can sound at most one beep.
      if (m_TimerValue < m_iWarningBeep) {
        PlaySound(m_sfxBeep);
        m_iWarningBeep--;
      }
    }
    else {
      // EndGame sets status to OVER, so this branch runs once per game.
      EndGame();
    }
  }

  /**
   * Asks for confirmation from the pause menu; Yes marks the game for reset and switches the
   * engine to the target scene, while No leaves the game paused.
   */
  private void VerifyQuit() {

    new AlertDialog.Builder(m_Context)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Exit to menu?")
            .setMessage("Quit the game in progress and return to the main menu?")
            .setNegativeButton("No", null)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  m_bNeedReset = true;
                  m_Engine.setScene(m_Target);
                  HexasHoldem.SetActiveScene(m_Target);
                }
           }).show();
  }

  /**
   * Called right after PauseGame; Yes only sets m_bNeedReset, and the StartGame that Update then
   * runs hides the pause menu and resumes play on a new board. No leaves the game paused.
   */
  private void VerifyRestart() {

    new AlertDialog.Builder(m_Context)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Restart game?")
            .setMessage("End this game and start a new one?")
            .setNegativeButton("No", null)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  m_bNeedReset = true;
                }
           }).show();
  }

  /**
   * Offers an outside web page; accepting awards the achievement whose absence added this button
   * to the game-over menu and opens the page in a browser.
   */
  private void PromptWeb() {
    new AlertDialog.Builder(m_Context)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle("Brightfold")
            .setMessage("Brightfold provides games at no cost, with no in-app purchases and no ads. " +
                        "Would you like to find out more?")
            .setNegativeButton("No", null)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  HexasHoldem.getAchievement(R.string.achievement_the_jalmeno_way).AwardAchievement();
                  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brightfold.example/index.php?referrer=19001"));
                  m_Context.startActivity(browserIntent);
                }
           }).show();
  }

  /**
   * Two-step feedback prompt: Yes leads to an offer to rate the app in the store, No leads to an
   * offer to send feedback by email. Accepting either removes the third game-over button and
   * records that the user has rated.
   */
  private void PromptRating() {

    new AlertDialog.Builder(m_Context)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Feedback")
            .setMessage("Enjoying Hexas Hold'em?")
            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  new AlertDialog.Builder(m_Context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Feedback")
                        .setMessage("Would you like to provide feedback to help make this a better game?")
                        .setNegativeButton("No", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                              // handle email.
                              Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@brightfold.example", null));
                              intent.putExtra(Intent.EXTRA_SUBJECT, "Hexas Hold'em Feedback");
                              intent.putExtra(Intent.EXTRA_TEXT, "To Brightfold - Re: Hexas Hold'em\n\n");
                              m_Context.startActivity(Intent.createChooser(intent, "Send Email"));
                              m_GameOverMenu.remove(2);
                              UserHasRated();
                            }
                       }).show();
                }
           }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  new AlertDialog.Builder(m_Context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Feedback")
                        .setMessage("Would you like to rate Hexas Hold'em?")
                        .setNegativeButton("No", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              // A market URI opens the store listing for the package named by
                              // APP_PNAME.
                              m_Context.startActivity(new Intent(Intent.ACTION_VIEW,
                                      Uri.parse("market://details?id=" + APP_PNAME)));
                              // Index 2 is the optional third button added in LoadScene; removing
                              // it stops the prompt being offered again in this session.
                              m_GameOverMenu.remove(2);
                              UserHasRated();
                            }
                       }).show();
                }
           }).show();
  }

  /**
   * Saves the rated flag through the shared preference editor and commits at once, so LoadScene
   * skips the rate button on later launches.
   */
  private void UserHasRated() {
    HexasHoldem.m_bHasRated = true;
    HexasHoldem.m_Editor.putBoolean(HexasHoldem.PREF_RATED, HexasHoldem.m_bHasRated);
    HexasHoldem.m_Editor.commit();
  }

  /**
   * Hides the board by turning every grid tile face down and hiding the power tiles, clears any
   * selection, disarms any power and shows the pause menu. ResumeGame undoes the board changes
   * using m_FlippedIndex.
   */
  private void PauseGame() {

    for (int i = 0; i < TileGrid.GRID_TILES; i++) {
      m_TileGrid.TurnDown(i);
    }

    for (int i = 0; i < m_PowerTiles.length; i++) {
      m_PowerTiles[i].hide();
      m_PowerShadows[i].setVisible(false);
      if (m_SelectedTiles[0] != INVALID) { DeselectTile(m_SelectedTiles[0]); }
    }
    m_PauseMenu.show();
    m_GamePaused.setVisible(true);
    m_PauseCircle.setVisible(false);
    m_RestartCircle.setVisible(false);
    m_ActiveTile.hide();
    m_Highlights[0].hide();
    m_ActivePower = INVALID;

    m_GameStatus = GameStatus.PAUSED;
  }

  /**
   * Turns tiles back up except those the timer turned down, so a pause cannot reveal them.
   * Selections and armed powers cleared by PauseGame stay cleared.
   */
  private void ResumeGame() {

    for (int i = 0; i < TileGrid.GRID_TILES; i++) {
      if (!m_FlippedIndex.contains(i)) {
        m_TileGrid.TurnUp(i);
      }
    }

    for (int i = 0; i < m_PowerTiles.length; i++) {
      m_PowerTiles[i].show();
      m_PowerShadows[i].setVisible(true);
    }

    m_PauseMenu.hide();
    m_GamePaused.setVisible(false);
    m_PauseCircle.setVisible(true);
    m_RestartCircle.setVisible(true);
    m_GameStatus = GameStatus.GRID_ACTIVE;
  }

  /**
   * Ends the game when the clock runs out: clears the selection and overlays, shows the game-over
   * menu, turns the board face down, then awards end-of-game achievements, counts the game,
   * registers the score and submits it.
   */
  private void EndGame() {

    if (m_SelectedTiles[0] != INVALID) { DeselectTile(m_SelectedTiles[0]); }

    m_GameStatus = GameStatus.OVER;
    m_GameOverMenu.show();
    m_GameOver.setVisible(true);
    m_PauseCircle.setVisible(false);
    m_RestartCircle.setVisible(false);

    for (int i = 0; i < m_PowerTiles.length; i++) {
      m_PowerTiles[i].hide();
      m_PowerShadows[i].setVisible(false);
    }

    for (int i = 0; i < m_Highlights.length; i++) {
      m_Highlights[i].hide();
    }

    // bAllUp stays true only when every tile was still face up, meaning every timer flip had been
    // undone with the flip power.
    boolean bAllUp = true;
    for (int i = 0; i < TileGrid.GRID_TILES; i++) {
      if (m_TileGrid.isFaceUp(i)) { m_TileGrid.TurnDown(i); }
      else { bAllUp = false; }
    }

    PlaySound(m_sfxGameOver);
    
    if (bAllUp) {
      HexasHoldem.getAchievement(R.string.achievement_no_card_left_behind).AwardAchievement();
    }

    // Needs at least 20 scored hands with none below three of a kind.
    if (!m_bSettledForLess && m_iHandCount >= 20) {
      HexasHoldem.getAchievement(R.string.achievement_dont_settle_for_less).AwardAchievement();
    }

    CountGame();
    HexasHoldem.RegisterScore(m_Score);

    SubmitScore(m_Score);
  }

  /**
   * Adds one to the total game count and, when the games client is missing or disconnected, to a
   * separate stored count; both values are saved with a single commit.
   */
  private void CountGame() {

    HexasHoldem.m_iGameCount++;
    HexasHoldem.m_Editor.putInt(HexasHoldem.PREF_COUNT, HexasHoldem.m_iGameCount);

    if (HexasHoldem.mGoogleApiClient == null || !HexasHoldem.mGoogleApiClient.isConnected()) {
      HexasHoldem.m_iStoredCount++;
      HexasHoldem.m_Editor.putInt(HexasHoldem.PREF_STORED, HexasHoldem.m_iStoredCount);
    }

    HexasHoldem.m_Editor.commit();
  }

  /**
   * Awards score achievements by strictly greater thresholds, the all-natural one when no power
   * was used, and three further achievements on every game, then submits to the leaderboard only
   * when the games client is connected. Example: a score of 1,000,000 earns the 500,000
   * achievement but not the 1,000,000 one.
   */
  private void SubmitScore(int i_iScore) {

    if (!m_bUsedPower && m_Score > ACH_NAT_SCORE) {
      HexasHoldem.getAchievement(R.string.achievement_all_natural).AwardAchievement();
    }

    if (i_iScore > ACH_LOW_SCORE) {
      HexasHoldem.getAchievement(R.string.achievement_getting_the_hang_of_it).AwardAchievement();
    }

    if (i_iScore > ACH_MED_SCORE) {
      HexasHoldem.getAchievement(R.string.achievement_know_when_to_holdem).AwardAchievement();
    }

    if (i_iScore > ACH_HIGH_SCORE) {
      HexasHoldem.getAchievement(R.string.achievement_hexas_holdem_master).AwardAchievement();
    }

    HexasHoldem.getAchievement(R.string.achievement_shuffle_up_and_deal).AwardAchievement();
    HexasHoldem.getAchievement(R.string.achievement_card_shark).AwardAchievement();
    HexasHoldem.getAchievement(R.string.achievement_dedication).AwardAchievement();

    if (HexasHoldem.mGoogleApiClient != null && HexasHoldem.mGoogleApiClient.isConnected()) {
      Games.Leaderboards.submitScore(HexasHoldem.mGoogleApiClient,
                m_Context.getResources().getString(R.string.leaderboard_high_scores),
                        i_iScore);
    }
  }

  /**
   * Loads every texture, font and sound the scene uses; LoadScene reads the regions built here, so
   * this must run first. Each image gets its own texture loaded into the engine's texture manager.
   */
  public void LoadResources() {

    // The card-face loop below reads values by position from this deck right after the reset.
    m_Deck.Reset();

    m_CarpetTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_CarpetRegion = TextureRegionFactory.createFromAsset(m_CarpetTexture, m_Context, "gfx/Carpet.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_CarpetTexture);
    m_Carpet = new ChangeableSprite(0, 0, m_CarpetRegion);

    m_FeltTextures = new Texture[HexasHoldem.FELT_COLORS];
    m_FeltRegions = new TextureRegion[HexasHoldem.FELT_COLORS];
    for (int i = 0; i < HexasHoldem.FELT_COLORS; i++) {
      m_FeltTextures[i] = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
      m_FeltRegions[i] = TextureRegionFactory.createFromAsset(m_FeltTextures[i], m_Context, "gfx/Felt" + i + ".png", 0, 0);
      m_Engine.getTextureManager().loadTexture(m_FeltTextures[i]);
    }
    m_Felt = new ChangeableSprite(0, 0, m_FeltRegions[HexasHoldem.m_iFeltColor]);

    m_TitleTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TitleRegion = TextureRegionFactory.createFromAsset(m_TitleTexture, m_Context, "gfx/TitleText.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TitleTexture);
    m_Title = new ChangeableSprite(0, 0, m_TitleRegion);

    m_InfoTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_InfoRegion = TextureRegionFactory.createFromAsset(m_InfoTexture, m_Context, "gfx/hands.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_InfoTexture);
    m_Info = new ChangeableSprite(0, 0, m_InfoRegion);

    // Button arrays are sized by the ordinal of COUNT in Button.Type, giving one slot per type
    // listed before it.
    m_ButtonTextures = new Texture[Button.Type.COUNT.ordinal()];
    m_ButtonRegions = new TextureRegion[Button.Type.COUNT.ordinal()];

    m_ButtonTextures[Button.Type.PLAY.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.PLAY.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.PLAY.ordinal()], m_Context, "gfx/ButtonPlay.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.PLAY.ordinal()]);

    m_ButtonTextures[Button.Type.BACK.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.BACK.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.BACK.ordinal()], m_Context, "gfx/ButtonBack.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.BACK.ordinal()]);

    m_ButtonTextures[Button.Type.OPTIONS.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.OPTIONS.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.OPTIONS.ordinal()], m_Context, "gfx/ButtonOptions.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.OPTIONS.ordinal()]);

    m_ButtonTextures[Button.Type.SCORES.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.SCORES.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.SCORES.ordinal()], m_Context, "gfx/ButtonScores.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.SCORES.ordinal()]);

    m_ButtonTextures[Button.Type.HELP.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.HELP.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.HELP.ordinal()], m_Context, "gfx/ButtonHelp.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.HELP.ordinal()]);

    m_ButtonTextures[Button.Type.WEB.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.WEB.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.WEB.ordinal()], m_Context, "gfx/ButtonWeb.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.WEB.ordinal()]);

    m_ButtonTextures[Button.Type.EXIT.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.EXIT.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.EXIT.ordinal()], m_Context, "gfx/ButtonExit.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.EXIT.ordinal()]);

    m_ButtonTextures[Button.Type.GREEN.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.GREEN.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.GREEN.ordinal()], m_Context, "gfx/ButtonGreen.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.GREEN.ordinal()]);

    m_ButtonTextures[Button.Type.RED.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.RED.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.RED.ordinal()], m_Context, "gfx/ButtonRed.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.RED.ordinal()]);

    m_ButtonTextures[Button.Type.BLUE.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.BLUE.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.BLUE.ordinal()], m_Context, "gfx/ButtonBlue.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.BLUE.ordinal()]);

    m_ButtonTextures[Button.Type.SOUND.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.SOUND.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.SOUND.ordinal()], m_Context, "gfx/ButtonSound.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.SOUND.ordinal()]);

    m_ButtonTextures[Button.Type.MUTE.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.MUTE.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.MUTE.ordinal()], m_Context, "gfx/ButtonMute.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.MUTE.ordinal()]);

    m_ButtonTextures[Button.Type.RATE.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegions[Button.Type.RATE.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Button.Type.RATE.ordinal()], m_Context, "gfx/ButtonRate.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Button.Type.RATE.ordinal()]);

    m_RestartTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_RestartRegion = TextureRegionFactory.createFromAsset(m_RestartTexture, m_Context, "gfx/restart.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_RestartTexture);
    m_RestartCircle = new ChangeableSprite(133, 675, m_RestartRegion);

    m_PauseTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_PauseRegion = TextureRegionFactory.createFromAsset(m_PauseTexture, m_Context, "gfx/pause.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_PauseTexture);
    m_PauseCircle = new ChangeableSprite(276, 675, m_PauseRegion);

    m_ContinueTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ContinueRegion = TextureRegionFactory.createFromAsset(m_ContinueTexture, m_Context, "gfx/continue.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ContinueTexture);
    m_ContinueText = new ChangeableSprite(-20, 655, m_ContinueRegion);

    // Both fonts use the same face and size, yellow for text and black for shadows, each on its
    // own texture.
    FontFactory.setAssetBasePath("fonts/");

    m_TextTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ShadowTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  
    m_TextFont = FontFactory.createFromAsset(m_TextTexture, m_Context, "verdanaz.ttf", SCORE_FONT_SIZE, true, Color.YELLOW);
    m_ShadowFont = FontFactory.createFromAsset(m_ShadowTexture, m_Context, "verdanaz.ttf", SCORE_FONT_SIZE, true, Color.BLACK);

    m_Engine.getTextureManager().loadTexture(m_TextTexture);
    m_Engine.getTextureManager().loadTexture(m_ShadowTexture);

    m_Engine.getFontManager().loadFonts(m_TextFont, m_ShadowFont);

    m_TileTextures = new Texture[TILE_TEXTURES];
    m_TileRegions = new TextureRegion[TILE_TEXTURES];

    // Card faces fill the slots below the special constants; each file name is the deck's value
    // string at that position.
    for (int i = 0; i < Deck.DECK_SIZE; i++) {
      m_TileTextures[i] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
      m_TileRegions[i] = TextureRegionFactory.createFromAsset(m_TileTextures[i], m_Context, "gfx/cards/" + m_Deck.getValueAt(i) + ".png", 0, 0);
      m_Engine.getTextureManager().loadTexture(m_TileTextures[i]);
    }

    m_TileTextures[BLANK_CARD] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TileRegions[BLANK_CARD] = TextureRegionFactory.createFromAsset(m_TileTextures[BLANK_CARD], m_Context, "gfx/blank.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TileTextures[BLANK_CARD]);

    m_TileTextures[SELECTED_CARD] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TileRegions[SELECTED_CARD] = TextureRegionFactory.createFromAsset(m_TileTextures[SELECTED_CARD], m_Context, "gfx/selected.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TileTextures[SELECTED_CARD]);

    m_TileTextures[ACTIVE_CARD] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TileRegions[ACTIVE_CARD] = TextureRegionFactory.createFromAsset(m_TileTextures[ACTIVE_CARD], m_Context, "gfx/active.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TileTextures[ACTIVE_CARD]);

    m_TileTextures[BEST_CARD] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TileRegions[BEST_CARD] = TextureRegionFactory.createFromAsset(m_TileTextures[BEST_CARD], m_Context, "gfx/best.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TileTextures[BEST_CARD]);

    m_TileTextures[CARD_BACK] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TileRegions[CARD_BACK] = TextureRegionFactory.createFromAsset(m_TileTextures[CARD_BACK], m_Context, "gfx/cardback.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TileTextures[CARD_BACK]);

    m_TileTextures[JOKER_CARD] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TileRegions[JOKER_CARD] = TextureRegionFactory.createFromAsset(m_TileTextures[JOKER_CARD], m_Context, "gfx/cards/joker.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TileTextures[JOKER_CARD]);

    m_GridShadowTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_GridShadowRegion = TextureRegionFactory.createFromAsset(m_GridShadowTexture, m_Context, "gfx/gridshadow.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_GridShadowTexture);

    m_TileShadowTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_TileShadowRegion = TextureRegionFactory.createFromAsset(m_TileShadowTexture, m_Context, "gfx/tileshadow.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_TileShadowTexture);
    
    m_PowerTextures = new Texture[POWER_UPS];
    m_PowerRegions = new TextureRegion[POWER_UPS];

    m_PowerTextures[POWER_SWAP] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_PowerRegions[POWER_SWAP] = TextureRegionFactory.createFromAsset(m_PowerTextures[POWER_SWAP], m_Context, "gfx/swap.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_PowerTextures[POWER_SWAP]);

    m_PowerTextures[POWER_FLIP] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_PowerRegions[POWER_FLIP] = TextureRegionFactory.createFromAsset(m_PowerTextures[POWER_FLIP], m_Context, "gfx/flip.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_PowerTextures[POWER_FLIP]);

    m_PowerTextures[POWER_JOKER] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_PowerRegions[POWER_JOKER] = TextureRegionFactory.createFromAsset(m_PowerTextures[POWER_JOKER], m_Context, "gfx/joker.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_PowerTextures[POWER_JOKER]);

    m_PowerTextures[POWER_SHUFFLE] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_PowerRegions[POWER_SHUFFLE] = TextureRegionFactory.createFromAsset(m_PowerTextures[POWER_SHUFFLE], m_Context, "gfx/shuffle.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_PowerTextures[POWER_SHUFFLE]);

    // Base button region passed to both ButtonMenus.
    m_ButtonTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_ButtonRegion = TextureRegionFactory.createFromAsset(m_ButtonTexture, m_Context, "gfx/ButtonPlay.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_ButtonTexture);

    m_GameOverTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_GameOverRegion = TextureRegionFactory.createFromAsset(m_GameOverTexture, m_Context, "gfx/GameOver.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_GameOverTexture);
    m_GameOver = new ChangeableSprite(-18, 420, m_GameOverRegion);

    m_GamePausedTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    m_GamePausedRegion = TextureRegionFactory.createFromAsset(m_GamePausedTexture, m_Context, "gfx/GamePaused.png", 0, 0);
    m_Engine.getTextureManager().loadTexture(m_GamePausedTexture);
    m_GamePaused = new ChangeableSprite(0, 420, m_GamePausedRegion);

    // All sounds load inside one try, so an exception skips the sounds after the one that failed.
    SoundFactory.setAssetBasePath("mfx/");

    try {
      m_sfxDealCard = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "dealcard.wav");
      m_sfxBestYes = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "bestyes.wav");
      m_sfxBestNo = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "bestno.wav");
      m_sfxClick = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "click.wav");
      m_sfxBeep = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "beep.wav");
      m_sfxGameOver = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "gameover.wav");
      m_sfxFlip = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "flip.wav");
    } catch (Exception e) {}
  }

  /**
   * Builds the scene graph from the loaded resources, starts the first game and registers the
   * update handler. Children of the last layer draw in attach order, so carpet and felt sit at the
   * back and the game-over, paused and info overlays are attached last to sit on top.
   */
  public void LoadScene() {

    m_Scene.setBackground(new ColorBackground(0, 0, 0));
    m_Scene.getLastChild().attachChild(m_Carpet);
    m_Scene.getLastChild().attachChild(m_Felt);
    m_Scene.getLastChild().attachChild(m_Title);
    m_Scene.getLastChild().attachChild(m_RestartCircle);
    m_Scene.getLastChild().attachChild(m_PauseCircle);
    m_Scene.getLastChild().attachChild(m_ContinueText);
    m_ContinueText.setVisible(false);

    // ChangeableText takes a character capacity; the sample strings only set that capacity, 13
    // characters for the timer.
    m_TimerShadow = new ChangeableText(52, 347, m_ShadowFont, "Time: " + (int)(m_TimerValue), "Time: XXXXXXX".length());
    m_Scene.getLastChild().attachChild(m_TimerShadow);
    m_TimerText = new ChangeableText(50, 345, m_TextFont, "Time: " + (int)(m_TimerValue), "Time: XXXXXXX".length());
    m_Scene.getLastChild().attachChild(m_TimerText);

    m_LastHandShadow = new ChangeableText(52, 207, m_ShadowFont, "Last: -", "Last Hand: Straight Flush".length());
    m_Scene.getLastChild().attachChild(m_LastHandShadow);
    m_LastHandText = new ChangeableText(50, 205, m_TextFont, "Last: -", "Last: Straight Flush".length());
    m_Scene.getLastChild().attachChild(m_LastHandText);

    m_BonusShadow = new ChangeableText(322, 207, m_ShadowFont, "Bonus: 0x", "Bonus: XXXx".length());
    m_Scene.getLastChild().attachChild(m_BonusShadow);
    m_BonusText = new ChangeableText(320, 205, m_TextFont, "Bonus: 0x", "Bonus: XXXx".length());
    m_Scene.getLastChild().attachChild(m_BonusText);

    m_ScoreShadow = new ChangeableText(237, 132, m_ShadowFont, "$0", "XXX,XXX,XXX".length());
    m_Scene.getLastChild().attachChild(m_ScoreShadow);
    m_ScoreText = new ChangeableText(235, 130, m_TextFont, "$0", "XXX,XXX,XXX".length());
    m_Scene.getLastChild().attachChild(m_ScoreText);

    // Right-aligns the bonus texts to BONUS_TEXT_START, as UpdateTexts does after each change.
    m_BonusText.setPosition(BONUS_TEXT_START - m_BonusText.getWidth(), m_BonusText.getY());
    m_BonusShadow.setPosition(BONUS_TEXT_START - m_BonusShadow.getWidth() + 2, m_BonusShadow.getY());

    m_GridShadow = new Sprite(69, 338, m_GridShadowRegion);
    m_Scene.getLastChild().attachChild(m_GridShadow);

    // TileGrid gets the whole region array so it can draw card faces and special slots by index.
    m_TileGrid = new TileGrid(m_Scene, m_TileRegions);

    m_PowerShadows = new Sprite[POWER_UPS];
    m_PowerTiles = new Tile[POWER_UPS];
    
    for (int i = 0; i < POWER_UPS; i++) {
      m_PowerShadows[i] = new Sprite(0, 0, m_TileShadowRegion);
      m_Scene.getLastChild().attachChild(m_PowerShadows[i]);
      
      m_PowerTiles[i] = new Tile(0, 0, m_TileRegions[CARD_BACK]);
      m_PowerTiles[i].registerWithScene(m_Scene);
      // Power tiles sit in a row centred around x = 195
      m_PowerTiles[i].moveTo((int)(TileGrid.GRID_START_X + Tile.TILE_WIDTH * (-9.0f / 4.0f + 3.0f / 2.0f * i)), 240);
      m_PowerShadows[i].setPosition(m_PowerTiles[i].getX() - 5, m_PowerTiles[i].getY() - 5);
    }

    // Pause menu buttons are indexed 0 back, 1 play and 2 help, matching the switch in
    // onClickEvent.
    m_PauseMenu = new ButtonMenu(m_Scene, m_ButtonRegion, new Coords(120, 242));
    m_PauseMenu.add(m_ButtonRegions[Button.Type.BACK.ordinal()]);
    m_PauseMenu.add(m_ButtonRegions[Button.Type.PLAY.ordinal()]);
    m_PauseMenu.add(m_ButtonRegions[Button.Type.HELP.ordinal()]);

    m_GameOverMenu = new ButtonMenu(m_Scene, m_ButtonRegion, new Coords(120, 242));
    m_GameOverMenu.add(m_ButtonRegions[Button.Type.BACK.ordinal()]);
    m_GameOverMenu.add(m_ButtonRegions[Button.Type.PLAY.ordinal()]);

    // The third game-over button is the rate button after five games while unrated, or otherwise
    // the web button after ten games while the web achievement is missing; the size check stops
    // both being added.
    if (HexasHoldem.m_iGameCount >= 5 && !HexasHoldem.m_bHasRated) {
      m_GameOverMenu.add(m_ButtonRegions[Button.Type.RATE.ordinal()]);
    }

    if (HexasHoldem.m_iGameCount >= 10 && !HexasHoldem.getAchievement(R.string.achievement_the_jalmeno_way).isAwarded() && m_GameOverMenu.size() < 3) {
      m_GameOverMenu.add(m_ButtonRegions[Button.Type.WEB.ordinal()]);
    }

    m_Highlights = new Tile[Hand.HAND_SIZE];
    for (int i = 0; i < m_Highlights.length; i++) {
      m_Highlights[i] = new Tile(0, 0, m_TileRegions[SELECTED_CARD]);
      m_Highlights[i].registerWithScene(m_Scene);
      m_Highlights[i].hide();
    }

    m_ActiveTile = new Tile(0, 0, m_TileRegions[ACTIVE_CARD]);
    m_ActiveTile.registerWithScene(m_Scene);
    m_ActiveTile.hide();

    m_BestHand = new Tile[Hand.HAND_SIZE];
    for (int i = 0; i < m_BestHand.length; i++) {
      m_BestHand[i] = new Tile(0, 0, m_TileRegions[BEST_CARD]);
      m_BestHand[i].registerWithScene(m_Scene);
      m_BestHand[i].hide();
    }

    m_Scene.getLastChild().attachChild(m_GameOver);
    m_GameOver.setVisible(false);
    m_Scene.getLastChild().attachChild(m_GamePaused);
    m_GamePaused.setVisible(false);
    m_Scene.getLastChild().attachChild(m_Info);
    m_Info.setVisible(false);

    // StartGame touches the grid, menus and overlays, so it runs only after all of them exist.
    StartGame();

    m_Scene.registerUpdateHandler(new IUpdateHandler() {
      public void onUpdate(float pSecondsElapsed) {
        // Exceptions thrown while updating are logged
        try { Update(pSecondsElapsed); }
        catch (Exception i_Ex) { Log.e("HexasHoldem", "Game update failed", i_Ex); }
      }
      @Override
      public void reset() {
      }
    });
  }

  /**
   * Routes a touch by game status. In grid play a press selects, trims or hits the pause, restart
   * or a power tile; a drag extends or trims the path; a release with a full selection scores the
   * hand. The other states handle power targets, menu buttons and the best-hand continue.
   */
  public void onClickEvent(TouchEvent event) {

    if (m_GameStatus == GameStatus.GRID_ACTIVE) {

      int iIndex = m_TileGrid.getEventIndex(event);
      // The last selected tile, or INVALID with nothing selected, passed to validMove as the tile
      // the move starts from.
      int iPreviousIndex = INVALID;
      if (m_SelectedCount > 0) {
        iPreviousIndex = m_SelectedTiles[m_SelectedCount - 1];
      }

      if (event.isActionDown()) {
        // Checks in order: extend the path, else trim at a selected tile, else the pause or
        // restart circles, else the power tiles.
        if (iIndex != INVALID && m_TileGrid.validMove(iPreviousIndex, iIndex) && m_SelectedCount < m_SelectedTiles.length) {
          SelectTile(iIndex);
        }
        else if (iIndex != INVALID && m_TileGrid.isSelected(iIndex)) {
          DeselectTile(iIndex);
        }
        else if (m_PauseCircle.contains(event.getX(), event.getY())) {
          PauseGame();
        }
        else if (m_RestartCircle.contains(event.getX(), event.getY())) {
          PauseGame();
          VerifyRestart();
        }
        else {
          int iPowerIndex = INVALID;
          for (int i = 0; i < m_PowerTiles.length; i++) {
            if (m_PowerTiles[i].contains(event.getX(), event.getY()) && isTileUp(m_PowerTiles[i])) {
              iPowerIndex = i;
            }
          }
          if (iPowerIndex != INVALID) {
            // Highlight slot 0 marks the armed power, so any tile selection is dropped, or the
            // slot hidden, before PlayPower moves it.
            if (m_SelectedTiles[0] != INVALID) { DeselectTile(m_SelectedTiles[0]); }
            else { m_Highlights[0].hide(); }
            PlayPower(iPowerIndex);
          }
        }
      }
      else if (event.isActionMove()) {
        // A drag acts only after a press has selected a tile.
        if (m_SelectedCount != 0) {
          if (iIndex != INVALID && m_TileGrid.validMove(iPreviousIndex, iIndex) && m_SelectedCount < m_SelectedTiles.length) {
            SelectTile(iIndex);
          }
          else if (iIndex != INVALID && iIndex != iPreviousIndex && m_TileGrid.isSelected(iIndex)) {
            int iClearIndex = INVALID;
            for (int i = 0; i < m_SelectedTiles.length; i++) {
              if (m_SelectedTiles[i] == iIndex) {
                iClearIndex = m_SelectedTiles[i + 1];
              }
            }
            DeselectTile(iClearIndex);
          }
        }
      }
      else if (event.isActionUp()) {
        // A hand is scored on release, and only with every slot filled.
        if (m_SelectedCount == m_SelectedTiles.length) {
          EndHand();
        }
      }
    }
    else if (m_GameStatus == GameStatus.POWER_ACTIVE) {

      if (event.isActionDown()) {
        if (m_PauseCircle.contains(event.getX(), event.getY())) {
          PauseGame();
        }
        else if (m_RestartCircle.contains(event.getX(), event.getY())) {
          PauseGame();
          VerifyRestart();
        }
        else {
          int iIndex = m_TileGrid.getEventIndex(event);
          if (iIndex != INVALID) {
            // Flip needs a face-down target, Joker and Swap need a face-up one; a tap that fits
            // none of these does nothing and the power stays armed.
            if (m_ActivePower == POWER_FLIP && !m_TileGrid.isFaceUp(iIndex)) {
              m_bUsedPower = true;
              m_PowerTiles[m_ActivePower].m_Image.setTextureRegion(m_TileRegions[CARD_BACK]);
              m_TileGrid.TurnUp(iIndex);
              m_ActivePower = INVALID;
              m_Highlights[0].hide();
              m_GameStatus = GameStatus.GRID_ACTIVE;
              // Removing the tile from m_FlippedIndex lets ResumeGame turn it back up after a
              // pause and drops it from the flipped count EndHand checks.
              m_FlippedIndex.remove(m_FlippedIndex.indexOf(iIndex));
              PlaySound(m_sfxFlip);
            }
            else if (m_ActivePower == POWER_JOKER && m_TileGrid.isFaceUp(iIndex)) {
              m_bUsedPower = true;
              m_PowerTiles[m_ActivePower].m_Image.setTextureRegion(m_TileRegions[CARD_BACK]);
              m_TileGrid.toJoker(iIndex);
              m_ActivePower = INVALID;
              m_Highlights[0].hide();
              m_GameStatus = GameStatus.GRID_ACTIVE;
            }
            else if (m_ActivePower == POWER_SWAP && m_TileGrid.isFaceUp(iIndex)) {
              // Swap takes two taps: the first marks the source, tapping it again cancels, and a
              // different face-up tile completes the swap and spends the power.
              if (m_SwapIndex == INVALID) {
                m_SwapIndex = iIndex;
                m_ActiveTile.moveTo(m_TileGrid.getCoords(iIndex));
                m_ActiveTile.show();
              }
              else if (m_SwapIndex == iIndex) {
                m_SwapIndex = INVALID;
                m_ActiveTile.hide();
              }
              else {
                m_bUsedPower = true;
                m_PowerTiles[m_ActivePower].m_Image.setTextureRegion(m_TileRegions[CARD_BACK]);
                m_TileGrid.swapTiles(m_SwapIndex, iIndex);
                m_ActivePower = INVALID;
                m_SwapIndex = INVALID;
                m_Highlights[0].hide();
                m_ActiveTile.hide();
                m_GameStatus = GameStatus.GRID_ACTIVE;
              }
            }
          }
          else {
            // A tap off the grid can switch to another available power or disarm the current one.
            int iPowerIndex = INVALID;
            for (int i = 0; i < m_PowerTiles.length; i++) {
              if (m_PowerTiles[i].contains(event.getX(), event.getY()) && isTileUp(m_PowerTiles[i])) {
                iPowerIndex = i;
              }
            }
            if (iPowerIndex != INVALID) {
              if (m_SelectedTiles[0] != INVALID) { DeselectTile(m_SelectedTiles[0]); }
              else { m_Highlights[0].hide(); }
              PlayPower(iPowerIndex);
            }
          }
        }
      }
    }
    else if (m_GameStatus == GameStatus.PAUSED) {

      // While the info overlay is up, any release closes it instead of pressing a menu button.
      if (event.isActionUp() && m_Info.isVisible()) {
        m_Info.setVisible(false);
      }
      else if (event.isActionUp()) {
        switch (m_PauseMenu.contains(event.getX(), event.getY())) {
          case 0:
            PlaySound(m_sfxClick);
            VerifyQuit();
            break;
          case 1:
            ResumeGame();
            PlaySound(m_sfxClick);
            break;
          case 2:
            m_Info.setVisible(true);
            PlaySound(m_sfxClick);
            break;
        }
      }
    }
    else if (m_GameStatus == GameStatus.OVER) {

      // Taps are ignored until DELAY_TIMER seconds after game over. Button 0 leaves for the target
      // scene, 1 starts a new game and 2 is the optional rate or web button.
      if (event.isActionUp() && m_fDelay <= 0) {
        switch (m_GameOverMenu.contains(event.getX(), event.getY())) {
          case 0:
            m_bNeedReset = true;
            m_Engine.setScene(m_Target);
            HexasHoldem.SetActiveScene(m_Target);
            PlaySound(m_sfxClick);
            break;
          case 1:
            // ResetGame only sets the flag; Update calls StartGame on the next frame.
            m_GameStatus = GameStatus.GRID_ACTIVE;            
            ResetGame();
            PlaySound(m_sfxClick);
            break;
          case 2:
            PlaySound(m_sfxClick);
            if (!HexasHoldem.m_bHasRated) {
              PromptRating();
            }
            else {
              PromptWeb();
            }
            break;
        }
      }
    }
    else if (m_GameStatus == GameStatus.BEST_HAND) {

      // Any release leaves the best-hand display and deals the next hand.
      if (event.isActionUp()) {
        m_GameStatus = GameStatus.GRID_ACTIVE;
        m_ContinueText.setVisible(false);
        NextHand();
      }
    }
  }

  /**
   * setTarget must be called before any path that switches to m_Target.
   */
  public void setTarget(Scene i_Scene) { m_Target = i_Scene; }
  public Scene getScene() { return m_Scene; }
  public void ResetGame() { m_bNeedReset = true; }
  /**
   * FeltChanged and BackPressed only set flags that Update handles on its next frame.
   */
  public static void FeltChanged() { m_bFeltChanged = true; }
  public static void BackPressed() { m_bBackPressed = true; }
}
