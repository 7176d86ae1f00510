/*
 * Launches the libGDX game and serves as its bridge to Google Play Games for sign-in,
 * achievements, leaderboard submission and display, and opening the store page. onCreate must run
 * first, because it creates the sign-in client and the preferences that later methods use. After a
 * successful sign-in, onActivityResult places Play Games popups and sets MainGame.isDone to 1.
 * setScore syncs the best score kept in preferences with the player's leaderboard score, keeping
 * the higher value on both sides. It then unlocks every achievement threshold the local score has
 * reached.
 */
package com.belverix.gatesofball;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class AndroidLauncher extends AndroidApplication implements PlayServices {

	GoogleSignInClient signInClient;
	Preferences savedData;
	int localSavedScore;
	/**
	 * Volatile so the wait loop in setScore rereads the value the success listener writes. 4000
	 * means the load is still pending and 5000 means the wait timed out.
	 */
	volatile int bestScoreOnService;
	/**
	 * Milliseconds that setScore waits for the leaderboard load before giving up.
	 */
	int timeout = 4000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new MainGame(this), config);
		// Local best score is stored here under the key "bestScore", which setScore reads and
		// updates.
		savedData = Gdx.app.getPreferences("Saved Scores");
		signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
	}

	/**
	 * Request code that onActivityResult matches to pick out the sign-in result from other
	 * activity results.
	 */
	private static final int RC_SIGN_IN = 9001;

	@Override
	public void signIn() {
		Intent intent = signInClient.getSignInIntent();
		startActivityForResult(intent, RC_SIGN_IN);
	}

	private void signOut() {
		GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
				.signOut()
				.addOnCompleteListener(this,
						new OnCompleteListener<Void>() {
							@Override
							public void onComplete(@NonNull Task<Void> task) {
							}
						});
	}

	@Override
	public boolean isSignedIn() {
		// Every Games client call below uses this same last signed-in account.
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RC_SIGN_IN) {
			// The sign-in outcome is parsed from the intent returned by the sign-in activity.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (result.isSuccess()) {
				GamesClient gamesClient =
						Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(this));

				// This is how you specify where popups should be located
				View viewForPopups = findViewById(android.R.id.content);
				gamesClient.setViewForPopups(viewForPopups);
				gamesClient.setGravityForPopups(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

				// Set only after a successful sign-in and popup setup.
				MainGame.isDone = 1;
			} else {
				// On failure only a short toast is shown, and no state changes.
				Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void unlockAchievement(int gatesPassed) {
		// Only the exact values 30, 80, 180 and 380 unlock anything, so a count of 31 does
		// nothing. setScore passes these exact thresholds.
		switch (gatesPassed) {
			case 30:
				Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.unlock(getString(R.string.achievement_30_gates_passed));
				break;
			case 80:
				Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.unlock(getString(R.string.achievement_80_gates_passed));
				break;
			case 180:
				Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.unlock(getString(R.string.achievement_180_gates_passed));
				break;
			case 380:
				Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.unlock(getString(R.string.achievement_380_gates_passed));
				break;
		}
	}

	/**
	 * Used only to launch the achievements screen, and its result is not handled here.
	 */
	private static final int RC_ACHIEVEMENT_UI = 9003;

	@Override
	public void showAchievements() {
		// The intent is fetched asynchronously, and the screen opens only on success.
		Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
				.getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_ACHIEVEMENT_UI);
					}
				});
	}


	@Override
	public void submitScore(int score) {
		// The submission is not awaited, and its outcome is not checked.
		Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
				.submitScore(getString(R.string.leaderboard_high_scores), score);
	}

	@Override
	public void showScore() {
		Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
				.getLeaderboardIntent(getString(R.string.leaderboard_high_scores))
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_LEADERBOARD_UI);
					}
				});
	}

	private static final int RC_LEADERBOARD_UI = 9004;


	@Override
	public void setScore() {
		// Reset to the pending marker before each load, so the loop below waits for a fresh value.
		bestScoreOnService = 4000;

		if (isSignedIn()) {
			Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
					loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard_high_scores),
							LeaderboardVariant.TIME_SPAN_ALL_TIME,
							LeaderboardVariant.COLLECTION_PUBLIC).addOnSuccessListener(this,
					new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
						@Override
						public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
							// If the player has no leaderboard entry, get() returns null and the
							// value stays 4000. The loop then runs until the timeout sets it to
							// 5000.
							if (leaderboardScoreAnnotatedData != null
									&& leaderboardScoreAnnotatedData.get() != null) {

								bestScoreOnService = (int) leaderboardScoreAnnotatedData.get()
										.getRawScore();
							}
						}
					}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {

				}
			});

			// Wait for the leaderboard score; 5000 marks a timeout
			long startTime = System.currentTimeMillis();
			// Spins until the listener stores a score or the elapsed time passes timeout.
			while (bestScoreOnService == 4000) {
				if (System.currentTimeMillis() > startTime + timeout) {
					bestScoreOnService = 5000;
				}
			}

			// Only a loaded score in 0..3999 is synced, so 5000 skips this step. For example, with
			// a local 25 and a service 40, the local value becomes 40. With a local 50 and a
			// service 40, 50 is submitted.
			if (bestScoreOnService >= 0 && bestScoreOnService < 4000) {
				savedData.flush();
				localSavedScore = savedData.getInteger("bestScore", 0);

				if (localSavedScore < bestScoreOnService) {
					savedData.putInteger("bestScore", bestScoreOnService);
					savedData.flush();
				} else if (localSavedScore > bestScoreOnService) {
					submitScore(localSavedScore);
				}
			}

			// The value is read again so the checks below see any update made just above.
			savedData.flush();
			localSavedScore = savedData.getInteger("bestScore", 0);

			// The checks run independently, so a local best of 200 unlocks 30, 80 and 180.
			if (localSavedScore >= 30) {
				MainGame.playServices.unlockAchievement(30);
			}
			if (localSavedScore >= 80) {
				MainGame.playServices.unlockAchievement(80);
			}
			if (localSavedScore >= 180) {
				MainGame.playServices.unlockAchievement(180);
			}
			if (localSavedScore >= 380) {
				MainGame.playServices.unlockAchievement(380);
			}
		}
	}

	@Override
	public void rateGame() {
		String link = "https://play.google.com/store/apps/details?id=com.example.gatesofball";
		// Opens the game's store page in whatever app handles the view intent.
		Intent rate = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(rate);
	}

}
