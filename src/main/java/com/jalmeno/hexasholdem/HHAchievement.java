/*
 * Tracks one Google Play Games achievement, identified by a string resource, and keeps its awarded
 * and pending-upload flags in the shared preferences reached through HexasHoldem. The constructor
 * starts both flags false, so load() must run to restore them. AwardAchievement talks to the games
 * client when it is connected. A non-incremental award made offline is recorded locally and marked
 * for a later upload, which clearUpload resets.
 */
package com.jalmeno.hexasholdem;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.games.Games;

public class HHAchievement
{
	private String m_sGoogleId;
	private String m_sText;
	private Activity m_Activity;
	private Context m_Context;
	private boolean m_bAwarded;
	private boolean m_bNeedsUpload;
	private boolean m_bIncrement;
	
	public HHAchievement( Activity theActivity, Context context, int iGid, String sText, boolean bIncrement )
	{
		m_Activity = theActivity;
		m_Context = context;
		m_sGoogleId = getString(iGid);
		m_sText = sText;
		m_bAwarded = false;
		m_bNeedsUpload = false;
		m_bIncrement = bIncrement;
	}
	
	public boolean isSame( int iRid )
	{
		return getString(iRid).equals(m_sGoogleId);
	}
	
	public boolean isAwarded()
	{
		return m_bAwarded;
	}

	public boolean needsUpload()
	{
		return m_bNeedsUpload;
	}
	
	public String getId()
	{
		return m_sGoogleId;
	}
	
	 public void AwardAchievement() 
	 {
		 // Incremental achievements step by one only while connected, and offline steps are
		 // neither sent nor saved.
		 if( m_bIncrement )
		 {
			 if (HexasHoldem.mGoogleApiClient != null && HexasHoldem.mGoogleApiClient.isConnected())
				 Games.Achievements.increment(HexasHoldem.mGoogleApiClient, this.m_sGoogleId, 1);
		 }
		 else
		 {
			 if (HexasHoldem.mGoogleApiClient != null && HexasHoldem.mGoogleApiClient.isConnected())
			 {
				 Games.Achievements.unlock(HexasHoldem.mGoogleApiClient, m_sGoogleId);
			 }
			 else if( !m_bAwarded )
			 {
				 // The toast and the upload flag come only the first time an offline award
				 // happens, and the toast must be posted to the UI thread.
				 m_Activity.runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
						 Toast.makeText(m_Context, "Achievement Unlocked: " + m_sText, Toast.LENGTH_LONG).show();
					 }
				 });
				 setNeedsUpload();
			 }
			 // This is reached whether or not the unlock was sent.
			 setAwarded();
		 }
	}
	
	public void setNeedsUpload()
	{
		m_bNeedsUpload = true;
		// Each change commits at once under the prefix plus the achievement id.
		HexasHoldem.m_Editor.putBoolean(HexasHoldem.PREF_UPLOAD + m_sGoogleId, m_bNeedsUpload);
		HexasHoldem.m_Editor.commit();
	}
	
	public void clearUpload()
	{
		m_bNeedsUpload = false;
		HexasHoldem.m_Editor.putBoolean(HexasHoldem.PREF_UPLOAD + m_sGoogleId, m_bNeedsUpload);
		HexasHoldem.m_Editor.commit();
	}

	public void load()
	{
		m_bAwarded = HexasHoldem.m_Settings.getBoolean(HexasHoldem.PREF_ACHIEVE + m_sGoogleId, false);
		m_bNeedsUpload = HexasHoldem.m_Settings.getBoolean(HexasHoldem.PREF_UPLOAD + m_sGoogleId, false);
	}
		
	private String getString( int iRid )
	{
		return m_Context.getResources().getString(iRid);
	}
	
	private void setAwarded()
	{
		m_bAwarded = true;
		HexasHoldem.m_Editor.putBoolean(HexasHoldem.PREF_ACHIEVE + m_sGoogleId, m_bAwarded);
		HexasHoldem.m_Editor.commit();
	}
}
