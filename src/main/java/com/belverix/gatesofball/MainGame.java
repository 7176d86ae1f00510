/*
 * Runs a libGDX arcade game in which the player drags a ball upward through gaps in walls that
 * scroll down the screen. create loads textures, sizes the layout from the screen, builds fonts
 * through prepareTexts and places the wall rows with startGame. render is then a per-frame state
 * machine on gameState: 0 is the menu, 1 is play, and 3 records the run's result, resets every run
 * field and returns to 0. The best score is kept in the "Saved Scores" preferences. The static
 * playServices reference is set by the constructor and is called by both create and render, so it
 * must be non-null before create runs.
 */
package com.belverix.gatesofball;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class MainGame extends ApplicationAdapter {

    /**
     * Set by the constructor; create calls isSignedIn on it directly and render calls it every
     * frame.
     */
    public static PlayServices playServices;

    public MainGame(PlayServices playServices) {
        MainGame.playServices = playServices;
    }

	SpriteBatch batch;

	Texture backgroundTexture;
    Texture filledTexture;
	Texture ballTexture;
	Texture bonusBallTexture;
	Texture buttonTexture;
	Texture button2Texture;
    float buttonX;
    float buttonY;
    float buttonWidth;
    float buttonHeight;
    float button2X;
    float button2Y;
    float button2Width;
	float button2Height;

	//<editor-fold desc="Enemies">
	final int numberOfEnemys = 10;

	/**
	 * 0 shows the menu, 1 runs play, 3 does one frame of game-over bookkeeping; render gives 2 no
	 * behavior.
	 */
	int gameState = 0;
	final int startNumberOfColumn = 3;
	int numberOfColumn = startNumberOfColumn;
	final float startVelocity = 5;
	float enemyVelocity = startVelocity;
	/**
	 * Added to enemyVelocity on every frame of a speed ramp; create derives it from screen height,
	 * so it is 0.15 on a 2960-pixel-tall screen and 0.075 on a 1480-pixel one.
	 */
	float accelerationOfEnemy;
    float startAccelerationOfEnemy;
	/**
	 * Width of each wall's opening, one third of the screen width, and also the height of each
	 * wall.
	 */
	float enemyGapSize;
    /**
     * Spacing between the bottoms of consecutive rows, three gap sizes: 1440 on a 1440-wide
     * screen.
     */
    float distanceBetweenEnemies;

	Rectangle enemyLeft;
	Rectangle enemyRight;

	/**
	 * enemyY holds each row's bottom edge; enemyState holds the x where that row's gap starts,
	 * always a multiple of enemyGapSize.
	 */
	float[] enemyY = new float[numberOfEnemys];
	float[] enemyState = new float[numberOfEnemys];
	//</editor-fold>

	//<editor-fold desc="BonusBall">
    float[] bonusY = new float[numberOfEnemys];
    /**
     * Lives: starts at one, each collected bonus ball adds one and each counted hit removes one.
     */
    int ballCount = 1;
    int bonusColumn;
	Circle bonusBall;
    Circle bonusBallIndicator;
    Random bonusRandom;
	//</editor-fold>

    //<editor-fold desc="Score">
    int score = 0;
    int lastScore = 0;
    /**
     * Index of the row the ball must pass next to score; it cycles 0 to 9 in the order rows are
     * stacked.
     */
    int scoringEnemy = 0;
    /**
     * Scoring needs the ball center 5% of a gap size above a row's top edge, since rows are one
     * gap size tall.
     */
    final float scoreTolerance = 1.05F;
    //</editor-fold>

	//<editor-fold desc="Difficult">
    float difficulty = 0.15F;
    /**
     * Factor applied to accelerationOfEnemy each time a level limit is reached.
     */
    final float levelDifficulty = 1.1F;
    /**
     * Score that ends the first level; later limits follow levelLimit*2+20, giving 30, 80, 180,
     * 380.
     */
    int startLevelLimit = 30;
    int levelLimit = startLevelLimit;
    /**
     * Integer division inside the parentheses gives (30/3)*2 = 20, the score where the first
     * speed-up turns into a slow-down.
     */
    float startIncreaseLimit = (levelLimit/3) * 2;
    float increaseLimit = startIncreaseLimit;
    int increase = 0;
	//</editor-fold>

	//<editor-fold desc="Texts">
	BitmapFont nameText;
    float nameTextX;
    float nameTextY;
    BitmapFont startText;
    float startTextX;
    float startTextY;
    BitmapFont creditText;
    float creditTextX;
    float creditTextY;
    BitmapFont inGameScoreText;
    float inGameScoreTextX;
    float inGameScoreTextY;
	BitmapFont scoreText;
	float scoreTextX;
	float scoreTextY;
    BitmapFont bestScoreText;
    float bestScoreTextX;
    float bestScoreTextY;
	BitmapFont newBestScoreText;
	float newBestScoreTextX;
	float newBestScoreTextY;
	BitmapFont counterText;
	float counterTextX;
	float counterTextY;
    /**
     * Screen width relative to a 1440-pixel design width; every font size and the score border are
     * multiplied by it.
     */
    float screenRate;
	GlyphLayout layout;
    /**
     * Kept open after prepareTexts and released in dispose.
     */
    FreeTypeFontGenerator generator;
	//</editor-fold>

    //<editor-fold desc="Score Processes">
    int isPlayed = 0;
    /**
     * Set to 1 in state 3 when the stored best was beaten, which makes the menu show the new-best
     * text; cleared on the first play frame.
     */
    int isNewBestScore = 0;
    Preferences savedData;
    int bestScore;
    //</editor-fold>

    //<editor-fold desc="Collision Processes">
    int colScore = -1;
    /**
     * True once the current hit has cost a life; with colScore, the score when that hit was
     * counted, it keeps one overlap lasting many frames from taking more than one life.
     */
    boolean countedCol = false;
    /**
     * When set to 1, the next render pushes the score through setScore if signed in, then clears
     * it.
     */
    public static int isDone = 0;
    /**
     * Screen size captured on every menu frame; all play-state layout uses these copies.
     */
    int pWidth;
    int pHeight;
    Circle ball;
    float ballSize;
    Random random;
    /**
     * True once the current bonus ball is collected; it stays hidden until it passes the bottom or
     * the menu re-rolls it.
     */
    boolean bonusUsed = false;
    //</editor-fold>

    int bonusBallOn = 6;

    /**
     * Copies of the two wall rectangles of the row being checked when the run ended.
     */
    float enemyLeftX;
    float enemyLeftY;
    float enemyLeftW;
    float enemyLeftH;
    float enemyRightX;
    float enemyRightY;
    float enemyRightW;
    float enemyRightH;

	@Override
	public void create () {

        savedData = Gdx.app.getPreferences("Saved Scores");

        startAccelerationOfEnemy = Gdx.graphics.getHeight() * (difficulty/2960);
        accelerationOfEnemy = startAccelerationOfEnemy;

		batch = new SpriteBatch();
		backgroundTexture = new Texture("bg.png");
        filledTexture = new Texture("white.png");
		ballTexture = new Texture("ball.png");
		bonusBallTexture = new Texture("ballRed.png");
		buttonTexture = new Texture("button.png");
        button2Texture = new Texture("button2.png");
		// Integer division on screen size: on 1440x2960 the main button sits at x 360, y 2960/20*7
		// = 1036, 720 wide and 240 tall.
		buttonX = Gdx.graphics.getWidth()/4;
		buttonY = Gdx.graphics.getHeight()/20*7;
		buttonWidth = Gdx.graphics.getWidth()/2;
		buttonHeight = Gdx.graphics.getWidth()/6;
		button2Width = Gdx.graphics.getWidth()/10;
		button2Height = button2Width;
		// The second button is square, one tenth of the width, inset by its own size from the
		// right and bottom edges.
		button2X = Gdx.graphics.getWidth() - button2Width - button2Height;
		button2Y = button2Height;
        // Integer division happens before the float conversion: 1440/3/9 = 53, so the ball radius
        // is 53 pixels.
        ballSize = Gdx.graphics.getWidth()/numberOfColumn/9;
        screenRate = Gdx.graphics.getWidth()/1440F;

        // Must follow the screenRate assignment, because every font size is scaled by it.
        prepareTexts();

        enemyLeft = new Rectangle();
        enemyRight = new Rectangle();
        bonusBall = new Circle();
        bonusBallIndicator = new Circle();
        bonusRandom = new Random();

        ball = new Circle();

		random = new Random();

        enemyGapSize = Gdx.graphics.getWidth()/numberOfColumn;
		distanceBetweenEnemies = enemyGapSize*3;

        // Tries one sign-in at startup; setScore runs only if the player is signed in afterwards.
        if(!playServices.isSignedIn()) {
            playServices.signIn();
        }
        if(playServices.isSignedIn()) {
            playServices.setScore();
        }

        savedData.flush();
        // Loads the stored best, 0 when none has been saved.
        bestScore = savedData.getInteger("bestScore", 0);

		// Stacks the rows above the screen before the first frame.
		startGame();
	}

    /**
     * Builds each text font from fonts/arial.ttf at a size designed for a 1440-wide screen and
     * scaled by screenRate; on a 1080-wide screen the title's 135 becomes round(101.25) = 101.
     * Each field first holds a default BitmapFont that is disposed right away and replaced by the
     * generated font, and the generator stays open for dispose.
     */
    public void prepareTexts(){

        generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/arial.ttf"));
        layout = new GlyphLayout();

        nameText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.color = Color.WHITE;
        parameter.size = Math.round(135 * screenRate);
        nameText.dispose();
        nameText = generator.generateFont(parameter);

        startText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter2.color = Color.WHITE;
        parameter2.size = Math.round(80 * screenRate);
        startText.dispose();
        startText = generator.generateFont(parameter2);

        creditText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter6 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter6.color = Color.WHITE;
        parameter6.size = Math.round(50 * screenRate);
        creditText.dispose();
        creditText = generator.generateFont(parameter6);

        inGameScoreText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter7 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter7.color = Color.WHITE;
        parameter7.size = Math.round(100 * screenRate);
        parameter7.borderColor = Color.BLACK;
        // Black outline of 5 pixels at design width around the in-game score.
        parameter7.borderWidth = Math.round(5 * screenRate);
        inGameScoreText.dispose();
        inGameScoreText = generator.generateFont(parameter7);

        scoreText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter3.color = Color.WHITE;
        parameter3.size = Math.round(150 * screenRate);
        scoreText.dispose();
        scoreText = generator.generateFont(parameter3);

        bestScoreText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter4 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter4.color = Color.WHITE;
        parameter4.size = Math.round(70 * screenRate);
        bestScoreText.dispose();
        bestScoreText = generator.generateFont(parameter4);

        newBestScoreText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter5 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter5.color = Color.WHITE;
        parameter5.size = Math.round(100 * screenRate);
        newBestScoreText.dispose();
        newBestScoreText = generator.generateFont(parameter5);

        counterText = new BitmapFont();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter8 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter8.color = Color.BLUE;
        parameter8.size = Math.round(150 * screenRate);
        counterText.dispose();
        counterText = generator.generateFont(parameter8);

    }

	/**
	 * Gives each of the ten rows a random gap column and stacks them upward from the top edge,
	 * distanceBetweenEnemies apart: with height 2960 and spacing 1440, row 0 starts at 2960, row 1
	 * at 4400 and row 9 at 15920. Runs at startup and on every return to the menu.
	 */
	public void startGame(){

        for(int i = 0; i < numberOfEnemys; i++){
            enemyState[i] = (random.nextInt(numberOfColumn) * enemyGapSize);
            enemyY[i] = Gdx.graphics.getHeight() + i * distanceBetweenEnemies;
        }

	}

	@Override
	public void render () {

	    if(isDone == 1 && playServices.isSignedIn()){
            playServices.setScore();
            isDone = 0;
        }

		batch.begin();
		// Drawn first so every later draw covers it.
		batch.draw(backgroundTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		if (gameState == 0){

		    // Parks the ball at the horizontal center, one fifth up; it is drawn after the state
		    // branch.
		    ball.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 5, ballSize);
			batch.draw(buttonTexture, buttonX, buttonY, buttonWidth, buttonHeight);
            batch.draw(button2Texture, button2X, button2Y, button2Width, button2Height);

			if (Gdx.input.justTouched()) {
                // Touch y counts from the top, so height - getY converts it to the bottom-up
                // button coordinates. Both buttons react only when signed in; otherwise any tap,
                // including one on a button, starts the game.
                if (Gdx.input.getX() >= buttonX && Gdx.input.getX() <= buttonX + buttonWidth && Gdx.graphics.getHeight() - Gdx.input.getY() >= buttonY && Gdx.graphics.getHeight() - Gdx.input.getY() <= buttonY + buttonHeight && playServices.isSignedIn()) {
                    // Submits the stored best before opening the leaderboard.
                    savedData.flush();
                    bestScore = savedData.getInteger("bestScore", 0);
                    playServices.submitScore(bestScore);
                    playServices.showScore();
                } else if (Gdx.input.getX() >= button2X && Gdx.input.getX() <= button2X + button2Width && Gdx.graphics.getHeight() - Gdx.input.getY() >= button2Y && Gdx.graphics.getHeight() - Gdx.input.getY() <= button2Y + button2Height && playServices.isSignedIn()) {
                    playServices.showAchievements();
                } else {
                    gameState = 1;
                }
			}

            layout.setText(nameText, "Gates of Ball");
            nameTextX = (Gdx.graphics.getWidth() - layout.width)/2;
            nameTextY = (Gdx.graphics.getHeight() - layout.height)/10*9.9F;
            nameText.draw(batch, layout, nameTextX, nameTextY);

            if (isPlayed == 0) {
                layout.setText(startText, "Start with tapping screen.");
                startTextX = (Gdx.graphics.getWidth() - layout.width)/2;
                startTextY = (Gdx.graphics.getHeight() - layout.height)/1.5F;
                startText.draw(batch, layout, startTextX, startTextY);
                // Kept because layout is reused for the best-score line, which is placed below the
                // start line by this height plus 1.5 times its own.
                float tempLayoutHeight = layout.height;
                savedData.flush();
                if (savedData.getInteger("bestScore", 0) != 0) {
                    layout.setText(bestScoreText, "Best Score: " + String.valueOf(savedData.getInteger("bestScore", 0)));
                    bestScoreTextX = (Gdx.graphics.getWidth() - layout.width) / 2;
                    bestScoreTextY = startTextY - tempLayoutHeight - layout.height * 1.5F;
                    bestScoreText.draw(batch, layout, bestScoreTextX, bestScoreTextY);
                }
            } else if (isPlayed == 1) {
                if (isNewBestScore == 1) {
                    savedData.flush();
                    // Wraps to the full screen width with alignment 1, libGDX's center, so an x of
                    // 0 centers both lines.
                    layout.setText(newBestScoreText, "New\n Best Score: " + String.valueOf(savedData.getInteger("bestScore", 0)), Color.WHITE, Gdx.graphics.getWidth(), 1, true);
                    newBestScoreTextX = 0;
                    newBestScoreTextY = (Gdx.graphics.getHeight() - layout.height)/1.35F;
                    newBestScoreText.draw(batch, layout, newBestScoreTextX, newBestScoreTextY);
                } else {
                    layout.setText(scoreText, "Score: " + String.valueOf(lastScore));
                    scoreTextX = (Gdx.graphics.getWidth() - layout.width)/2;
                    scoreTextY = (Gdx.graphics.getHeight() - layout.height)/1.4F;
                    scoreText.draw(batch, layout, scoreTextX, scoreTextY);
                    float tempLayoutHeight = layout.height;
                    savedData.flush();
                    layout.setText(bestScoreText, "Best Score: " + String.valueOf(savedData.getInteger("bestScore", 0)));
                    bestScoreTextX = (Gdx.graphics.getWidth() - layout.width) / 2;
                    bestScoreTextY = scoreTextY - tempLayoutHeight - layout.height * 1.5F;
                    bestScoreText.draw(batch, layout, bestScoreTextX, bestScoreTextY);
                }
            }

            layout.setText(creditText, "gamestudio.example");
            creditTextX = (Gdx.graphics.getWidth() - layout.width)/2;
            creditTextY = (Gdx.graphics.getHeight() - layout.height)/20;
            creditText.draw(batch, layout, creditTextX, creditTextY);

            // Re-rolled on every menu frame, so each run starts with a fresh bonus column and an
            // uncollected bonus.
            bonusColumn = bonusRandom.nextInt(numberOfColumn);
            bonusUsed = false;
            pHeight = Gdx.graphics.getHeight();
            pWidth = Gdx.graphics.getWidth();

		} else if (gameState == 1){

            isNewBestScore = 0;

            // Recomputed from the captured width, so gap size matches the screen size taken on the
            // menu.
            enemyGapSize = pWidth/numberOfColumn;
            // The ball center follows the touch pointer, with y flipped to bottom-up coordinates.
            ball.set(Gdx.input.getX(), pHeight-Gdx.input.getY(), ballSize);

            // Measured with the fixed text "Score: 99" so the score does not shift sideways as its
            // digits change.
            layout.setText(inGameScoreText, "Score: 99");
            inGameScoreTextX = (pWidth - layout.width)/2;
            inGameScoreTextY = (pHeight - layout.height)/10*9.5F;

			for (int i = 0; i < numberOfEnemys; i++) {

				// Once a row is a full screen height below the bottom, it moves up by ten
				// spacings, one spacing above the highest row, and gets a new random gap; it does
				// not move down in that frame.
				if (enemyY[i] < -pHeight) {

					enemyY[i] += distanceBetweenEnemies*numberOfEnemys;
                    enemyState[i] = (random.nextInt(numberOfColumn) * enemyGapSize);

				} else {

					// Speed is in pixels per rendered frame, with no delta time.
					enemyY[i] -= enemyVelocity;

				}

				// The left wall spans from 0 to the gap start, the right one from the gap end to
				// the edge; with gap start 480 on a 1440 screen, they cover 0–480 and 960–1440.
				enemyLeft.set(0, enemyY[i], enemyState[i], enemyGapSize);
				enemyRight.set(enemyState[i] + enemyGapSize, enemyY[i], pWidth - (enemyState[i] + enemyGapSize), enemyGapSize);

                batch.draw(filledTexture, enemyLeft.getX(), enemyLeft.getY(), enemyLeft.getWidth(), enemyLeft.getHeight());
                batch.draw(filledTexture, enemyRight.getX(), enemyRight.getY(), enemyRight.getWidth(), enemyRight.getHeight());

                // Only row 6 carries the bonus ball.
                if(i == bonusBallOn){

                    if(bonusColumn == 0){
                        // Centered on the chosen column; the offset distance - gap puts it midway
                        // between this row's top and the next row's bottom: with gap 480 and
                        // spacing 1440, those are +480 and +1440, so the bonus is at +960.
                        bonusBall.set(enemyGapSize/2, enemyY[bonusBallOn] + (distanceBetweenEnemies - enemyGapSize), ballSize);
                    } else if(bonusColumn == 1){
                        bonusBall.set(enemyGapSize/2*3, enemyY[bonusBallOn] + (distanceBetweenEnemies - enemyGapSize), ballSize);
                    } else if(bonusColumn == 2){
                        bonusBall.set(enemyGapSize/2*5, enemyY[bonusBallOn] + (distanceBetweenEnemies - enemyGapSize), ballSize);
                    }

                    if (!bonusUsed) {
                        batch.draw(ballTexture, bonusBall.x - ballSize, bonusBall.y - ballSize, ballSize * 2, ballSize * 2);
                    }

                }

                // Once the bonus passes the bottom, it is re-armed in a new random column.
                if(bonusBall.y < -ballSize){

                    bonusColumn = bonusRandom.nextInt(numberOfColumn);
                    bonusUsed = false;

                }

				// Collecting adds a life and moves the bonus off-screen to x = -enemyGapSize so it
				// cannot overlap again.
				if (Intersector.overlaps(ball, bonusBall) && !bonusUsed) {

                    bonusUsed = true;

                    ballCount += 1;

                    bonusBall.set(-enemyGapSize, bonusBall.y, ballSize);

                    batch.draw(ballTexture, bonusBall.x - ballSize, bonusBall.y - ballSize, ballSize * 2, ballSize * 2);

                }

                if (Intersector.overlaps(ball, enemyLeft) || Intersector.overlaps(ball, enemyRight)) {

                    // Vibrates for 20 ms on every frame of overlap.
                    Gdx.input.vibrate(20);

                    // With one life, the first overlapping frame records colScore, sets
                    // countedCol, drops ballCount to 0 and ends the run. With two lives, the first
                    // hit leaves one life and countedCol true, so later frames of that overlap
                    // cost nothing; the first overlap after the score has risen clears countedCol,
                    // and the ballCount == 1 && !countedCol test then ends the run.
                    if (!countedCol) {

                        colScore = score;
                        countedCol = true;
                        ballCount -= 1;

                    } if (ballCount > 0) {

                        if (score > colScore) {

                            countedCol = false;

                        }

                    } if (ballCount == 0 || (ballCount == 1 && !countedCol)) {

						// The loop still handles the remaining rows this frame; state 3 acts on
						// the next frame.
						gameState = 3;

                        enemyLeftX = enemyLeft.getX();
                        enemyLeftY = enemyLeft.getY();
                        enemyLeftW = enemyLeft.getWidth();
                        enemyLeftH = enemyLeft.getHeight();
                        enemyRightX = enemyRight.getX();
                        enemyRightY = enemyRight.getY();
                        enemyRightW = enemyRight.getWidth();
                        enemyRightH = enemyRight.getHeight();

					}

				}

			}

			// At most one row scores per frame: with a row bottom of 1000 and a gap of 480, the
			// ball passes once its center exceeds 1000 + 504 = 1504. After row 9 the index wraps
			// to 0, matching the stacking order.
			if (ball.y > enemyY[scoringEnemy] + enemyGapSize*scoreTolerance) {
				score++;
				if (scoringEnemy < numberOfEnemys-1) {
                    scoringEnemy++;
				} else {
                    scoringEnemy = 0;
				}

			}

            // Within a level, speed rises each frame until the score reaches increaseLimit, then
            // falls at twice that rate. When it drops below startVelocity, it is clamped there and
            // increase = 2 holds it. When the score equals levelLimit, speed resets and the next
            // level begins.
            if (score < increaseLimit && increase == 0) {
                enemyVelocity += accelerationOfEnemy;
            } else if (score == increaseLimit || (score > increaseLimit && increase != 2)) {
                enemyVelocity -= (accelerationOfEnemy*2);
                increase = 1;
            }
            if (enemyVelocity < startVelocity) {
                increase = 2;
                enemyVelocity = startVelocity;
            } else if (score == levelLimit) {
                increase = 0;
                enemyVelocity = startVelocity;
                levelLimit = levelLimit*2+20;
                accelerationOfEnemy *= levelDifficulty;
                // For levelLimit 80: (80-20)/2 = 30, (80-30)/3 = 16 by integer division, and 16*2
                // + 30 = 62; for 180 the result is 146.
                increaseLimit = ((levelLimit - ((levelLimit - 20)/2))/3)*2 + ((levelLimit - 20)/2);
            }

            // One red marker per life along the top-left, starting at x = 3*ballSize and spaced
            // three radii apart.
            for(int i = 1; i <= ballCount; i++){
                bonusBallIndicator.set(3*ballSize*i, (pHeight - ballSize)/10*9.8F, ballSize);
                batch.draw(bonusBallTexture, bonusBallIndicator.x - ballSize, bonusBallIndicator.y - ballSize, ballSize*2, ballSize*2);
            }

            Gdx.app.log("MyTag", String.valueOf(ballCount));

            inGameScoreText.draw(batch, "Score: " + String.valueOf(score), inGameScoreTextX, inGameScoreTextY);

        } else if (gameState == 2) {

		} else if (gameState == 3) {

            savedData.flush();

			// Only beating the stored best saves it, submits it, flags a new best and checks the
			// achievement thresholds.
			if (score > savedData.getInteger("bestScore", 0)) {

                savedData.putInteger("bestScore", score);
                savedData.flush();
                if(playServices.isSignedIn()){
                    playServices.submitScore(score);
                }
                isNewBestScore = 1;

                bestScore = score;
                if(playServices.isSignedIn()) {
                    // Thresholds match the first four level limits.
                    if (bestScore >= 30) {
                        playServices.unlockAchievement(30);
                    }
                    if (bestScore >= 80) {
                        playServices.unlockAchievement(80);
                    }
                    if (bestScore >= 180) {
                        playServices.unlockAchievement(180);
                    }
                    if (bestScore >= 380) {
                        playServices.unlockAchievement(380);
                    }
                }

			}

			// lastScore is kept for the menu, then every run field returns to its start value so
			// the next tap begins a fresh run.
			lastScore = score;

            score = 0;
            scoringEnemy = 0;
            increase = 0;

            accelerationOfEnemy = startAccelerationOfEnemy;
            numberOfColumn = startNumberOfColumn;
            enemyVelocity = startVelocity;

            levelLimit = startLevelLimit;
            increaseLimit = startIncreaseLimit;

            colScore = -1;
            ballCount = 1;
            countedCol = false;

            isPlayed = 1;

            gameState = 0;

            startGame();

		}

        // Drawn last in every state, so the player ball covers walls and text.
        batch.draw(ballTexture, ball.x - ballSize, ball.y - ballSize, ballSize*2, ballSize*2);

        batch.end();

	}
	
	@Override
	public void dispose () {
		batch.dispose();
		startText.dispose();
		generator.dispose();
		backgroundTexture.dispose();
		filledTexture.dispose();
		ballTexture.dispose();
		bonusBallTexture.dispose();
		buttonTexture.dispose();
		button2Texture.dispose();
		nameText.dispose();
		creditText.dispose();
		inGameScoreText.dispose();
		scoreText.dispose();
		bestScoreText.dispose();
		newBestScoreText.dispose();
		counterText.dispose();
	}

}
