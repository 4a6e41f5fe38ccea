/*
 * Runs a word-sorting game as one framework Screen. The host calls update to read touches and move
 * a state machine held in `state`, and present to draw whatever that state shows. A lesson from
 * LessonList becomes WordBall tiles in a static list, and the player must press them in rank
 * order, lowest remaining rank first; a wrong press costs a life, five points and a star, while a
 * timer counts down from ten seconds per item. Level, score, high score, unlocked count and health
 * are written with putInt and committed by saveProgress. Most draw methods also set the hit
 * rectangles that the touch handlers test, so a screen's buttons respond only after it has been
 * presented at least once.
 */
package com.torretix.sortthembible;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.torretix.framework.Game;
import com.torretix.framework.Graphics;
import com.torretix.framework.Image;
import com.torretix.framework.Input;
import com.torretix.framework.Screen;
import com.torretix.framework.implementation.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameView extends Screen {

    /**
     * Gold used by the title, credit, gold hint and "Bible Master" paints.
     */
    public static final int goldColor = Color.parseColor("#FFD700");
    LessonList levels = new LessonList();
    /**
     * Screen size is read once, when the class loads; every layout value below is worked out from
     * these two numbers.
     */
    public static final int screenHeight = Device.getScreenHeight();
    public static final int screenWidth = Device.getScreenWidth();

    /**
     * Static, so the list is shared by all instances. loadLesson appends to it, which is why
     * retryLevel empties it first. List order is also paint order: later tiles cover earlier ones.
     */
    public static ArrayList<WordBall> tiles = new ArrayList<WordBall>();
    private int score = 0;
    private final Paint creditPaint = new Paint();
    private final Paint dimPaint = new Paint();
    private final int tileGap = 10;
    private Rect startOverRect = new Rect();
    private Rect purpleThemeRect = new Rect();
    private Rect blueThemeRect = new Rect();
    private Rect instructionsNextRect = new Rect();
    private Rect nextLevelRect = new Rect();
    private Rect quitRect = new Rect();
    private Rect restartRect = new Rect();
    private Rect resumeRect = new Rect();
    private Rect startRect = new Rect();
    private String healthKey = "health";
    /**
     * Set by the constructor when a saved level exists. advanceLevel uses it once to restore
     * savedHealth and then clears it.
     */
    private boolean levelRestored = false;
    private final Paint buttonPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint titlePaint = new Paint();
    private final String levelKey = "level";
    private final int initialHealth = 3;
    private final int purpleColor = Color.parseColor("#9966FF");
    private final int blueColor = Color.parseColor("#6DD0F7");
    private int levelIndex = 0;
    private int lives = initialHealth;
    /**
     * Starting in ShowingInstructions makes the constructor's advanceLevel call return without
     * loading a lesson.
     */
    GameState state = GameState.ShowingInstructions;
    private int themeColor = purpleColor;
    private int initialTime;
    /**
     * Rank of the last tile pressed, right or wrong. -1 means none yet this round. isSelected
     * compares against it so that the same wrong tile is not penalised twice in a row.
     */
    private int selectedRank = -1;
    private Paint gradientPaint = new Paint();
    /**
     * Field initializers run after super(host), so the inherited game reference is already set
     * here.
     */
    Graphics canvas = game.getGraphics();
    private Paint timerStrokePaint = new Paint();
    private Paint timerTextPaint = new Paint();
    private Paint hintPaintGold = new Paint();
    private Paint hintPaintWhite = new Paint();
    private Rect soundToggleRect = new Rect();
    private String scoreKey = "score";
    private final String highScoreKey = "highest_score";
    private long timeLeft;
    /**
     * nanoTime taken when Start is pressed. handlePausedTouch moves it forward by the length of
     * the pause.
     */
    private long startNanos;
    private long elapsedSeconds;
    private boolean levelDone;
    private Paint highlightPaint = new Paint();
    private Paint glowPaint = new Paint();
    /**
     * Outline of the last correctly pressed tile. drawHighlight hides it 0.2 s after the time it
     * reports through getUpdatedAt.
     */
    private StampedPath highlightPath = new StampedPath(new Path());
    private int highlightColor;
    private int highlightX;
    private int highlightY;
    private String highlightText = "";
    /**
     * Hit areas for unlocked level buttons only, filled during the first drawLevelSelection after
     * a clear. Because unlocked buttons are the contiguous indices 0..unlockedLevel, index i in
     * this list is level button i.
     */
    private ArrayList<Rect> levelRects = new ArrayList<Rect>();
    private boolean levelListBuilt = false;
    /**
     * Index of the highest enabled level button. Button i is drawn bright and can be chosen when i
     * <= unlockedLevel.
     */
    private int unlockedLevel;
    private String unlockedKey = "UNLOCKED_LEVELS_KEY";
    private Paint bibleMasterPaint = new Paint();
    private ArrayList<Rect> bars = new ArrayList<Rect>();
    /**
     * Pixels the star image is drawn above its resting place. It counts down by 2 per frame after
     * levelDone is set, so a full drop from 200 takes 100 frames.
     */
    private int starDropOffset = 200;
    private Lesson currentLevel;
    private int sessionHighScore;
    private int starRating;
    private int totalScore;
    private boolean newRecord;
    private boolean sortAscending = true;
    private Rect sortToggleRect = new Rect();
    private long lastSortNanos = 0;
    private Rect instructionsOkRect = new Rect();
    private Rect rateRect = new Rect();
    private Rect shareRect = new Rect();
    private boolean ratingUnlocked = false;
    private String hintText = "";
    /**
     * Unlocked count that hintText was picked for. drawLevelSelection picks a new hint only when
     * unlockedLevel differs from it.
     */
    private int hintLevel = 0;
    private float strokeWidth = 1.5f;
    /**
     * Rectangles for every level button, locked or not, built by initLevelSelection. They are used
     * to catch presses on locked levels.
     */
    private final List<Rect> levelButtonRects = new ArrayList<>();
    /**
     * Compared in handleLevelCompleteTouch against a 240-second gap between ads.
     */
    private long lastAdNanos = System.nanoTime() / 2;
    private GameState stateBeforePause;
    /**
     * Widths are computed as length * charWidthUnit / 14, i.e. 15 px per character. For example, "
     * Quit  " has 7 characters, so it is 105 px wide.
     */
    private int charWidthUnit;
    private int buttonHeight;
    private boolean musicWasOn;
    private long pausedAt;
    private long lastSoundToggle;
    private final Image instructionsBgImage;
    private Image volumeOnImage;
    private Image volumeMutedImage;
    private final Image sortAscImage;
    private final Image sortDescImage;
    private final Image oneStarImage;
    private final Image twoStarImage;
    private final Image threeStarImage;
    private final Image fourStarImage;
    private final Image fiveStarImage;
    private final Image noStarImage;
    private final Image infoImage;

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor prefsEditor;
    private int savedHealth;
    private int highScore;
    private Image levelImage;

    public GameView(Game host) {
        super(host);
        initPaints();
        resetRound();

        //load some resources
        charWidthUnit = 210;
        buttonHeight = 70;
        // Images are decoded once here. The final fields must be assigned in the constructor.
        instructionsBgImage = host.getGraphics().newImage("instructionsbg.png", Graphics.ImageFormat.RGB565);
        volumeOnImage = host.getGraphics().newImage("volume_on.png", Graphics.ImageFormat.RGB565);
        volumeMutedImage = host.getGraphics().newImage("volume_muted.png", Graphics.ImageFormat.RGB565);
        sortAscImage = host.getGraphics().newImage("sort_by_size_asc.png", Graphics.ImageFormat.RGB565);
        sortDescImage = host.getGraphics().newImage("sort_by_size_desc.png", Graphics.ImageFormat.RGB565);
        oneStarImage = host.getGraphics().newImage("one_star.png", Graphics.ImageFormat.RGB565);
        twoStarImage = host.getGraphics().newImage("two_star.png", Graphics.ImageFormat.RGB565);
        threeStarImage = host.getGraphics().newImage("three_star.png", Graphics.ImageFormat.RGB565);
        fourStarImage = host.getGraphics().newImage("four_star.png", Graphics.ImageFormat.RGB565);
        fiveStarImage = host.getGraphics().newImage("five_star.png", Graphics.ImageFormat.RGB565);
        noStarImage = host.getGraphics().newImage("no_star.png", Graphics.ImageFormat.RGB565);
        infoImage = host.getGraphics().newImage("information.png", Graphics.ImageFormat.RGB565);


        preferences = host.getStorage().getPreferences();
        prefsEditor = preferences.edit();

        // The default equals the starting levelIndex of 0, so a value other than 0 means progress
        // was saved earlier.
        int savedLevel = preferences.getInt(levelKey, levelIndex);
        score = preferences.getInt(scoreKey, score);

        if (savedLevel != levelIndex) {
            // Example: a saved 5 gives index 4. A saved 1 gives max(1, 0) = 1, so the index is
            // never below 1 here.
            levelIndex = Math.max(1, savedLevel - 1);
            levelRestored = true;
            savedHealth = preferences.getInt(healthKey, initialHealth);
        }
        // With no stored high score, the saved score is used as the high score.
        highScore = preferences.getInt(highScoreKey, score);
        unlockedLevel = preferences.getInt(unlockedKey, unlockedLevel);

        // The state is still ShowingInstructions, so this returns at once. Lessons are loaded
        // later from level selection.
        advanceLevel();
        this.initLevelSelection();
    }

    /**
     * Loads the lesson at levelIndex, or switches to GameCompleted when the index is past the end.
     * Lives grow by one when they are already at full health and the loaded index is not 1, and
     * are never left below initialHealth. Example: lives 3 on index 4 become 4, and lives 2 become
     * 3. Health restored from storage replaces both results once. The index is committed and the
     * stars start at five.
     */
    private void advanceLevel() {
        // Nothing is loaded while the instruction or theme screens are showing.
        if (isInstructionState()) return;
        if (!levels.hasIndex(levelIndex)) {
            state = GameState.GameCompleted;
        } else {
            Lesson level = levels.lessonAt(levelIndex);
            currentLevel = level;
            // loadLesson rewrites levelIndex from the lesson's position and sets state to Ready,
            // so the health check below uses that index.
            loadLesson(level);
            if (lives >= initialHealth && levelIndex != 1)
                lives++;
            lives = Math.max(lives, initialHealth);
            if (levelRestored) {
                lives = Math.max(savedHealth, initialHealth);
                levelRestored = false;
            }
            System.gc();
            // Committed with any other pending puts by saveProgress.
            prefsEditor.putInt(levelKey, levelIndex);
            saveProgress();
            starRating = 5;
        }
    }

    /**
     * Reloads the same level after a game over. Lives are topped back up to at least
     * initialHealth, and the stars start again at five.
     */
    private void retryLevel() {
        // The tiles left from the lost round must go before loadLesson appends the new ones, or
        // ranks and counts would mix.
        clearTiles();
        tiles.clear();
        // loadLesson sets state back to Ready, which leaves the GameOver screen.
        loadLesson(levels.lessonByNumber(levelIndex));
        lives = Math.max(lives, initialHealth);
        starRating = 5;
        System.gc();
    }

    private void saveProgress() {
        // commit writes all pending puts synchronously. Its boolean result is not checked.
        prefsEditor.commit();
    }

    /**
     * Draws a 100 px bar at the top right whose filled width is the percentage of time left.
     * Example: 15 s left of 30 gives 50 px. The bar starts at screenWidth - 110, and the seconds
     * are written at its centre.
     */
    private void drawTimerBar() {
        timerStrokePaint.setAntiAlias(true);
        int totalWidth = 100;
        int start = screenWidth - 120 + 10;
        int progress = (int) (1.0 * timeLeft / initialTime * 100);
        int top = 12;
        int height = 20;

        // Border
        timerStrokePaint.setStyle(Paint.Style.STROKE);
        timerStrokePaint.setColor(Color.LTGRAY);
        timerStrokePaint.setAlpha(200);
        canvas.drawRoundRect(new RectF(start - strokeWidth, top - strokeWidth, start + totalWidth, top + height), 8f, 8f, timerStrokePaint);

        // background
        timerStrokePaint.setStyle(Paint.Style.FILL);
        timerStrokePaint.setColor(Color.LTGRAY);
        timerStrokePaint.setAlpha(100);
        canvas.drawRoundRect(new RectF(start - strokeWidth, top - strokeWidth, start + totalWidth, top + height), 8f, 8f, timerStrokePaint);

        // progress
        canvas.drawRoundRect(new RectF(start, top, start + progress, top + height), 8f, 8f, gradientPaint);

        // time text
        canvas.drawString("" + timeLeft, start + totalWidth / 2, 28, timerTextPaint);
    }

    private void drawGameOver() {
        drawBackground(canvas);
        String text = "GAME OVER.";
        int x = screenWidth / 2;
        int y = screenHeight / 2;
        canvas.drawString(text, x, y, textPaint);
        // Also places quitRect beside the Restart button through drawButton.
        drawRestartButton(canvas);
    }

    /**
     * Darkens the themed background, shows the star result and, once the stars have dropped, the
     * Next and Quit buttons.
     */
    private void drawLevelCompleted() {
        if (state != GameState.SharingApp) {
            drawBackground(canvas);
            canvas.drawARGB(155, 0, 0, 0);
        }

        int y = (screenHeight / 2) - buttonHeight;
        String text = "Level " + levelIndex + " Completed!";
        Image image = noStarImage;

        // Reset every frame and set again only while the five-star layout is showing, so canRate
        // lets the rate and share buttons appear only then.
        ratingUnlocked = false;
        // Five stars appear only after the drop ends. During the drop a perfect round matches no
        // branch and shows noStarImage.
        if (starRating == 5 && starDropOffset <= 0) {
            image = fiveStarImage;
            String msg = "Bible Master!";
            canvas.drawString(msg, screenWidth / 2, 40, bibleMasterPaint);
            ratingUnlocked = true;
            drawRateButton();
        } else if (starRating == 4) {
            image = fourStarImage;
        } else if (starRating == 3) {
            image = threeStarImage;
        } else if (starRating == 2) {
            image = twoStarImage;
        } else if (starRating == 1) {
            image = oneStarImage;
        }

        // The image is horizontally centred with its bottom edge at y, raised by starDropOffset.
        canvas.drawImage(image, (screenWidth - image.getWidth()) / 2, y - image.getHeight() - starDropOffset);

        // The drop waits for levelDone, which the first touch on this screen that is not Next or
        // Quit sets. The Next button is drawn only after the drop has finished.
        if (starDropOffset > 0 && levelDone) {
            starDropOffset -= 2;
        } else if (starDropOffset <= 0) {
            drawNextButton(canvas);
        }


        canvas.drawString(text, screenWidth / 2, screenHeight / 2, textPaint);
    }

    /**
     * Shows the lesson's image, title and reference over a darkened background, plus Start and
     * Quit buttons whose rectangles handleReadyTouch tests.
     */
    private void drawReadyScreen() {
        drawBackground(canvas);
        canvas.drawARGB(155, 0, 0, 0);

        Lesson level = levels.lessonByNumber(levelIndex);
        final int y = (int) (screenHeight / 1.5) - buttonHeight;

        if (level.hasImage()) {
            // The image is loaded again on every frame this screen is drawn.
            levelImage = game.getGraphics().newImage(level.getImage(), Graphics.ImageFormat.RGB565);
            canvas.drawImage(levelImage, (screenWidth - levelImage.getWidth()) / 2, y - levelImage.getHeight());
        }

        canvas.drawString(level.getTitle(), screenWidth / 2, 40, titlePaint);

        canvas.drawMultilineText(level.getReference(), screenWidth - 5, screenWidth / 2, 50f, textPaint);

        drawStartButton(canvas);
    }

    private void drawGameCompleted() {
        drawBackground(canvas);
        String text = "Congratulations!";
        canvas.drawString(text, screenWidth / 2, screenHeight / 2 - 80, textPaint);
        text = "All levels completed.";
        canvas.drawString(text, screenWidth / 2, screenHeight / 2, textPaint);
        // newRecord is decided in handleLevelCompleteTouch when the last level is cleared.
        if (newRecord) {
            text = "You've set a new record of " + sessionHighScore;
            canvas.drawString(text, screenWidth / 2, screenHeight / 2 - 40, textPaint);
        } else if (!newRecord) {
            text = "Your total score is " + totalScore;
            canvas.drawString(text, screenWidth / 2, screenHeight / 2 - 40, textPaint);
        }
        drawButton("Start Over", canvas, startOverRect);
    }

    /**
     * Draws the level grid and, in the middle range of progress, a hint about a later level. The
     * grid layout must match initLevelSelection, because locked presses are tested against
     * levelButtonRects and unlocked presses against levelRects, which is built here.
     */
    private void drawLevelSelection() {
        int initialX = 2;
        int initialY = 5;
        int y = initialY;
        // The title row is shown only near the start or end of progress, and it moves the grid
        // down to y = 55. Otherwise the hint below the grid takes its place.
        if (unlockedLevel < 2 || unlockedLevel >= levels.count() - 2) {
            y = 55;
            String text = "Choose Level";
            canvas.drawString(text, screenWidth / 2, 40, titlePaint);
        }
        int x = initialX;
        // 210 * 5 / 14 = 75 px per button.
        int buttonWidth = charWidthUnit * 5 / 14;

        // handleLevelCompleteTouch clears levelRects, and this makes the next frame rebuild it for
        // the new unlocked count.
        if (levelRects.isEmpty())
            levelListBuilt = false;

        int buttonsInRow = 0;
        for (int i = 0; i < levels.count(); i++) {
            int levelNo = i + 1;
            if (i <= unlockedLevel) {
                canvas.drawRoundRect(new RectF(x, y, x + buttonWidth, y + buttonHeight), 8, 8, buttonPaint);
            } else {
                canvas.drawRoundRect(new RectF(x, y, x + buttonWidth, y + buttonHeight), 8, 8, dimPaint);
            }
            String text = String.format("  %s  ", levelNo);
            canvas.drawString(text, x + buttonWidth / 2, y + buttonHeight / 2 + (int) (textPaint.getTextSize() / 3), textPaint);
            // Rectangles are added only in the frame after a rebuild, so repeated frames do not
            // append duplicates.
            if (!levelListBuilt && i <= unlockedLevel)
                levelRects.add(new Rect(x, y, x + buttonWidth, y + buttonHeight));
            x += buttonWidth + 5;
            // buttonsInRow counts buttons on the current row. A non-zero value after the loop
            // means the last row is partly filled.
            buttonsInRow++;
            // Wraps to a new row when the next button would cross the right edge.
            if (x + buttonWidth > screenWidth) {
                x = initialX;
                y += buttonHeight + 5;
                buttonsInRow = 0;
            }
        }


        int unlockedLevels = unlockedLevel;
        int totalLevels = levels.count();

        // The hint appears only with at least 2 levels unlocked and the unlocked index below count
        // - 2.
        if (unlockedLevels >= 2 && unlockedLevels < totalLevels - 2) {

            if (hintLevel != unlockedLevels) {

                Random random = new Random();
                // the bound is "totalLevels - unlockedLevels - 1",
                // not "totalLevels - unlockedLevels"

                int hintLevelNo = Math.min(totalLevels, unlockedLevels + 2 +
                        random.nextInt(levels.count() - unlockedLevels - 1));

                Lesson hintLesson = levels.lessonByNumber(hintLevelNo);

                // Without a note, about half of the draws pass the first random check: nextInt()
                // can be negative, but an even value still gives remainder 0.
                if (hintLesson.hasNote()) {
                    hintText = String.format(
                            "%s Find in level %s, \"%s\"",
                            hintLesson.getNote(),
                            hintLevelNo,
                            hintLesson.getTitle());

                } else if (random.nextInt() % 2 == 0) {
                    hintText = String.format("Coming in level %s, \"%s\"",
                            hintLevelNo,
                            hintLesson.getTitle());
                } else if (random.nextInt() % 3 == 0) {
                    hintText = String.format("Let's see if you can reach level %s, \"%s\"",
                            hintLevelNo,
                            hintLesson.getTitle());
                } else if (hintLesson.getItems().length < 5) {
                    hintText = String.format(
                            "Level %s, \"%s\" is quite easy to win. Can you reach it?",
                            hintLevelNo,
                            hintLesson.getTitle());
                } else {
                    hintText = String.format("Can you beat level %s, \"%s?\" Play on to reach there.",
                            hintLevelNo,
                            hintLesson.getTitle());
                }

                // The unlocked count that this hint was picked for.
                hintLevel = unlockedLevels;
            }

            // The hint text is shifted right by one button width to leave room for the info icon
            // at x = 2.
            int hintX = buttonWidth + 5;
            // A full last row has already moved y down inside the loop. Only a partly filled row
            // needs this extra step so the hint does not overlap it.
            if (buttonsInRow != 0) {
                y += buttonHeight + 5;
            }
            canvas.drawImage(infoImage, 2, y);
            if (themeColor == purpleColor)
                canvas.drawWrappedText(hintText, screenWidth - hintX,
                        screenWidth / 2 + hintX / 2, y, hintPaintGold);
            else
                canvas.drawWrappedText(hintText, screenWidth - hintX,
                        screenWidth / 2 + hintX / 2, y, hintPaintWhite);
        }

        // After this frame, levelRects stays fixed until it is cleared.
        levelListBuilt = true;
    }


    /**
     * 200000000 ns is 0.2 s. After that the highlight stops drawing until highlightRect enables it
     * again.
     */
    private void drawHighlight() {
        if (System.nanoTime() - highlightPath.getUpdatedAt() >= 200000000) {
            highlightPath.setEnabled(false);
        }

        if (highlightPath.isEnabled()) {
            // The blurred wide glow is drawn first, then the sharp fill over it, then the removed
            // tile's text on top.
            glowPaint.setColor(highlightColor);
            canvas.drawPath(highlightPath.getPath(), glowPaint);
            highlightPaint.setColor(highlightColor);
            canvas.drawPath(highlightPath.getPath(), highlightPaint);
            canvas.drawString(highlightText, highlightX, highlightY + 7, textPaint);
        }
    }

    /**
     * Score changes only while levelIndex is above unlockedLevel. Example: with unlockedLevel 3,
     * playing index 3 leaves the score as it is, and index 4 updates it.
     */
    private void updateScore(int newScore) {
        if (levelIndex > unlockedLevel)
            this.score = newScore;
    }

    private void highlightRect(Rect rect) {
        Path path = new Path();
        int margin = 5;
        // Grows the tile's bounds by 5 px on each side for the highlight outline.
        path.addRect(rect.left - margin, rect.top - margin, rect.right + margin, rect.bottom + margin, Path.Direction.CCW);
        highlightPath.setPath(path);
        highlightPath.setEnabled(true);
    }

    private void drawPaused(Graphics canvas) {
        String text = "Game Paused";
        int x = screenWidth / 2;
        int y = screenHeight / 2;
        canvas.drawString(text, x, y, textPaint);
        // drawButton also places quitRect next to Resume.
        drawButton(" Resume ", canvas, resumeRect);
    }

    private void fillBackground(Graphics canvas, int color) {
        // Fills 10 px past each edge of the screen.
        canvas.fillRect(0, 0, screenWidth + 10, screenHeight + 10, color);
    }

    /**
     * Appends one tile per item at a random spot: x in [0, screenWidth) and y in [50, screenHeight
     * - 70). Width is 15 px per character, so "Genesis" is 105 px. Each tile receives the list
     * size at insertion as its last constructor argument, which is why the list must be empty
     * first. The list is then shuffled, so paint order no longer follows item order. The time
     * limit is 10 s per item (6 items give 60 s), but the clock starts only when Start is pressed.
     */
    private void loadLesson(Lesson lesson) {
        String[] items = lesson.getItems();
        levelIndex = levels.positionOf(lesson);
        for (int i = 0; i < items.length; i++) {
            String word = items[i];
            int x = (int) (Math.random() * screenWidth);
            int y = (int) (Math.random() * (screenHeight - 50 - 70)) + 50;
            int width = word.length() * charWidthUnit / 14;
            WordBall ball = new WordBall(word, x, y, width, buttonHeight, tiles.size());
            tiles.add(ball);
        }

        Collections.shuffle(tiles);

        sortAscending = true;

        state = GameState.Ready;
        initialTime = items.length * 10;
        timeLeft = initialTime;
        selectedRank = -1;

        // The curtain bars are created only if none remain from before.
        initBars();
    }

    /**
     * Stores the pressed tile's colour, centre and text so drawHighlight can keep showing it after
     * it has been removed from the list.
     */
    private void highlightTile(WordBall ball) {
        this.highlightColor = ball.getColor();
        this.highlightX = ball.bounds.centerX();
        this.highlightY = ball.bounds.centerY();
        this.highlightText = ball.getText();
    }

    /**
     * Draws an action button and a Quit button side by side, centred as a pair at two thirds of
     * the screen height. Example: " Next  " is 105 px, Quit is 105 px, and a 10 px gap gives 220
     * px, so x = screenWidth / 2 - 110. Every call also moves quitRect, so Quit's hit area follows
     * the last pair drawn.
     */
    private void drawButton(String text, Graphics canvas, Rect rect) {
        int width = " Quit  ".length() * charWidthUnit / 14;
        int buttonWidth = text.length() * charWidthUnit / 14;
        int x = (screenWidth / 2) - ((buttonWidth + 10 + width) / 2);
        int y = (int) (screenHeight / 1.5) - buttonHeight / 2;
        int textY = y + buttonHeight / 2 + (int) (textPaint.getTextSize() / 4);
        // This drawRect receives a width and a height, while Rect.set below takes edges.
        canvas.drawRect(x, y, buttonWidth, buttonHeight, buttonPaint);
        canvas.drawString(text, x + buttonWidth / 2, textY, textPaint);
        rect.set(x, y, x + buttonWidth, y + buttonHeight);
        canvas.drawRect(x + buttonWidth + 10, y, width, buttonHeight, buttonPaint);
        canvas.drawString(" Quit  ", x + buttonWidth + 10 + width / 2, textY, textPaint);
        quitRect.set(x + buttonWidth + 10, y, x + buttonWidth + 10 + width, y + buttonHeight);
    }

    /**
     * Choosing a theme sets the background colour used by drawBackground and moves on to level
     * selection. The rate button is checked as well, because drawStartScreen can show it.
     */
    private void handleStartTouch(List<Input.TouchEvent> touchEvents) {
        if (isRectTouched(purpleThemeRect, touchEvents)) {
            synchronized (this) {
                themeColor = purpleColor;
                state = GameState.ShowingLevelSelection;
            }
        } else if (isRectTouched(blueThemeRect, touchEvents)) {
            synchronized (this) {
                themeColor = blueColor;
                state = GameState.ShowingLevelSelection;
            }
        }

        handleRateTouch(touchEvents);
    }

    /**
     * Each frame first checks the result of the previous frame: no tiles left means a win, and no
     * lives or no time means a loss. It then handles tile presses, updates the clock, and finally
     * handles the sound and sort toggles.
     */
    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
        if (tiles.isEmpty()) {
            state = GameState.LevelCompleted;
            // Example: 6 items give a win bonus of 30. With 30 s of 60 left, the time bonus is 15,
            // so 45 in total.
            int winBonus = winBonus();
            int timeBonus = (int) (winBonus * (1.0 * timeLeft / initialTime));
            int grandTotal = winBonus + timeBonus;
            updateScore(score + grandTotal);
            prefsEditor.putInt(scoreKey, score);
            sessionHighScore = Math.max(highScore, score);
            prefsEditor.putInt(highScoreKey, Math.max(highScore, score));
            // When another level follows, the next level number is saved, and clearing the newest
            // level unlocks one more. After the last level, the saved level and unlocked count are
            // reset and the score moves to totalScore for the completion screen.
            if (levels.hasIndex(levelIndex)) {
                prefsEditor.putInt(levelKey, levelIndex + 1);
                if (levelIndex > unlockedLevel) {
                    unlockedLevel++;
                    prefsEditor.putInt(unlockedKey, unlockedLevel);
                }
                saveProgress();
            } else {
                prefsEditor.putInt(levelKey, 1);
                prefsEditor.putInt(unlockedKey, 0);

                // ready things for replay
                totalScore = score;
                score = 0;
                prefsEditor.putInt(scoreKey, score);
                saveProgress();
            }
            saveProgress();
        } else if (lives < 1 || timeLeft <= 0) {

            state = GameState.GameOver;
            // The penalty is 5 per item, and the score never goes below 0. Example: 6 items with a
            // score of 20 gives max(0, -10) = 0.
            int newScore = Math.max(0, score + losePenalty());
            updateScore(newScore);
            prefsEditor.putInt(scoreKey, score);
            saveProgress();
            Device.vibrate(100);
        }


        boolean touchValid = false;

        // First pass: the first tile in list order that is pressed and holds the lowest remaining
        // rank is removed for +5 points. Tiles before it get move() this frame, and the break
        // leaves the rest unmoved for this frame.
        for (int i = 0; i < tiles.size(); i++) {
            WordBall ball = tiles.get(i);
            if (isTileTouched(ball, touchEvents) && isTopmost(ball)) {
                touchValid = true;
                synchronized (this) {
                    highlightRect(ball.bounds);
                    Device.vibrate(25);
                    selectedRank = ball.getRank();
                    tiles.remove(i);
                    highlightTile(ball);
                    updateScore(score + 5);
                }
                break;
            }
            ball.move();
        }

        // Second pass, only when no correct tile was hit: each pressed tile that does not hold the
        // lowest rank costs a life, 5 points and a star, unless it is already the selected one.
        // Several different tiles under one press are each penalised.
        if (!touchValid)
            for (int i = 0; i < tiles.size(); i++) {
                WordBall tile = tiles.get(i);
                if (isTileTouched(tile, touchEvents)) {
                    if (!isTopmost(tile)) {
                        if (!isSelected(tile)) {
                            // wrong selection
                            selectedRank = tile.getRank();
                            lives--;
                            updateScore(Math.max(0, score - 5));
                            starRating--;
                        }
                    }
                }
            }

        // Whole seconds, truncated. timeLeft can go to 0 or below, and the next frame then ends
        // the round.
        elapsedSeconds = (System.nanoTime() - startNanos) / 1000000000L;
        timeLeft = initialTime - (elapsedSeconds);


        if (isRectTouched(soundToggleRect, touchEvents)) {
            double timeSinceLastToggle = (System.nanoTime() - lastSoundToggle) / 1E9;
            // The press must come more than 1 s after the last toggle, so one tap does not flip
            // the music back and forth.
            if (timeSinceLastToggle > 1) {
                if (SortGame.music.isPlaying()) {
                    SortGame.music.pause();
                    // true after this toggle pauses the music. handlePausedTouch restarts the
                    // music only when it is false.
                    musicWasOn = true;
                } else {
                    SortGame.music.play();
                    musicWasOn = false;
                }
                lastSoundToggle = System.nanoTime();
            }
        }

        if (isRectTouched(sortToggleRect, touchEvents)) {
            double timeSinceLastToggle = (System.nanoTime() - lastSortNanos) / 1E9;
            if (timeSinceLastToggle > 1) {
                // Sorting uses WordBall's own ordering. Since list order is paint order, this
                // changes which tiles are drawn in front. The same 1 s gap applies.
                if (sortAscending) {
                    // sort in reverse
                    Collections.sort(tiles);
                    Collections.reverse(tiles);
                } else {
                    // sort normally
                    Collections.sort(tiles);
                }

                sortAscending = !sortAscending;
                lastSortNanos = System.nanoTime();
            }


        }
    }

    /**
     * true when any ACTION_DOWN in the batch falls inside rect. An empty batch gives false.
     */
    private boolean isRectTouched(Rect rect, List<Input.TouchEvent> touchEvents) {
        boolean touched = false;

        for (int j = 0; j < touchEvents.size(); j++) {
            Input.TouchEvent touchEvent = touchEvents.get(j);

            // Only presses count.
            if (touchEvent.type == MotionEvent.ACTION_DOWN
                    && rect.contains(touchEvent.x, touchEvent.y)) {
                touched = true;
                break;
            }
        }

        return touched;
    }

    /**
     * Same press test as isRectTouched, against the tile's current bounds.
     */
    private boolean isTileTouched(WordBall ball, List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        boolean touched = false;
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == MotionEvent.ACTION_DOWN
                    && ball.bounds.contains(event.x, event.y)) {
                touched = true;
                break;
            }
        }

        return touched;
    }

    /**
     * Moves each bar's left edge right by d px, narrowing it. All bars share one width, so they
     * close together, and the first one to reach zero width clears the whole list, which ends the
     * curtain.
     */
    private void shiftBars(int d) {
        boolean collect = false;
        for (int i = 0; i < bars.size(); i++) {
            Rect rect = bars.get(i);
            rect.set(rect.left + d, rect.top, rect.right, rect.bottom);
            if (rect.left >= rect.right) {
                collect = true;
            }
        }

        if (collect)
            bars.clear();
    }

    private void drawNextButton(Graphics canvas) {
        drawButton(" Next  ", canvas, nextLevelRect);
    }

    private void handleInstructionsTouch(List<Input.TouchEvent> touchEvents) {
        if (isRectTouched(instructionsNextRect, touchEvents))
            state = GameState.ShowingExraInstructions;
    }

    /**
     * true when no tile in the list has a lower rank, so the tile itself and any equal rank do not
     * block it.
     */
    private boolean isTopmost(WordBall tile) {
        boolean isTopmost = true;
        for (int i = 0; i < tiles.size(); i++) {
            WordBall t = tiles.get(i);
            if (t.getRank() < tile.getRank()) {
                isTopmost = false;
                break;
            }
        }

        return isTopmost;
    }

    private void drawStartButton(Graphics canvas) {
        drawButton(" Start ", canvas, startRect);
    }

    /**
     * Leads to the theme chooser.
     */
    private void handleExtraInstructionsTouch(List<Input.TouchEvent> touches) {
        if (isRectTouched(instructionsOkRect, touches))
            state = GameState.Starting;
    }

    private boolean isSelected(WordBall tile) {
        return selectedRank == tile.getRank();
    }

    /**
     * The clock starts here and not in loadLesson, so time spent on the ready screen is not
     * counted.
     */
    private void handleReadyTouch(List<Input.TouchEvent> touchEvents) {
        if (isRectTouched(startRect, touchEvents)) {
            state = GameState.Running;
            startTimer();
        } else if (isRectTouched(quitRect, touchEvents)) {
            exitGame();
        }
    }

    private void drawRestartButton(Graphics canvas) {
        drawButton(" Restart ", canvas, restartRect);
    }

    private void drawBackground(Graphics canvas) {
        fillBackground(canvas, themeColor);
    }

    /**
     * Locked buttons show a toast such as "7 - title.\nFinish level 5 first". Toasts must be made
     * on the UI thread, so the extra thread only posts the work there. Unlocked buttons load their
     * level through advanceLevel.
     */
    private void handleLevelSelectionTouch(List<Input.TouchEvent> touchEvents) {
        for (int i = 0; i < levelButtonRects.size(); i++) {
            Rect rect = levelButtonRects.get(i);
            if (isRectTouched(rect, touchEvents) && i > unlockedLevel) {
                final String text = String.format("%s - %s.\n%s", i + 1, levels.lessonByNumber(i + 1).getTitle(), "Finish level " + (unlockedLevel + 1) + " first");

                new Thread() {
                    public void run() {
                        ((Activity) game).runOnUiThread(new Runnable() {
                            public void run() {
                                Toast toast = Toast.makeText((Context) game, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, Device.getScreenHeight() / 3);
                                toast.show();
                            }
                        });
                    }
                }.start();

                break;
            }
        }

        for (int i = 0; i < levelRects.size(); i++) {
            Rect rect = levelRects.get(i);
            if (isRectTouched(rect, touchEvents)) {
                // The index in levelRects equals the button index, as explained at that field.
                levelIndex = i;
                synchronized (this) {
                    advanceLevel();
                }
                break;
            }
        }
    }

    /**
     * @return true if rate button was pressed
     */
    private boolean handleRateTouch(List<Input.TouchEvent> touchEvents) {
        boolean rateButtonTouched = false;
        // The button is live only while canRate holds, even though rateRect keeps its last
        // position.
        if (canRate() && isRectTouched(rateRect, touchEvents)) {
            game.rateApp();
            rateButtonTouched = true;
        }
        return rateButtonTouched;
    }

    /**
     * Shares a screenshot of the level result. Switching to SharingApp stops present from clearing
     * or redrawing, so the frame buffer keeps the last drawn result. The image is cut from the top
     * down to 2 px above the Next button, which leaves the buttons out, and the earlier state is
     * then restored on the UI thread.
     */
    private void handleShareTouch(List<Input.TouchEvent> touchEvents) {
        if (canRate()) {
            final GameState prevState = state;
            if (isRectTouched(shareRect, touchEvents) && state == GameState.LevelCompleted) {
                state = GameState.SharingApp;
                new Thread() {
                    @Override
                    public void run() {
                        ((Activity) game).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText((Context) game, "One moment please!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, Device.getScreenHeight() / 3);
                                toast.show();
                                Bitmap screenshot = Bitmap.createBitmap(canvas.getFrameBuffer(), 0, 0, Device.getScreenWidth(), nextLevelRect.top - 2);
                                ((SortGame) game).shareScreenshot(screenshot, "Hey! See if you can become a 'Bible Master' like me in this Game. You can get the app at " +
                                        AppLinks.playStoreUrl + " if you have not done so already.\n\nThank you");
                                state = prevState;
                            }
                        });
                    }
                }.start();
            }
        }
    }

    private void drawStartScreen() {
        drawThemeChooser();

        // The rate button shows here only when canRate holds, meaning a high score of at least 400
        // on this screen.
        drawRateButton();
    }

    private void handlePausedTouch(List<Input.TouchEvent> touchEvents) {
        if (isRectTouched(resumeRect, touchEvents)) {
            synchronized (this) {
                if (!musicWasOn) {
                    SortGame.music.play();
                }
                // Moves the start forward by the pause length plus 2 s. Example: start at 0, pause
                // at 10 s, resume at 25 s gives a new start of 17 s, so 8 s have elapsed and the
                // player gains 2 s.
                startNanos = System.nanoTime() - pausedAt + 2000000000L + startNanos;
                elapsedSeconds = (long) ((System.nanoTime() - startNanos) / 1E9);
                timeLeft = initialTime - (elapsedSeconds);
                // Null only if pause was never called, and then the state stays as it is.
                if (stateBeforePause != null)
                    state = stateBeforePause;
            }
        } else if (isRectTouched(quitRect, touchEvents)) {
            exitGame();
        }
    }

    /**
     * The rate button is centred on y = 608 and is 15 characters, 225 px, wide. On the
     * level-complete screen a share button of the same size goes one button height plus 5 px below
     * it.
     */
    private void drawRateButton() {
        String actionName = " Rate this Game";

        if (canRate()) {
            int buttonWidth = actionName.length() * charWidthUnit / 14;
            int x = (screenWidth / 2) - (buttonWidth / 2);
            int y = 608;
            int centeredX = x + buttonWidth / 2;
            int textY = y + (int) (textPaint.getTextSize() / 4);
            canvas.drawRect(x, y - buttonHeight / 2, buttonWidth, buttonHeight, buttonPaint);
            canvas.drawString(actionName, centeredX, textY, textPaint);
            // The right edge centeredX + buttonWidth / 2 equals x + buttonWidth.
            rateRect.set(x, y - buttonHeight / 2, centeredX + buttonWidth / 2, y + buttonHeight / 2);

            if (state == GameState.LevelCompleted) {
                actionName = "Tell Friends!";
                y = 608 + buttonHeight + 5;
                canvas.drawRect(x, y - buttonHeight / 2, buttonWidth, buttonHeight, buttonPaint);
                canvas.drawString(actionName, centeredX, y + (int) (textPaint.getTextSize() / 4), textPaint);
                shareRect.set(x, y - buttonHeight / 2, centeredX + buttonWidth / 2, y + buttonHeight / 2);
            }
        }
    }

    private void handleGameOverTouch(List<Input.TouchEvent> touchEvents) {
        if (isRectTouched(restartRect, touchEvents)) {
            // The game-over screen is left because loadLesson sets the state to Ready.
            retryLevel();
        } else if (isRectTouched(quitRect, touchEvents)) {
            exitGame();
        }
    }

    /**
     * Example with a 480 px screen: side = 230, so blue covers 0..230 and the purple hit area
     * starts at 240 and reaches 480, while its fill is 230 px wide.
     */
    private void drawThemeChooser() {
        canvas.clear(Color.WHITE);
        fillBackground(canvas, Color.WHITE);

        canvas.drawString("Choose a Theme:", screenWidth / 2, 40, titlePaint);

        int side = (screenWidth / 2) - 10;
        int x = 0;
        int y = 70;
        int y2 = side * 2 + y;

        blueThemeRect.set(x, y, side, y2);
        purpleThemeRect.set(side + 10, y, screenWidth, y2);

        canvas.fillRect(blueThemeRect.left, blueThemeRect.top, side, side * 2, blueColor);
        canvas.fillRect(purpleThemeRect.left, purpleThemeRect.top, side, side * 2, purpleColor);

        canvas.drawString("Or this", (int) (1.5 * side + 2.0), side + y, textPaint);
        canvas.drawString("This", side / 2, side + y, textPaint);

        drawAuthorCredit();
    }

    /**
     * Rate is checked first, and share only when rate was not pressed. Next resets the star drop
     * and goes either to game completion or back to level selection. Any other touch sets
     * levelDone, which starts the star drop.
     */
    private void handleLevelCompleteTouch(List<Input.TouchEvent> touchEvents) {
        boolean touchingRate = handleRateTouch(touchEvents);
        if (!touchingRate) {
            handleShareTouch(touchEvents);
        }

        if (isRectTouched(nextLevelRect, touchEvents)) {
            resetRound();
            if (!levels.hasIndex(levelIndex)) {
                // A record means this session's best beat the stored high score.
                newRecord = sessionHighScore > highScore;
                highScore = sessionHighScore;
                prefsEditor.putInt(highScoreKey, Math.max(highScore, score));
                saveProgress();
                state = GameState.GameCompleted;
            } else {
                // Clearing forces drawLevelSelection to rebuild the hit areas with the new
                // unlocked count.
                levelRects.clear();
                state = GameState.ShowingLevelSelection;
                initLevelSelection();
                // 240000000000 ns is 240 s, the minimum time between ads.
                if (System.nanoTime() - lastAdNanos > (240000000000.0)) {
                    showAd();
                    lastAdNanos = System.nanoTime();
                }
            }
        } else if (isRectTouched(quitRect, touchEvents)) {
            exitGame();
        } else if (!touchEvents.isEmpty()) {
            levelDone = true;
        }

    }

    private void drawInstructions() {
        canvas.drawImage(instructionsBgImage, 0, -20);
        {
            String text = "Sort 'em Bible";
            int x = screenWidth / 2;
            int y = 40;
            canvas.drawString(text, x, y, titlePaint);
        }

        {
            String text = "© Alex Example";
            int x = screenWidth / 2;
            int y = screenHeight - 30;
            canvas.drawString(text, x, y, creditPaint);
        }

        {
            String text = "Music by: Sam Example";
            int x = screenWidth / 2;
            int y = screenHeight - 10;
            canvas.drawString(text, x, y, creditPaint);
        }

        {
            String text = "This game takes you all the way from Genesis to Revelation." +
                    " Each level comes with a number of items you need to sort." +
                    " TOUCH items to sort. Your task is to sort the items according to" +
                    " the order they appear in the Bible for the given level.";
            int x = screenWidth - 20;
            int y = screenWidth / 2;
            canvas.drawWrappedText(text, x, y, screenHeight / 2 - 60, hintPaintGold);
        }

        String text = " Next ";
        int x = screenWidth / 2;
        int y = (int) (screenHeight * 0.75);

        int buttonWidth = text.length() * charWidthUnit / 14;
        int textY = y + (int) (textPaint.getTextSize() / 4);
        // buttonPaint is shared with other buttons, so the white shadow used for this one is
        // switched back to black right after.
        buttonPaint.setShadowLayer(2, 1, 1, Color.WHITE);
        canvas.drawRect(x - buttonWidth / 2, y - buttonHeight / 2, buttonWidth, buttonHeight, buttonPaint);
        buttonPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        canvas.drawString(text, x, textY, textPaint);
        instructionsNextRect.set(x - buttonWidth / 2, y - buttonHeight / 2,
                x + buttonWidth / 2, y + buttonHeight / 2);
    }

    /**
     * Starts again from the first level with full health and only the first button unlocked.
     * advanceLevel loads it and loadLesson sets the ready state.
     */
    private void handleGameCompletedTouch(List<Input.TouchEvent> touchEvents) {
        if (isRectTouched(startOverRect, touchEvents)) {
            levelIndex = 0;
            state = GameState.Ready;
            lives = initialHealth;
            unlockedLevel = 0;
            advanceLevel();
        } else if (isRectTouched(quitRect, touchEvents)) {
            exitGame();
        }
    }

    /**
     * Shows the volume and ordering icons at the top, with lines drawn to the text that explains
     * them.
     */
    private void drawExtraInstructions() {
        canvas.drawImage(volumeOnImage, 0, 0);
        canvas.drawImage(volumeMutedImage, 0, 40);

        canvas.drawImage(sortAscImage, 140, 0);
        canvas.drawImage(sortDescImage, 140, 40);
        canvas.drawLine(32, 40, screenWidth / 5, screenWidth / 4 + 25, creditPaint);
        canvas.drawLine(172, 40, (int) (screenWidth / 1.5), screenWidth / 4 - 3, creditPaint);

        String text = "Use the volume buttons to turn music on/off.";
        int x = screenWidth / 3;
        int y = screenWidth / 5;
        canvas.drawWrappedText(text, x, y, screenHeight / 4 - 60, hintPaintGold);

        text = "Sometimes the item you're looking for can hide completely behind another item. Use the ordering buttons to bring items in front or take them behind.";
        x = screenWidth / 2;
        y = (int) (screenWidth / 1.5);
        canvas.drawWrappedText(text, x, y, screenHeight / 4 - 90, hintPaintGold);

        text = " I understand ";
        x = screenWidth / 2;
        y = (int) (screenHeight * 0.75);

        int buttonWidth = text.length() * charWidthUnit / 14;
        int textY = y + (int) (textPaint.getTextSize() / 4);
        buttonPaint.setShadowLayer(2, 1, 1, Color.WHITE);
        canvas.drawRect(x - buttonWidth / 2, y - buttonHeight / 2, buttonWidth, buttonHeight, buttonPaint);
        buttonPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        canvas.drawString(text, x, textY, textPaint);
        instructionsOkRect.set(x - buttonWidth / 2, y - buttonHeight / 2,
                x + buttonWidth / 2, y + buttonHeight / 2);
    }

    /**
     * Empties the shared static tile list. The clear() at the end removes whatever remains.
     */
    private void clearTiles() {
        for (int i = 0; i < tiles.size(); i++) {
            tiles.remove(i);
        }
        tiles.clear();
    }

    /**
     * The two screens shown before a theme is chosen, during which advanceLevel does nothing.
     */
    private boolean isInstructionState() {
        return state == GameState.Starting
                || state == GameState.ShowingInstructions;
    }

    private void startTimer() {
        startNanos = System.nanoTime();
    }

    private void initPaints() {


        // A vertical magenta-to-white gradient that repeats mirrored every 11 px, used for the
        // timer bar.
        gradientPaint.setShader(new LinearGradient(0, 0, 0, 11, Color.MAGENTA,
                Color.WHITE, Shader.TileMode.MIRROR));

        timerStrokePaint.setStrokeWidth(strokeWidth);

        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);


        bibleMasterPaint.setTextSize(20);
        bibleMasterPaint.setTextAlign(Paint.Align.CENTER);
        bibleMasterPaint.setAntiAlias(true);
        bibleMasterPaint.setColor(goldColor);

        buttonPaint.setTextSize(30);
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        buttonPaint.setAntiAlias(true);
        buttonPaint.setColor(Color.DKGRAY);
        buttonPaint.setShadowLayer(2, 1, 1, Color.BLACK);

        dimPaint.setTextSize(30);
        dimPaint.setTextAlign(Paint.Align.CENTER);
        dimPaint.setAntiAlias(true);
        dimPaint.setColor(Color.LTGRAY);
        dimPaint.setShadowLayer(2, 1, 1, Color.BLACK);

        titlePaint.setTextSize(40);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(goldColor);
        titlePaint.setShadowLayer(2, 1, 1, Color.BLACK);

        creditPaint.setTextSize(20);
        creditPaint.setTextAlign(Paint.Align.CENTER);
        creditPaint.setAntiAlias(true);
        creditPaint.setColor(goldColor);

        hintPaintGold.setTextSize(25);
        hintPaintGold.setTextAlign(Paint.Align.CENTER);
        hintPaintGold.setAntiAlias(true);
        hintPaintGold.setColor(goldColor);

        hintPaintWhite.setTextSize(25);
        hintPaintWhite.setTextAlign(Paint.Align.CENTER);
        hintPaintWhite.setAntiAlias(true);
        hintPaintWhite.setColor(Color.WHITE);

        timerTextPaint.setTextSize(20);
        timerTextPaint.setTextAlign(Paint.Align.CENTER);
        timerTextPaint.setAntiAlias(true);
        timerTextPaint.setColor(Color.DKGRAY);


        highlightPaint = new Paint();
        highlightPaint.setDither(true);
        highlightPaint.setColor(Color.argb(248, 255, 255, 255));
        highlightPaint.setStrokeWidth(.5f);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);

        // Copies the highlight's fill settings, then widens the stroke and blurs the edges by 15
        // px to draw a soft halo behind the sharp highlight.
        glowPaint = new Paint();
        glowPaint.set(highlightPaint);
        glowPaint.setColor(Color.argb(235, 255, 255, 255));
        glowPaint.setStrokeWidth(50);
        glowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Painted in list order, so later tiles cover earlier ones. The +7 shifts the 30 px text down
     * to sit near the tile's centre.
     */
    private void drawTiles() {
        for (int i = 0; i < tiles.size(); i++) {
            WordBall tile = tiles.get(i);
            canvas.fillRect(tile.bounds.left, tile.bounds.top,
                    tile.bounds.width(),
                    tile.bounds.height(),
                    tile.getColor());
            canvas.drawString(tile.getText(), tile.bounds.centerX(), tile.bounds.centerY() + 7, textPaint);
        }
    }

    private void drawBars() {
        for (Rect bar : bars) {
            canvas.fillRect(bar.left, bar.top, bar.right - bar.left, bar.bottom - bar.top, Color.DKGRAY);
        }
    }

    private void drawAuthorCredit() {
        String credit = "© Alex Example";
        int x = screenWidth / 2;
        int y = screenHeight - 30;
        canvas.drawString(credit, x, y, creditPaint);
    }

    /**
     * Lives are shown as a row of "*" characters, followed by the timer and the two toggles.
     */
    private void drawHud() {
        if (state == GameState.Running) {
            StringBuilder healthBar = new StringBuilder();
            for (int i = 0; i < lives; i++) {
                healthBar.append("*");
            }
            String text = healthBar.toString();
            int x = screenWidth / 2;
            int y = 40;
            canvas.drawString(text, x, y, titlePaint);

            drawTimerBar();

            drawSoundToggle();
            drawSortToggle();
        }
    }

    private void drawScoreText() {
        // %,04d pads to four digits and groups thousands: 5 prints as 0005 and 1234 as 1,234.
        String text = String.format("Level: %s.    Score: %,04d. H/S: %,04d",
                levelIndex, score, highScore);
        int x = screenWidth / 2;
        int y = screenHeight - 70 - 25;
        canvas.drawString(text, x, y, textPaint);
    }

    /**
     * 5 points per item: 6 items give 30.
     */
    private int winBonus() {
        return currentLevel.getItems().length * 5;
    }

    private int losePenalty() {
        return currentLevel.getItems().length * -5;
    }

    /**
     * Builds full-height strips screenWidth / 10 wide, starting at x = 0, width, 2 * width, ...
     * while x stays below screenHeight. shiftBars then slides them shut as a curtain over the new
     * round.
     */
    private void initBars() {
        if (bars.isEmpty()) {
            int width = screenWidth / 10;

            for (int i = 0; i < screenHeight; i += width) {
                bars.add(new Rect(i, 0, i + width, screenHeight));
            }
        }
    }

    /**
     * Puts the star drop back at 200 px and waits for a touch before it starts.
     */
    private void resetRound() {
        levelDone = false;
        starDropOffset = 200;
    }

    private boolean canRate() {
        // && binds tighter than ||: either a high score of at least 400 on the theme screen, or a
        // level index above 3 with the five-star result showing.
        return highScore >= 400 && state == GameState.Starting || levelIndex > 3 && ratingUnlocked;
    }

    /**
     * Computes the same grid as drawLevelSelection, one rectangle per level, whether locked or
     * not.
     */
    private void initLevelSelection() {
        levelButtonRects.clear();
        int initialX = 2;
        int initialY = 5;
        int y = initialY;
        if (unlockedLevel < 2 || unlockedLevel >= levels.count() - 2) {
            y = 55;
        }
        int x = initialX;
        int buttonWidth = charWidthUnit * 5 / 14;

        int buttonsInRow = 0;
        for (int i = 0; i < levels.count(); i++) {
            levelButtonRects.add(new Rect(x, y, x + buttonWidth, y + buttonHeight));
            x += buttonWidth + 5;
            buttonsInRow++;
            if (x + buttonWidth > screenWidth) {
                x = initialX;
                y += buttonHeight + 5;
                buttonsInRow = 0;
            }
        }
    }

    @Override
    public void pause() {
        SortGame.music.pause();
        // A second pause must not overwrite the saved state with Paused, or Resume would have
        // nothing to return to.
        if (state != GameState.Paused) {
            stateBeforePause = state;
        }

        state = GameState.Paused;
        // handlePausedTouch uses this to move the clock forward by the pause length.
        pausedAt = System.nanoTime();
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        if (state == GameState.Ready) {
            handleReadyTouch(touchEvents);
        } else if (state == GameState.Running) {
            if (!bars.isEmpty())
                shiftBars(1);

            updateRunning(touchEvents, deltaTime);
        } else if (state == GameState.Paused) {
            handlePausedTouch(touchEvents);
        } else if (state == GameState.GameOver) {
            handleGameOverTouch(touchEvents);
        } else if (state == GameState.LevelCompleted) {
            handleLevelCompleteTouch(touchEvents);
        } else if (state == GameState.GameCompleted) {
            handleGameCompletedTouch(touchEvents);
        } else if (state == GameState.Starting) {
            handleStartTouch(touchEvents);
        } else if (state == GameState.ShowingInstructions) {
            handleInstructionsTouch(touchEvents);
        } else if (state == GameState.ShowingExraInstructions) {
            handleExtraInstructionsTouch(touchEvents);
        } else if (state == GameState.Paused) {
            handlePausedTouch(touchEvents);
        } else if (state == GameState.ShowingLevelSelection) {
            handleLevelSelectionTouch(touchEvents);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void present(float deltaTime) {
        if (state != GameState.SharingApp) {
            canvas.clear(Color.BLUE);
            drawBackground(canvas);
        }

        if (state == GameState.Paused) {
            drawPaused(canvas);
        } else {
            if (state == GameState.Running) {
                drawTiles();
                drawHud();
                drawScoreText();
                drawHighlight();
                if (!bars.isEmpty())
                    drawBars();
            }

            if (state == GameState.GameOver) {
                drawGameOver();
            } else if (state == GameState.LevelCompleted) {
                drawLevelCompleted();
            } else if (state == GameState.GameCompleted) {
                // On every frame of this screen, all stored preferences are wiped except the high
                // score, which is written back.
                prefsEditor.clear();
                prefsEditor.putInt(highScoreKey, Math.max(highScore, score));
                saveProgress();
                drawGameCompleted();
            } else if (state == GameState.Ready) {
                drawReadyScreen();
            } else if (state == GameState.Starting) {
                drawStartScreen();
            } else if (state == GameState.ShowingInstructions) {
                drawInstructions();
            } else if (state == GameState.ShowingExraInstructions) {
                drawExtraInstructions();
            } else if (state == GameState.ShowingLevelSelection) {
                drawLevelSelection();
            }
        }
    }

    @Override
    public void dispose() {

    }

    enum GameState {
        ShowingInstructions, Starting, Ready, Running, Paused, GameOver, LevelCompleted, GameCompleted, ShowingLevelSelection, ShowingExraInstructions, SharingApp
    }

    /**
     * The ad is shown through the activity on the UI thread.
     */
    public void showAd() {
        ((Activity) game).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ((SortGame) game).showAd();
            }
        });
    }

    /**
     * Both branches use the same 32 x 32 hit area at the top left.
     */
    public void drawSoundToggle() {
        if (!SortGame.music.isPlaying()) {
            canvas.drawImage(volumeMutedImage, 0, 0);
            soundToggleRect.set(0, 0, 32, 32);
        } else if (SortGame.music.isPlaying()) {
            canvas.drawImage(volumeOnImage, 0, 0);
            soundToggleRect.set(0, 0, 32, 32);
        }
    }

    public void drawSortToggle() {
        if (sortAscending) {
            canvas.drawImage(sortAscImage, 50, 0);
        } else {
            canvas.drawImage(sortDescImage, 50, 0);
        }
        // The hit area matches the 32 px icon drawn at x = 50.
        sortToggleRect.set(50, 0, 50 + 32, 32);
    }

    public void exitGame() {
        // Saves health so the constructor can restore it the next time a saved level is found.
        prefsEditor.putInt(healthKey, lives);
        saveProgress();
        SortGame.music.stop();
        SortGame.music.dispose();
        // Ends the process, so nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
