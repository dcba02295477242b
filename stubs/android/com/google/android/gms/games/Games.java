// Stand-in for Google's games service: the leaderboards live in memory, one best score each.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final class Leaderboards {

		/**
		 * Best scores live only in this in-memory map, whereas the real service keeps its
		 * leaderboards on Google's servers.
		 */
		private static final Map<String, Long> best = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			signedIn(client);
			Long old = best.get(leaderboardId);
			if (old == null || score > old) {
				best.put(leaderboardId, score);
			}
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			signedIn(client);
			Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
			intent.putExtra("leaderboard", leaderboardId);
			if (best.containsKey(leaderboardId)) {
				intent.putExtra("best", (long) best.get(leaderboardId));
			}
			return intent;
		}

		private static void signedIn(GoogleApiClient client) {
			if (client == null) {
				throw new IllegalStateException("not signed in");
			}
		}
	}
}
