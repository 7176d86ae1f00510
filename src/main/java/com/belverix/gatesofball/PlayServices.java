/*
 * Lists the platform operations MainGame drives: sign-in, score submission, leaderboard and
 * achievement screens, and score-keyed achievement unlocks.
 */
package com.belverix.gatesofball;

public interface PlayServices {
    public void signIn();
    public void showAchievements();
    public void showScore();
    public void submitScore(int score);
    public void setScore();
    public void rateGame();
    public void unlockAchievement(int score);
    public boolean isSignedIn();
}
