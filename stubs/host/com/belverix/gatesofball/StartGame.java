// Starts the game as its host does, on the stand-in Device, and plays one short run as a player
// would: answers the sign-in screen, taps to start, steers through three gaps, then lets the run
// end. Not part of the test run; start it with: mvn -q test -Dtest=StartGame
package com.belverix.gatesofball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void play() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Device device = new Device(launcher, 1080, 1920);
        MainGame game = (MainGame) launcher.getApplicationListener();
        Intent signIn = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Started; the game asked for the sign-in screen: " + signIn.getAction());
        shadowOf(launcher).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player"));
        System.out.println("Sign-in answered; signed in: " + launcher.isSignedIn());

        device.touch(MotionEvent.ACTION_DOWN, 540, 1600);
        device.frames(1);
        System.out.println("Tapped the screen; state " + game.gameState);
        for (int frame = 1; game.gameState != 0 && frame < 20000; frame++) {
            if (game.score < 3) {
                // Steers into the gap of the lowest row that the ball has not yet passed.
                int next = -1;
                for (int i = 0; i < game.numberOfEnemys; i++) {
                    boolean ahead = game.enemyY[i] + game.enemyGapSize > game.ball.y - game.ballSize;
                    if (ahead && (next < 0 || game.enemyY[i] < game.enemyY[next])) {
                        next = i;
                    }
                }
                device.touch(MotionEvent.ACTION_MOVE, game.enemyState[next] + game.enemyGapSize / 2, 1600);
            }
            device.frames(1);
            if (frame % 100 == 0) {
                System.out.println("frame " + frame + ": state " + game.gameState + ", score " + game.score
                        + ", balls " + game.ballCount);
            }
        }
        System.out.println("Run ended; state " + game.gameState + ", score " + game.lastScore + ", best "
                + game.savedData.getInteger("bestScore", 0) + (game.isNewBestScore == 1 ? " (new best)" : ""));
        System.out.println("Leaderboard of the Play Games stand-in: "
                + GoogleSignIn.store().getLong(launcher.getString(R.string.leaderboard_high_scores), -1));
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("MyTag");
        String last = null;
        for (ShadowLog.LogItem item : log) {
            if (!item.msg.equals(last)) {
                System.out.println("game log MyTag: " + item.msg);
                last = item.msg;
            }
        }
    }
}
