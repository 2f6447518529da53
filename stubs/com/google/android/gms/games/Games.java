/*
 * Stand-in for Google Play Games, a game's server that is not rebuilt here: unlocks, increments and
 * scores are kept in SENT and logged, and each screen is an Intent that names it.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class Games
{
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();

	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String ACTION_SETTINGS = "com.google.android.gms.games.SHOW_SETTINGS";

	/** What the game sent, oldest first, e.g. "unlock achievement.card_shark". */
	public static final List<String> SENT = new ArrayList<String>();

	private static void send(final String call)
	{
		SENT.add(call);
		Log.i("Games", call);
	}

	public static Intent getSettingsIntent(final GoogleApiClient client)
	{
		return new Intent(ACTION_SETTINGS);
	}

	public static final class Achievements
	{
		public static void unlock(final GoogleApiClient client, final String id)
		{
			send("unlock " + id);
		}

		public static void increment(final GoogleApiClient client, final String id, final int numSteps)
		{
			send("increment " + id + " " + numSteps);
		}

		public static Intent getAchievementsIntent(final GoogleApiClient client)
		{
			return new Intent(ACTION_ACHIEVEMENTS);
		}
	}

	public static final class Leaderboards
	{
		public static void submitScore(final GoogleApiClient client, final String leaderboardId, final long score)
		{
			send("submitScore " + leaderboardId + " " + score);
		}

		public static Intent getLeaderboardIntent(final GoogleApiClient client, final String leaderboardId)
		{
			return new Intent(ACTION_LEADERBOARD, Uri.fromParts("leaderboard", leaderboardId, null));
		}
	}
}
