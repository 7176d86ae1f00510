package com.belverix.gatesofball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts AndroidLauncher as its host does, on a 1080 by 1920 stand-in device, signed out. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
    AndroidLauncher launcher;
    Device device;
    MainGame game;

    @Before
    public void start() {
        MainGame.isDone = 0;
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        device = new Device(launcher, 1080, 1920);
        game = (MainGame) launcher.getApplicationListener();
    }

    /** Answers the sign-in screen, which the start asked for, with an account. */
    void signIn() {
        launcher.timeout = 50;
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player"));
    }

    /** Touches the screen at x, y pixels from the top left, then draws a frame. */
    void tap(float x, float y) {
        device.touch(MotionEvent.ACTION_DOWN, x, y);
        device.frames(1);
    }

    /** Puts row 0 across the ball with its gap in the far column, then draws a frame. */
    void hit() {
        game.enemyY[0] = game.ball.y;
        game.enemyState[0] = game.ball.x < 540 ? 720 : 0;
        device.frames(1);
    }

    String string(int id) {
        return launcher.getString(id);
    }
}
