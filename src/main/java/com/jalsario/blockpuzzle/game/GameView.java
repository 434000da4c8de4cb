/*
 * Runs a block-placement puzzle board as an Android view. The player drags one of three figures
 * from slots below a square grid onto it, full rows and columns are cleared for points, and
 * acorns, hives, blueberries and metal blocks are spawned on a step schedule. Touch events move a
 * figure and write preview or fill states into the shared gameField grid. onDraw lays out cell and
 * slot rectangles from the view size and paints the grid, any running animations and the figures.
 * After a drop, a chain of animator callbacks clears lines, spawns items, drops blueberries and
 * clears again, then checks for a loss, while a set of running animation lists blocks input until
 * it is empty.
 */
package com.jalsario.blockpuzzle.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.jalsario.blockpuzzle.DataManager;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.utils.SoundUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * setLevelJson must be called before the view does anything useful: until then onDraw and
 * onTouchEvent return early because levelJson or figures is null.
 */
public class GameView extends View {

    /**
     * Cell states held by GameCell and by the tutorial field arrays. getFilledLines treats EMPTY,
     * BLOCK and BLUEBERRY as gaps, so a line made of any mix of the other states counts as full.
     * ACORN is a blocked acorn that turns into ACORN2 on its first clear and is collected on the
     * second.
     */
    public static final int CELL_STATE_EMPTY = 0;
    public static final int CELL_STATE_PREVIEW = 1;
    public static final int CELL_STATE_FILL = 2;
    public static final int CELL_STATE_HIVE = 3;
    public static final int CELL_STATE_ACORN = 4;
    public static final int CELL_STATE_ACORN2 = 5;
    public static final int CELL_STATE_BLOCK = 6;
    public static final int CELL_STATE_BLUEBERRY = 7;


    /**
     * Radius of the dot that marks a completable line, as a fraction of one cell's side.
     */
    private static final float SELECTED_LINE_CIRCLE_RADIUS = 0.1f;
    /**
     * Margin around the field and between slots, as a fraction of the view's shorter side.
     */
    private static final float GAME_FIELD_PADDING = 0.02f;
    /**
     * Gap between cells as a fraction of the cell side, used both on the board and inside drawn
     * figures.
     */
    private static final float PADDING = 0.05f;

    /**
     * A slot's cell size is its side divided by this plus 0.3, so figures of different sizes are
     * drawn with the same cell size.
     */
    private static final int MAX_FIGURE_SIZE = 5;
    /**
     * Number of figure slots; figures and rectFigures are indexed in parallel up to this count.
     */
    private static final int FIGURES_COUNT = 3;

    /**
     * Spawn schedule in completed drops: an acorn every 3rd step, a hive every 5th, and a
     * blueberry on steps 8, 15, 22 and so on. Each spawn is still capped by the level's quota.
     */
    private static final int HIVE_STEP = 5;
    private static final int ACORN_STEP = 3;
    private static final int BLUEBERRY_STEP = 7;

    /**
     * Rows (horizontalBlocks) and columns (verticalBlocks) that hold a metal block. addCell
     * refuses any cell whose row and column both already have one.
     */
    private Set<Integer> horizontalBlocks = new HashSet<>();
    private Set<Integer> verticalBlocks = new HashSet<>();

    /**
     * score is one point per figure cell placed plus line bonuses. steps counts drops whose whole
     * animation chain has finished.
     */
    private int score = 0;
    private int steps = 0;

    private Paint paint;
    /**
     * Paint with the CLEAR transfer mode, used to cut transparent holes in the tutorial overlay.
     */
    private Paint eraser;

    private Bitmap hiveBitmap;
    private Bitmap blockBitmap;
    private Bitmap blueberryBitmap;
    private Bitmap acornBitmap;
    private Bitmap acornBlockedBitmap;
    private Bitmap smallSquareBitmap;

    /**
     * Look variants. restart gives each GameCell one empty and one filled bitmap at random, so the
     * pattern stays fixed for the rest of the game.
     */
    private List<Bitmap> emptyBitmaps;
    private List<Bitmap> filledBitmaps;

    /**
     * Frames of the acorn's blocked overlay. They play forward when the acorn is unblocked and
     * backward when it spawns.
     */
    private List<Bitmap> acornBitmaps;
    /**
     * figures[i] is shown in rectFigures[i]. A placed figure's entry becomes null until all three
     * slots have been used.
     */
    private List<Figure> figures;
    private List<RectF> rectFigures;

    private GameListener gameListener;

    private RectF gameFieldRect;

    /**
     * Indexed [row][column]. The Points used throughout hold the row in x and the column in y.
     */
    private GameCell[][] gameField;
    private RectF[][] gameRects;

    /**
     * Touch position at ACTION_DOWN; deltaX and deltaY are the drag offset from it.
     */
    private float startX;
    private float startY;
    private Figure movingFigure;
    private Bitmap figureContainerBitmap;
    private Bitmap gameFieldBitmap;
    private Bitmap figuresBackgroundBitmap;
    /**
     * Slide-in progress of a new figure set: 1 means a full view width to the right and 0 means in
     * place. Touch is ignored while it is above 0.
     */
    private float figureAnimationPosition = 1;

    private final int filledCellColor = Color.parseColor("#E4A570");
    private final int selectedLineColor = Color.parseColor("#371B10");
    private final int overlayColor = Color.parseColor("#77000000");
    /**
     * How many of each item were spawned this game, checked against the level quotas in addCell.
     */
    private int placedAcorn = 0;
    private int placedBeehive = 0;
    private int placedBlueberry = 0;

    private float deltaX;
    private float deltaY;
    /**
     * Recomputed on every draw from animatedCellsSet. It is false while any animation runs, which
     * makes onTouchEvent ignore input.
     */
    private boolean playable = true;
    private boolean gameOver = false;

    /**
     * Area behind the figure slots, below the field.
     */
    private RectF movingFiguresBackground;
    private Random random;
    private LevelJson levelJson;

    /**
     * Size used for the cached layout. restart sets both to 0 so that the next draw rebuilds every
     * rectangle.
     */
    int previousWidth = 0;
    int previousHeight = 0;

    /**
     * Lists of AnimatedCell that are currently animating. Each animator adds its list on start and
     * removes it on end or cancel, and onDraw paints them over the grid.
     */
    Set<List<AnimatedCell>> animatedCellsSet = new HashSet<>();

    /**
     * Set only for tutorial levels: an off-screen overlay the size of the field, the starting
     * states of the cells, and for each cell the step number at which it should be uncovered.
     */
    Canvas tutorialCanvas;
    Bitmap tutorialBitmap;
    int[][] tutorialField;
    int[][] tutorialStep;

    public GameView(Context context) {
        super(context);
        init();
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Loads every bitmap once and builds the two paints. The random seed comes from the clock and
     * is printed to standard error. The same Random picks cell looks, spawn cells, blueberry
     * columns and the side that cleared cells fly to.
     */
    private void init() {
        long seed = System.currentTimeMillis();
        System.err.println("seed = " + seed);
        random = new Random(seed);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.stroke));

        eraser = new Paint();
        eraser.setColor(0xFFFFFFFF);
        eraser.setAntiAlias(true);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        hiveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hive);
        blockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.block);
        blueberryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blueberry);
        acornBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.acorn);
        acornBlockedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.acorn_blocked_1);
        smallSquareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.small_square);
        figureContainerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.container_for_figure1);

        figuresBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.brown_background_down);


        gameFieldBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.playfield);

        emptyBitmaps = new ArrayList<>();
        emptyBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.square_playfield_1));
        emptyBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.square_playfield_2));
        emptyBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.square_playfield_3));
        emptyBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.square_playfield_4));

        filledBitmaps = new ArrayList<>();
        filledBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.square_1));
        filledBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.square_2));
        filledBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.square_3));

        acornBitmaps = new ArrayList<>();
        acornBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.acorn_blocked_1));
        acornBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.acorn_blocked_2));
        acornBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.acorn_blocked_3));
        acornBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.acorn_blocked_4));
        acornBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.acorn_blocked_5));
        acornBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.acorn_blocked_6));
    }

    /**
     * Sizes both grids from the level, loads tutorial data for level type 0 and then starts a
     * fresh game through restart.
     */
    public void setLevelJson(LevelJson levelJson, int levelType) {
        this.levelJson = levelJson;
        gameField = new GameCell[levelJson.getSize()][levelJson.getSize()];
        gameRects = new RectF[levelJson.getSize()][levelJson.getSize()];

        // level type 0 is a tutorial level
        if (levelType == 0) {
            tutorialField = DataManager.getInstance().getTutorialGameField(levelJson.getLevelNumber());
            tutorialStep = DataManager.getInstance().getTutorialGameSteps(levelJson.getLevelNumber());
        }
        generateNewFigures();
        restart();
    }

    /**
     * Resets the counters, the block row and column sets and the figures, then rebuilds every
     * cell. A cell's state comes from the tutorial field when one exists and is empty otherwise.
     */
    public void restart() {
        score = 0;
        steps = 0;
        placedAcorn = 0;
        placedBeehive = 0;
        placedBlueberry = 0;
        // Zeroing the cached size forces onDraw to rebuild its rectangles and, in tutorials, to
        // show the hand again.
        previousWidth = 0;
        previousHeight = 0;
        gameOver = false;
        horizontalBlocks.clear();
        verticalBlocks.clear();
        generateNewFigures();

        for (int i = 0; i < levelJson.getSize(); i++) {
            for (int k = 0; k < levelJson.getSize(); k++) {
                Bitmap emptyBitmap = emptyBitmaps.get(random.nextInt(emptyBitmaps.size()));
                Bitmap filledBitmap = filledBitmaps.get(random.nextInt(filledBitmaps.size()));
                int state = CELL_STATE_EMPTY;
                if (tutorialField != null && tutorialField[i][k] != CELL_STATE_EMPTY) {
                    state = tutorialField[i][k];
                }
                gameField[i][k] = new GameCell(state, emptyBitmap, filledBitmap);
            }
        }

        // addCell has no quota for metal blocks, so outside tutorials exactly getMetal() are
        // placed. The blueberry, acorn and hive each appear only if their quota is above zero. In
        // tutorials addCell places nothing, so the tutorial field is the whole layout. These
        // placements are not animated, and the returned lists are dropped.
        for (int i = 0; i < levelJson.getMetal(); i++) {
            addCell(CELL_STATE_BLOCK);
        }

        addCell(CELL_STATE_BLUEBERRY);
        addCell(CELL_STATE_ACORN);
        addCell(CELL_STATE_HIVE);

        invalidate();
    }

    /**
     * Places one item of the given state on a random empty cell and returns it as animation data
     * with no bitmap; callers set the bitmap. Returns null in tutorials, or when the quota for
     * acorns, hives or blueberries is used up. The count is raised before the cell is chosen.
     */
    private List<AnimatedCell> addCell(int state) {
        if (tutorialField != null) {
            return null;
        }
        switch (state) {
            case CELL_STATE_ACORN:
                if (placedAcorn >= levelJson.getAcorn()) {
                    return null;
                }
                placedAcorn++;
                break;
            case CELL_STATE_HIVE:
                if (placedBeehive >= levelJson.getBeehive()) {
                    return null;
                }
                placedBeehive++;
                break;
            case CELL_STATE_BLUEBERRY:
                if (placedBlueberry >= levelJson.getBlueberry()) {
                    return null;
                }
                placedBlueberry++;
                break;
        }

        if (state == CELL_STATE_BLUEBERRY) {
            return addCellBlueberry();
        }

        // Picks random cells until one is empty and is not at the crossing of a row and a column
        // that each already hold a metal block.
        int i, j;
        do {
            i = random.nextInt(levelJson.getSize());
            j = random.nextInt(levelJson.getSize());
        } while (gameField[j][i].getState() != CELL_STATE_EMPTY || verticalBlocks.contains(i) && horizontalBlocks.contains(j));
        gameField[j][i].setState(state);
        // Only metal blocks are recorded in the row and column sets.
        if (state == CELL_STATE_BLOCK) {
            verticalBlocks.add(i);
            horizontalBlocks.add(j);
        }
        return Collections.singletonList(new AnimatedCell(state, j, i, null));
    }

    /**
     * Fills random cells of a random column and places a blueberry just above the topmost of them.
     */
    private List<AnimatedCell> addCellBlueberry() {
        List<Integer> indexes;
        int y;
        int startIndex;

        boolean targetEmpty = false;
        do {

            // q runs from 0.40 to 0.80 in steps of 0.01, and the count is q times (size - 1)
            // rounded up, at least 1. For size 8, q = 0.40 gives ceil(2.8) = 3 rows and q = 0.80
            // gives ceil(5.6) = 6.
            double q = 0.01 * (40 + random.nextInt(41));
            int blueberryCount = (int) Math.ceil(q * (levelJson.getSize() - 1));
            if (blueberryCount < 1) {
                blueberryCount = 1;
            }
            List<Integer> list = new ArrayList<>();
            // Rows start at 1, so the blueberry row, one above the smallest chosen row, is never
            // below 0.
            for (int i = 1; i < levelJson.getSize(); i++) {
                list.add(i);
            }
            Collections.shuffle(list, random);
            indexes = list.subList(0, blueberryCount);

            y = random.nextInt(levelJson.getSize());
            startIndex = levelJson.getSize();
            for (int index : indexes) {
                if (index < startIndex) {
                    startIndex = index;
                }
            }
            // The whole draw is repeated until the cell above the topmost chosen row is empty.
            if (gameField[startIndex - 1][y].getState() == CELL_STATE_EMPTY) {
                targetEmpty = true;
            }
        } while (!targetEmpty);

        List<AnimatedCell> animatedCellList = new ArrayList<>();
        for (int index : indexes) {
            // Chosen cells that are already occupied are left unchanged and are not animated.
            if (gameField[index][y].getState() == CELL_STATE_EMPTY) {
                gameField[index][y].setState(CELL_STATE_FILL);
                animatedCellList.add(new AnimatedCell(CELL_STATE_FILL, index, y, gameField[index][y].getFilledBitmap()));
            }
        }
        gameField[startIndex - 1][y].setState(CELL_STATE_BLUEBERRY);
        animatedCellList.add(new AnimatedCell(CELL_STATE_BLUEBERRY, startIndex - 1, y, blueberryBitmap));
        return animatedCellList;
    }

    /**
     * Lets every blueberry fall down its column to the lowest empty cell, animates the falls over
     * 300 ms, then calls finishedListener once. Rows are scanned from the bottom up, so a lower
     * blueberry moves first and frees the cell above it for the next one in the same column.
     */
    private void updateBlueberries(final AnimationFinishedListener finishedListener) {
        List<Point> points = new ArrayList<>();
        for (int i = levelJson.getSize() - 1; i >= 0; i--) {
            for (int j = levelJson.getSize() - 1; j >= 0; j--) {
                if (gameField[i][j].getState() == CELL_STATE_BLUEBERRY) {
                    points.add(new Point(i, j));
                }
            }
        }

        final List<AnimatedCell> animatedCells = new ArrayList<>();
        for (Point point : points) {
            // Example on an 8-row grid: a blueberry at row 2 with rows 3 to 7 empty moves step by
            // step to row 6. At row 7 it is removed, and its animated cell runs from row 2 (prevX)
            // to row 7.
            int k = point.x + 1;
            int index = -1;
            // A blueberry falls while the cell below is empty. On reaching the bottom row it is
            // removed and reported through onBlueberry, but its animated cell still draws the fall
            // to that row.
            while (k < levelJson.getSize() && gameField[k][point.y].getState() == CELL_STATE_EMPTY) {
                if (k == levelJson.getSize() - 1) {
                    gameField[k][point.y].setState(CELL_STATE_EMPTY);
                    if (gameListener != null) {
                        gameListener.onBlueberry();
                    }
                } else {
                    gameField[k][point.y].setState(CELL_STATE_BLUEBERRY);
                }
                gameField[k - 1][point.y].setState(CELL_STATE_EMPTY);
                index = k;
                k++;
            }
            // index stays -1 when the cell below was not empty, so a blueberry that did not move
            // gets no animation.
            if (index != -1) {
                AnimatedCell animatedCell = new AnimatedCell(CELL_STATE_BLUEBERRY, index, point.y, blueberryBitmap);
                animatedCell.setPrevX(point.x);
                animatedCells.add(animatedCell);
            }
        }
        // With nothing falling, the listener runs at once on the caller's stack.
        if (animatedCells.isEmpty()) {
            finishedListener.onAnimationFinished();
            return;
        }
        // Translation goes from 1 to 0. onDraw offsets each cell by translation times the distance
        // from its start row, so the cell starts at the old row and ends at the new one.
        ValueAnimator valueAnimatorY = ValueAnimator.ofFloat(1, 0).setDuration(300);
        valueAnimatorY.setInterpolator(new LinearInterpolator());
        valueAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (AnimatedCell animatedCell : animatedCells) {
                    animatedCell.setTranslation(value);
                }
                invalidate();
            }
        });
        valueAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animatedCellsSet.add(animatedCells);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatedCellsSet.remove(animatedCells);
                finishedListener.onAnimationFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animatedCellsSet.remove(animatedCells);
                finishedListener.onAnimationFinished();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimatorY.start();
    }


    /**
     * Draws a new set only when all three slots are empty, so the player must place every figure
     * first.
     */
    private void generateNewFiguresIfNeeded() {
        boolean generateNew = true;
        for (Figure figure : figures) {
            if (figure != null) {
                generateNew = false;
                break;
            }
        }
        if (generateNew) {
            generateNewFigures();
        }
    }


    /**
     * Replaces all slots with new figures: tutorial levels get their fixed figures, and other
     * levels get FIGURES_COUNT figures from the level's allowed shapes. The slide animation moves
     * figureAnimationPosition from 1 to 0 over 500 ms, and onTouchEvent ignores touches during
     * that time.
     */
    private void generateNewFigures() {
        if (tutorialField == null) {
            figures = DataManager.getInstance().getFigures(getContext(), FIGURES_COUNT, levelJson.getShapes());
        } else {
            figures = DataManager.getInstance().getTutorialFigures(getContext(), levelJson.getLevelNumber());
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0).setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                figureAnimationPosition = (float) animation.getAnimatedValue();
                GameView.this.invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }


    /**
     * Always consumes the event. Input is dropped until the level, the figures and the slot
     * rectangles exist, while an animation or a figure slide-in runs, and after game over.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (figures == null || rectFigures == null || levelJson == null || !playable || gameOver || figureAnimationPosition > 0) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Pressing inside a slot picks the figure there. An empty slot gives a null
                // movingFigure, so the drag then does nothing.
                for (int i = 0; i < rectFigures.size(); i++) {
                    RectF rectF = rectFigures.get(i);
                    Figure figure = figures.get(i);
                    if (rectF.contains(event.getX(), event.getY())) {
                        startX = event.getX();
                        startY = event.getY();
                        movingFigure = figure;
                        deltaX = 0;
                        deltaY = 0;
                        updatePreview(false);
                        invalidate();
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Drops the figure at its current offset. If it is off the field or has no legal
                // cell, nothing is placed and the figure is drawn back in its slot.
                updatePreview(true);
                movingFigure = null;
                startX = 0;
                startY = 0;
                deltaX = 0;
                deltaY = 0;
                // With movingFigure now null, this call only clears leftover preview cells.
                updatePreview(false);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Offsets are measured from the press point, so the figure follows the finger and
                // keeps the spot where it was grabbed.
                deltaX = event.getX() - startX;
                deltaY = event.getY() - startY;
                updatePreview(false);
                invalidate();
                break;
            }
        }
        return true;
    }

    /**
     * Paints, in order: the field, each cell, the cells under animation, the slot area and
     * figures, the dragged figure on top, dots on lines that would clear, and the tutorial
     * overlay. Layout is cached and rebuilt only when the size changes or a rectangle is missing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (width == 0 || height == 0 || levelJson == null) {
            return;
        }

        // Example on a 1080 x 1920 canvas: the field is 1080 - 2 x 21.6 = 1036.8 px and its inner
        // border is 0.0437 of that, about 45.3 px. With size 8, each cell is (1036.8 - 90.6) / (8
        // + 7 x 0.05), about 113.3 px, with a 5.7 px gap.
        float gameFieldSize = Math.min(width, height) - 2 * GAME_FIELD_PADDING * Math.min(width, height);
        float gameFieldPaddingSize = 0.0437f * gameFieldSize;
        float square = (gameFieldSize - 2 * gameFieldPaddingSize) / (levelJson.getSize() + (levelJson.getSize() - 1) * PADDING);
        float cellPadding = square * PADDING;

        if (previousWidth != width || previousHeight != height || gameFieldRect == null || rectFigures == null || movingFiguresBackground == null) {
            previousWidth = width;
            previousHeight = height;

            gameFieldRect = new RectF(GAME_FIELD_PADDING * Math.min(width, height),
                    GAME_FIELD_PADDING * Math.min(width, height),
                    GAME_FIELD_PADDING * Math.min(width, height) + gameFieldSize,
                    GAME_FIELD_PADDING * Math.min(width, height) + gameFieldSize);
            for (int i = 0; i < levelJson.getSize(); i++) {
                for (int k = 0; k < levelJson.getSize(); k++) {
                    // Cell rects are square: column k gives x and row i gives y, and each cell is
                    // shifted by one gap per preceding cell.
                    RectF rectF = new RectF(
                            GAME_FIELD_PADDING * Math.min(width, height) + gameFieldPaddingSize + square * k + cellPadding * k,
                            GAME_FIELD_PADDING * Math.min(width, height) + gameFieldPaddingSize + square * i + cellPadding * i,
                            GAME_FIELD_PADDING * Math.min(width, height) + gameFieldPaddingSize + square * (k + 1) + cellPadding * k,
                            GAME_FIELD_PADDING * Math.min(width, height) + gameFieldPaddingSize + square * (i + 1) + cellPadding * i);
                    gameRects[i][k] = rectF;
                }
            }

            // Slots share the width left after eight margins. For 1080 x 1920, each slot is (1080
            // - 8 x 21.6) / 3 = 302.4 px wide and starts at x = 64.8, 388.8 or 712.8. Each runs
            // from 64.8 px below the field to 64.8 px above the bottom.
            float figureCellSize = (width - ((FIGURES_COUNT + 5) * GAME_FIELD_PADDING * Math.min(width, height)))
                    / FIGURES_COUNT;
            rectFigures = new ArrayList<>();
            for (int i = 0; i < FIGURES_COUNT; i++) {
                RectF rectF = new RectF(GAME_FIELD_PADDING * Math.min(width, height) * (i + FIGURES_COUNT) + figureCellSize * i,
                        GAME_FIELD_PADDING * Math.min(width, height) * 3 + gameFieldSize,
                        GAME_FIELD_PADDING * Math.min(width, height) * (i + FIGURES_COUNT) + figureCellSize * (i + 1),
                        height - GAME_FIELD_PADDING * Math.min(width, height) * 3);
                // The hit and drawing area is the largest square centred in the slot. In the
                // example it is 302.4 px square, with its top at 1101.6 + (753.6 - 302.4) / 2 =
                // 1327.2.
                RectF rectFigure = new RectF(rectF.left + (rectF.width() - Math.min(rectF.width(), rectF.height())) / 2,
                        rectF.top + (rectF.height() - Math.min(rectF.width(), rectF.height())) / 2,
                        rectF.left + (rectF.width() - Math.min(rectF.width(), rectF.height())) / 2 + Math.min(rectF.width(), rectF.height()),
                        rectF.top + (rectF.height() - Math.min(rectF.width(), rectF.height())) / 2 + Math.min(rectF.width(), rectF.height()));
                rectFigures.add(rectFigure);
            }

            movingFiguresBackground = new RectF(2 * GAME_FIELD_PADDING * Math.min(width, height),
                    2 * GAME_FIELD_PADDING * Math.min(width, height) + gameFieldSize,
                    width - 2 * GAME_FIELD_PADDING * Math.min(width, height),
                    height - 2 * GAME_FIELD_PADDING * Math.min(width, height));

            // The overlay bitmap and the hand need the new rectangles, so they are made here after
            // layout.
            if (tutorialStep != null) {
                tutorialBitmap = Bitmap.createBitmap((int) gameFieldRect.width(), (int) gameFieldRect.height(), Bitmap.Config.ARGB_8888);
                tutorialCanvas = new Canvas(tutorialBitmap);
                showHand();
            }
        }

        canvas.drawBitmap(gameFieldBitmap, null, gameFieldRect, paint);

        for (int i = 0; i < levelJson.getSize(); i++) {
            for (int k = 0; k < levelJson.getSize(); k++) {
                RectF rectF = gameRects[i][k];
                GameCell gameCell = gameField[i][k];
                // Every cell first gets its empty bitmap, and its state then adds an overlay. A
                // blocked acorn shows the acorn under the blocked frame; an unblocked one shows
                // only the acorn.
                canvas.drawBitmap(gameCell.getEmptyBitmap(), null, rectF, paint);
                if (gameCell.getState() == CELL_STATE_HIVE) {
                    canvas.drawBitmap(hiveBitmap, null, rectF, paint);
                } else if (gameCell.getState() == CELL_STATE_ACORN) {
                    canvas.drawBitmap(acornBitmap, null, rectF, paint);
                    canvas.drawBitmap(acornBlockedBitmap, null, rectF, paint);
                } else if (gameCell.getState() == CELL_STATE_ACORN2) {
                    canvas.drawBitmap(acornBitmap, null, rectF, paint);
                } else if (gameCell.getState() == CELL_STATE_BLOCK) {
                    canvas.drawBitmap(blockBitmap, null, rectF, paint);
                } else if (gameCell.getState() == CELL_STATE_BLUEBERRY) {
                    canvas.drawBitmap(blueberryBitmap, null, rectF, paint);
                } else if (gameCell.getState() == CELL_STATE_PREVIEW) {
                    // A preview is a stroked rounded outline inset by the stroke width. This
                    // leaves paint in STROKE style, which is set back to FILL before the figures
                    // are drawn.
                    paint.setColor(filledCellColor);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRoundRect(paddingRect(rectF, paint.getStrokeWidth()), cellPadding, cellPadding, paint);
                } else if (gameCell.getState() == CELL_STATE_FILL) {
                    canvas.drawBitmap(gameCell.getFilledBitmap(), null, rectF, paint);
                }
            }
        }

        if (animatedCellsSet.isEmpty()) {
            playable = true;
        } else {
            playable = false;

            // The first pass covers the target cell of each moving cell with its empty bitmap,
            // hiding what the static pass drew there. All covers are drawn before any moving
            // bitmap, so none paints over a piece in flight. Cells that only grow in place are
            // covered in the second pass instead.
            for (List<AnimatedCell> animatedCells : animatedCellsSet) {
                for (AnimatedCell animatedCell : animatedCells) {
                    GameCell gameCell = gameField[animatedCell.getX()][animatedCell.getY()];
                    RectF rectF = gameRects[animatedCell.getX()][animatedCell.getY()];
                    if (animatedCell.getPrevX() == -1 && animatedCell.getNextX() == 0 && animatedCell.getNextY() == 0) {
                        // drawn in the next loop
                        continue;
                    }
                    canvas.drawBitmap(gameCell.getEmptyBitmap(), null, rectF, paint);
                }
                for (AnimatedCell animatedCell : animatedCells) {
                    GameCell gameCell = gameField[animatedCell.getX()][animatedCell.getY()];
                    RectF rectF = gameRects[animatedCell.getX()][animatedCell.getY()];

                    // A falling blueberry is drawn between its start row and its target row,
                    // placed by the translation fraction.
                    if (animatedCell.getPrevX() != -1) {
                        RectF prevRect = gameRects[animatedCell.getPrevX()][animatedCell.getY()];
                        rectF = new RectF(rectF);
                        rectF.offset(0, animatedCell.getTranslation() * (prevRect.top - rectF.top));
                    } else if (animatedCell.getNextX() != 0 || animatedCell.getNextY() != 0) {
                        rectF = new RectF(rectF);
                        float t = animatedCell.getTranslation();
                        float arcY = (5 * ((Math.abs(t) - 0.1732f) * (Math.abs(t) - 0.1732f)) - 0.15f);
                        rectF.offset(animatedCell.getNextX() * t, Math.abs(animatedCell.getNextX()) * arcY);
                    }
                    // The bitmap is scaled to the cell width times the animated scale, rotated
                    // about the centre of that scaled image, then moved so it stays centred in the
                    // cell. Cells are square, so the width also serves for the vertical shift.
                    // Example: scale 0.5 on a 113 px cell gives a 56.5 px image shifted about 28
                    // px in from each side.
                    Matrix matrix = new Matrix();
                    matrix.setRotate(animatedCell.getRotation(), rectF.width() / 2 * animatedCell.getScale(), rectF.height() / 2 * animatedCell.getScale());
                    matrix.postTranslate(rectF.left + rectF.width() / 2 * (1 - animatedCell.getScale()), rectF.top + rectF.width() / 2 * (1 - animatedCell.getScale()));
                    float scale = rectF.width() / gameCell.getFilledBitmap().getWidth();
                    matrix.preScale(scale * animatedCell.getScale(), scale * animatedCell.getScale());

                    if (animatedCell.getPrevX() == -1 && animatedCell.getNextX() == 0 && animatedCell.getNextY() == 0) {
                        canvas.drawBitmap(gameCell.getEmptyBitmap(), null, rectF, paint);
                    }

                    // The background, such as the plain acorn under the blocked frames, is drawn
                    // unrotated beneath the animated bitmap.
                    if (animatedCell.getBitmapBackground() != null) {
                        canvas.drawBitmap(animatedCell.getBitmapBackground(), null, rectF, paint);
                    }
                    canvas.drawBitmap(animatedCell.getBitmap(), matrix, paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(figuresBackgroundBitmap, null, movingFiguresBackground, paint);

        for (int i = 0; i < rectFigures.size(); i++) {
            drawFigureCell(canvas, rectFigures.get(i));
        }

        // Figures that are not being dragged slide in from the right by figureAnimationPosition
        // view widths; drawFigure skips null slots.
        for (int i = 0; i < FIGURES_COUNT; i++) {
            if (movingFigure == null || figures.get(i) != movingFigure) {
                if (figureAnimationPosition != 0) {
                    RectF rectF = new RectF(rectFigures.get(i));
                    rectF.offset(figureAnimationPosition * width, 0);
                    drawFigure(canvas, rectF, figures.get(i));
                } else {
                    drawFigure(canvas, rectFigures.get(i), figures.get(i));
                }
            }
        }

        // The dragged figure is drawn last so it covers the slots and the field.
        for (int i = 0; i < FIGURES_COUNT; i++) {
            if (movingFigure != null && figures.get(i) == movingFigure) {
                RectF rectF = new RectF(rectFigures.get(i));
                rectF.offset(deltaX, deltaY);
                drawFigure(canvas, rectF, movingFigure);
            }
        }

        // getFilledLines counts preview cells as filled. While dragging, these dots therefore mark
        // every line the drop would clear, as well as lines already full. Point y is the column
        // and gives the x coordinate.
        Set<Point> filledLines = getFilledLines().getCells();
        float selectedLineCircleRadius = SELECTED_LINE_CIRCLE_RADIUS * square;
        for (Point point : filledLines) {
            float x = (gameFieldRect.left + gameFieldPaddingSize + (point.y + 0.5f) * square + cellPadding * point.y);
            float y = (gameFieldRect.top + gameFieldPaddingSize + (point.x + 0.5f) * square + cellPadding * point.x);
            paint.setColor(selectedLineColor);
            canvas.drawCircle(x, y, selectedLineCircleRadius, paint);
        }

        // When no animation runs, the tutorial overlay is redrawn each frame: the bitmap is
        // cleared and darkened, then a rounded hole 3 gaps larger than the cell is cut for every
        // cell whose step number is steps + 1. If no cell has that number, nothing is drawn.
        if (tutorialStep != null && animatedCellsSet.isEmpty()) {
            tutorialBitmap.eraseColor(Color.TRANSPARENT);
            tutorialCanvas.drawColor(overlayColor);

            boolean drawTutorial = false;

            for (int i = 0; i < levelJson.getSize(); i++) {
                for (int k = 0; k < levelJson.getSize(); k++) {
                    if (tutorialStep[i][k] == steps + 1) {
                        RectF rectF = paddingRect(gameRects[i][k], -3 * cellPadding);
                        // Cell rects are in view coordinates, but the overlay bitmap starts at the
                        // field's top-left corner.
                        rectF.offset(-gameFieldRect.left, -gameFieldRect.top);
                        tutorialCanvas.drawRoundRect(rectF, 2 * cellPadding, 2 * cellPadding, eraser);
                        drawTutorial = true;
                    }
                }
            }
            if (drawTutorial) {
                canvas.drawBitmap(tutorialBitmap, gameFieldRect.left, gameFieldRect.top, null);
            }
        }
    }

    /**
     * Asks the listener to show a hand moving from a slot's centre to a target cell, only for the
     * first one or two steps of the level numbers listed here; other levels and later steps get
     * nothing. It needs the listener, laid-out rectangles and tutorial data, so it returns early
     * before the first layout.
     */
    private void showHand() {
        if (gameListener == null || rectFigures == null ||
                tutorialField == null || tutorialStep == null) {
            return;
        }
        switch (levelJson.getLevelNumber()) {
            case 1:
                if (steps == 0) {
                    gameListener.showTutorialHand(rectFigures.get(0).centerX(), rectFigures.get(0).centerY(),
                            gameRects[7][1].left, gameRects[7][1].top);
                }
                break;
            case 6:
                if (steps == 0) {
                    gameListener.showTutorialHand(rectFigures.get(0).centerX(), rectFigures.get(0).centerY(),
                            gameRects[5][1].left, gameRects[5][1].centerY());
                }
                break;
            case 18:
                if (steps == 0) {
                    gameListener.showTutorialHand(rectFigures.get(0).centerX(), rectFigures.get(0).centerY(),
                            gameRects[5][1].left, gameRects[5][1].centerY());
                } else if (steps == 1) {
                    gameListener.showTutorialHand(rectFigures.get(1).centerX(), rectFigures.get(1).centerY(),
                            gameRects[6][2].centerX(), gameRects[6][2].centerY());
                }
                break;
            case 33:
                if (steps == 0) {
                    gameListener.showTutorialHand(rectFigures.get(0).centerX(), rectFigures.get(0).centerY(),
                            gameRects[1][2].centerX(), gameRects[1][2].bottom);
                } else if (steps == 1) {
                    gameListener.showTutorialHand(rectFigures.get(1).centerX(), rectFigures.get(1).centerY(),
                            gameRects[3][2].centerX(), gameRects[3][2].bottom);
                }
                break;
        }
    }

    /**
     * Returns a copy inset by padding on every side; a negative padding grows it. A 100 px cell
     * with padding 5 gives 90 px, and with -15 gives 130 px.
     */
    private RectF paddingRect(RectF rectF, float padding) {
        RectF rectFPadding = new RectF(rectF);
        rectFPadding.top += padding;
        rectFPadding.bottom -= padding;
        rectFPadding.left += padding;
        rectFPadding.right -= padding;
        return rectFPadding;
    }

    /**
     * With apply false, shows the dragged figure as preview cells at its nearest legal position.
     * With apply true, writes the figure as filled cells and starts the post-drop sequence.
     * Preview cells from the last call are cleared first, which also stops them from blocking
     * getNearestCell.
     */
    private void updatePreview(boolean apply) {
        for (int i = 0; i < levelJson.getSize(); i++) {
            for (int k = 0; k < levelJson.getSize(); k++) {
                if (gameField[i][k].getState() == CELL_STATE_PREVIEW) {
                    gameField[i][k].setState(CELL_STATE_EMPTY);
                }
            }
        }

        if (movingFigure == null) {
            return;
        }

        float movingFigureStartX = 0;
        float movingFigureStartY = 0;
        for (int i = 0; i < FIGURES_COUNT; i++) {
            if (figures.get(i) == movingFigure) {
                RectF newFigureRect = new RectF(rectFigures.get(i));
                newFigureRect.offset(deltaX, deltaY);

                // intersect also shrinks newFigureRect to the overlap, so the centre used below is
                // that of the part over the field. No overlap means no preview and no drop.
                if (!newFigureRect.intersect(gameFieldRect)) {
                    return;
                }

                float offsetX = newFigureRect.centerX();
                float offsetY = newFigureRect.centerY();
                Point nearestCellIndex = getNearestCell(movingFigure, offsetX, offsetY);
                if (nearestCellIndex == null) {
                    return;
                }
                movingFigureStartX = gameRects[nearestCellIndex.x][nearestCellIndex.y].centerX();
                movingFigureStartY = gameRects[nearestCellIndex.x][nearestCellIndex.y].centerY();
                // Placement centres the schema on the chosen cell: a 3 x 3 figure at cell (4, 4)
                // covers rows and columns 3 to 5, and a 2-wide one at column 4 covers columns 3
                // and 4. getNearestCell has already checked that these cells are in range and
                // empty.
                int figureWidth = movingFigure.getSchema()[0].length;
                int figureHeight = movingFigure.getSchema().length;
                int topRow = nearestCellIndex.x - figureHeight / 2;
                int leftColumn = nearestCellIndex.y - figureWidth / 2;
                int score = 0;
                for (int j = 0; j < figureHeight; j++) {
                    for (int k = 0; k < figureWidth; k++) {
                        if (movingFigure.getSchema()[j][k]) {
                            if (apply) {
                                // Each placed cell scores one point.
                                score++;
                                gameField[topRow + j][leftColumn + k].setState(CELL_STATE_FILL);
                            } else {
                                gameField[topRow + j][leftColumn + k].setState(CELL_STATE_PREVIEW);
                            }
                        }
                    }
                }
                if (apply) {
                    this.score += score;

                    // The slot is emptied before regenerating, so a new set appears only once all
                    // three slots are used.
                    figures.set(i, null);
                    generateNewFiguresIfNeeded();
                }
                break;
            }
        }
        if (apply) {
            if (gameListener != null) {
                gameListener.hideTutorialHand();
            }
            SoundUtils.playSound(getContext(), SoundUtils.SOUND.WOOD_KNOCK);
            final float finalCenterX = movingFigureStartX;
            final float finalCenterY = movingFigureStartY;
            // Post-drop sequence, where each step starts from the previous one's finish callback:
            // clear full lines, count the step, spawn scheduled items and play their appearance,
            // drop blueberries, clear lines again (spawns can complete lines), drop blueberries
            // again, then test for a loss or show the next tutorial hand, and finally report the
            // step count.
            removeLines(movingFigureStartX, movingFigureStartY, new AnimationFinishedListener() {
                @Override
                public void onAnimationFinished() {
                    steps++;
                    List<AnimatedCell> animatedCells = new ArrayList<>();

                    // Acorn on steps 3, 6, 9…, hive on 5, 10, 15…, blueberry on 8, 15, 22….
                    // addCell returns null in tutorials or when a quota is spent, and nothing is
                    // added then.
                    if (steps >= ACORN_STEP && steps % ACORN_STEP == 0) {
                        List<AnimatedCell> addCellAnimatedCells = addCell(CELL_STATE_ACORN);
                        if (addCellAnimatedCells != null && !addCellAnimatedCells.isEmpty()) {
                            // addCell leaves the bitmap null, so the item's picture is set here;
                            // blueberry lists already carry their bitmaps.
                            addCellAnimatedCells.get(0).setBitmap(acornBitmap);
                            animatedCells.add(addCellAnimatedCells.get(0));
                        }
                    }

                    if (steps >= HIVE_STEP && steps % HIVE_STEP == 0) {
                        List<AnimatedCell> addCellAnimatedCells = addCell(CELL_STATE_HIVE);
                        if (addCellAnimatedCells != null && !addCellAnimatedCells.isEmpty()) {
                            addCellAnimatedCells.get(0).setBitmap(hiveBitmap);
                            animatedCells.add(addCellAnimatedCells.get(0));
                        }
                    }

                    if (steps > BLUEBERRY_STEP && (steps - 1) % BLUEBERRY_STEP == 0) {
                        List<AnimatedCell> addCellAnimatedCells = addCell(CELL_STATE_BLUEBERRY);
                        if (addCellAnimatedCells != null && !addCellAnimatedCells.isEmpty()) {
                            animatedCells.addAll(addCellAnimatedCells);
                        }
                    }

                    addCellAnimation(animatedCells, new AnimationFinishedListener() {
                        @Override
                        public void onAnimationFinished() {
                            updateBlueberries(new AnimationFinishedListener() {
                                @Override
                                public void onAnimationFinished() {
                                    removeLines(finalCenterX, finalCenterY, new AnimationFinishedListener() {
                                        @Override
                                        public void onAnimationFinished() {
                                            updateBlueberries(new AnimationFinishedListener() {
                                                @Override
                                                public void onAnimationFinished() {
                                                    // The loss test runs only after all cells have
                                                    // settled.
                                                    if (isLose()) {
                                                        if (gameListener != null) {
                                                            gameListener.onLose();
                                                        }
                                                    } else {
                                                        showHand();
                                                    }
                                                    if (gameListener != null) {
                                                        gameListener.onStepsChanged(steps);
                                                        gameListener.onInvalidate();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Grows each new cell from scale 0 to 1 while turning it from 270 to 0 degrees over 300 ms.
     * For spawned acorns, it then plays the blocked-overlay frames backwards over the plain acorn.
     * finishedListener runs exactly once, after the last of these; an empty list finishes at once.
     */
    private void addCellAnimation(final List<AnimatedCell> animatedCells, final AnimationFinishedListener finishedListener) {
        if (animatedCells.isEmpty()) {
            finishedListener.onAnimationFinished();
            return;
        }
        ValueAnimator valueAnimatorY = ValueAnimator.ofFloat(0, 1).setDuration(300);
        valueAnimatorY.setInterpolator(new LinearInterpolator());
        valueAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (AnimatedCell animatedCell : animatedCells) {
                    animatedCell.setScale(value);
                    animatedCell.setRotation(270 * (1 - value));

                }
                invalidate();
            }
        });
        valueAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animatedCellsSet.add(animatedCells);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finishAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // The grow list is removed before the acorn frame list is added, so each acorn cell is
            // drawn by only one list at a time.
            private void finishAnimation() {
                final List<AnimatedCell> acornAnimatedCells = new ArrayList<>();
                for (AnimatedCell animatedCell : animatedCells) {
                    if (animatedCell.getState() == CELL_STATE_ACORN) {
                        acornAnimatedCells.add(animatedCell);
                    }
                }
                animatedCellsSet.remove(animatedCells);
                if (acornAnimatedCells.isEmpty()) {
                    finishedListener.onAnimationFinished();
                } else {
                    // ofInt runs over the frame indexes; with six frames it counts from 5 down to
                    // 0.
                    ValueAnimator valueAnimatorY = ValueAnimator.ofInt(acornBitmaps.size() - 1, 0).setDuration(300);
                    valueAnimatorY.setInterpolator(new LinearInterpolator());
                    valueAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int iValue = (int) animation.getAnimatedValue();
                            for (AnimatedCell animatedCell : acornAnimatedCells) {
                                animatedCell.setBitmap(acornBitmaps.get(iValue));
                                animatedCell.setBitmapBackground(acornBitmap);
                            }
                            invalidate();
                        }
                    });
                    valueAnimatorY.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animatedCellsSet.add(acornAnimatedCells);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatedCellsSet.remove(acornAnimatedCells);
                            finishedListener.onAnimationFinished();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animatedCellsSet.remove(acornAnimatedCells);
                            finishedListener.onAnimationFinished();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimatorY.start();
                }
            }
        });
        valueAnimatorY.start();
    }

    /**
     * The game is lost when no remaining figure has any legal cell. The point (0, 0) only serves
     * as the distance reference, since any legal cell gives a non-null result.
     */
    private boolean isLose() {
        for (Figure figure : figures) {
            if (figure != null) {
                if (getNearestCell(figure, 0, 0) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Clears every full row and column, adds the line score and animates the removed cells.
     * Blocked acorns in a cleared line become unblocked and stay; unblocked acorns and hives are
     * collected through the listener and emptied; other cells fly off. x and y are passed to
     * onScoreChanged as the drop point. finishedListener runs once: after the fly-off if there is
     * one, else after the acorn frames, else at once.
     */
    private void removeLines(final float x, final float y, final AnimationFinishedListener finishedListener) {
        final FilledLinesResult filledLinesResult = getFilledLines();
        Set<Point> filledLines = filledLinesResult.getCells();
        score += filledLinesResult.getScore();

        final List<AnimatedCell> animatedCells = new ArrayList<>();
        final List<AnimatedCell> acornAnimatedCells = new ArrayList<>();
        SoundUtils.SOUND sound = SoundUtils.SOUND.DONE_STROKE;
        for (Point point : filledLines) {
            if (gameField[point.x][point.y].getState() == CELL_STATE_ACORN) {
                gameField[point.x][point.y].setState(CELL_STATE_ACORN2);
                acornAnimatedCells.add(new AnimatedCell(CELL_STATE_ACORN, point.x, point.y, acornBlockedBitmap));
                // continue skips the emptying below, so the acorn stays on the board.
                continue;
            }

            if (gameField[point.x][point.y].getState() == CELL_STATE_ACORN2) {
                if (gameListener != null) {
                    RectF rectF = gameRects[point.x][point.y];
                    gameListener.onAcorn(rectF.left, rectF.top, rectF.width());
                }
                // The bonus sound replaces the normal one if any collected item is in the cleared
                // lines.
                sound = SoundUtils.SOUND.BONUS_ELEMENT;
            } else if (gameField[point.x][point.y].getState() == CELL_STATE_HIVE) {
                if (gameListener != null) {
                    RectF rectF = gameRects[point.x][point.y];
                    gameListener.onBeehive(rectF.left, rectF.top, rectF.width());
                }

                sound = SoundUtils.SOUND.BONUS_ELEMENT;
            } else {
                Bitmap bitmap = gameField[point.x][point.y].getFilledBitmap();
                AnimatedCell animatedCell = new AnimatedCell(gameField[point.x][point.y].getState(), point.x, point.y, bitmap);
                // Each cell flies half the view width to a random side. nextY is not used for the
                // offset in onDraw; together with nextX it only marks the cell as a flying one.
                animatedCell.setNextX((random.nextBoolean() ? getWidth() : -getWidth()) / 2);
                animatedCell.setNextY(getHeight());

                animatedCells.add(animatedCell);
            }
            gameField[point.x][point.y].setState(CELL_STATE_EMPTY);
        }

        // The sound plays only when a line was cleared, but the score callback below runs on every
        // call, with a count of 0 when nothing was cleared.
        if (filledLinesResult.getLineCount() > 0) {
            SoundUtils.playSound(getContext(), sound);
        }

        if (gameListener != null) {
            gameListener.onScoreChanged(score, filledLinesResult.getLineCount(), x, y);
        }

        if (!animatedCells.isEmpty()) {
            // Translation runs from 0 to 1 with acceleration over 700 ms, so cells start slowly
            // and speed up along the arc while turning up to 270 degrees.
            ValueAnimator valueAnimatorY = ValueAnimator.ofFloat(1, 0).setDuration(700);
            valueAnimatorY.setInterpolator(new AccelerateInterpolator());
            valueAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    for (AnimatedCell animatedCell : animatedCells) {
                        animatedCell.setTranslation(1 - value);
                        animatedCell.setRotation(270 * (1 - value));
                    }
                    invalidate();
                }
            });
            valueAnimatorY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animatedCellsSet.add(animatedCells);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatedCellsSet.remove(animatedCells);
                    finishedListener.onAnimationFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animatedCellsSet.remove(animatedCells);
                    finishedListener.onAnimationFinished();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimatorY.start();
        }

        if (!acornAnimatedCells.isEmpty()) {
            ValueAnimator valueAnimatorY = ValueAnimator.ofInt(0, acornBitmaps.size() - 1).setDuration(300);
            valueAnimatorY.setInterpolator(new LinearInterpolator());
            valueAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int iValue = (int) animation.getAnimatedValue();
                    for (AnimatedCell animatedCell : acornAnimatedCells) {
                        animatedCell.setBitmap(acornBitmaps.get(iValue));
                        animatedCell.setBitmapBackground(acornBitmap);
                    }
                    invalidate();
                }
            });
            valueAnimatorY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animatedCellsSet.add(acornAnimatedCells);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatedCellsSet.remove(acornAnimatedCells);
                    // When cells also fly off, their longer animation reports completion, so the
                    // listener is not called twice.
                    if (animatedCells.isEmpty()) {
                        finishedListener.onAnimationFinished();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animatedCellsSet.remove(acornAnimatedCells);
                    if (animatedCells.isEmpty()) {
                        finishedListener.onAnimationFinished();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimatorY.start();
        }

        if (animatedCells.isEmpty() && acornAnimatedCells.isEmpty()) {
            finishedListener.onAnimationFinished();
        }
    }

    /**
     * Finds full rows and columns. A cell is a gap if it is empty, a metal block or a blueberry;
     * preview, filled, hive and acorn cells all count as filled. Returns the line count, their
     * score and the set of their cells, with a cell at a crossing listed once.
     */
    private FilledLinesResult getFilledLines() {
        List<Integer> x = new ArrayList<>();
        for (int i = 0; i < levelJson.getSize(); i++) {
            boolean isFull = true;
            for (int k = 0; k < levelJson.getSize(); k++) {
                if (gameField[i][k].getState() == CELL_STATE_EMPTY
                        || gameField[i][k].getState() == CELL_STATE_BLOCK
                        || gameField[i][k].getState() == CELL_STATE_BLUEBERRY) {
                    isFull = false;
                    break;
                }
            }
            if (isFull) {
                x.add(i);
            }
        }

        List<Integer> y = new ArrayList<>();
        for (int k = 0; k < levelJson.getSize(); k++) {
            boolean isFull = true;
            for (int i = 0; i < levelJson.getSize(); i++) {
                if (gameField[i][k].getState() == CELL_STATE_EMPTY
                        || gameField[i][k].getState() == CELL_STATE_BLOCK
                        || gameField[i][k].getState() == CELL_STATE_BLUEBERRY) {
                    isFull = false;
                    break;
                }
            }
            if (isFull) {
                y.add(k);
            }
        }

        int lineCount = x.size() + y.size();

        Set<Point> points = new HashSet<>();

        for (int k : x) {
            for (int i = 0; i < levelJson.getSize(); i++) {
                points.add(new Point(k, i));
            }
        }
        for (int k : y) {
            for (int i = 0; i < levelJson.getSize(); i++) {
                points.add(new Point(i, k));
            }
        }
        // coefficient is 1 plus 0.5 for each line past the first. So 1 line scores 10, 2 lines
        // score 2 x 10 x 1.5 = 30, 3 lines score 3 x 10 x 2 = 60, and no lines score 0.
        double coefficient = 1;
        for (int i = 2; i <= x.size() + y.size(); i++) {
            coefficient += 0.5;
        }

        int lineScore = (int) Math.round((x.size() + y.size()) * 10 * coefficient);

        return new FilledLinesResult(lineCount, lineScore, points);
    }

    /**
     * Returns the cell, as (row, column), closest to (x, y) where the figure centred on it fits
     * inside the grid over empty cells only, or null if it fits nowhere. Only cells nearer than
     * the best so far are tested, and ties keep the first one found in row order. Preview cells
     * count as occupied.
     */
    private Point getNearestCell(Figure figure, float x, float y) {
        int minI = 0;
        int minJ = 0;
        double min = Double.MAX_VALUE;
        int figureWidth = figure.getSchema()[0].length;
        int figureHeight = figure.getSchema().length;
        for (int i = 0; i < levelJson.getSize(); i++) {
            for (int k = 0; k < levelJson.getSize(); k++) {
                RectF rectF = gameRects[i][k];

                float centerX = rectF.centerX();
                float centerY = rectF.centerY();

                double d = Math.sqrt(Math.pow(x - centerX, 2) + Math.pow((y - centerY), 2));
                if (d < min) {
                    boolean isCorrect = true;

                    // This centring must match the one in updatePreview, or the cells checked here
                    // would differ from the cells filled there.
                    int topRow = i - figureHeight / 2;
                    int leftColumn = k - figureWidth / 2;

                    if (topRow + figureHeight - 1 >= levelJson.getSize()
                            || leftColumn + figureWidth - 1 >= levelJson.getSize()
                            || topRow < 0 || leftColumn < 0) {
                        isCorrect = false;
                    } else {
                        for (int a = 0; a < figureHeight; a++) {
                            for (int b = 0; b < figureWidth; b++) {
                                if (figure.getSchema()[a][b]) {
                                    if (gameField[topRow + a][leftColumn + b].getState() != CELL_STATE_EMPTY) {
                                        isCorrect = false;
                                    }
                                }
                            }
                        }
                    }

                    if (isCorrect) {
                        min = d;
                        minI = i;
                        minJ = k;
                    }
                }
            }
        }
        if (min != Double.MAX_VALUE) {
            return new Point(minI, minJ);
        }
        return null;
    }

    private void drawFigureCell(Canvas canvas, RectF rectF) {
        canvas.drawBitmap(figureContainerBitmap, null, rectF, paint);
    }

    /**
     * Draws a figure centred in rectF with a cell size of the square side divided by 5.3, and
     * PADDING-cell gaps around and between cells. For a 302.4 px slot, a cell is about 57.1 px
     * with 2.9 px gaps. A 3-wide figure then takes 3 x 57.1 + 4 x 2.9, about 182.6 px, and starts
     * about 59.9 px in.
     */
    private void drawFigure(Canvas canvas, RectF rectF, Figure figure) {
        if (figure == null) {
            return;
        }
        float square = Math.min(rectF.width(), rectF.height());
        int figureWidth = figure.getSchema()[0].length;
        int figureHeight = figure.getSchema().length;
        float transparentCellSize = square / (MAX_FIGURE_SIZE + 0.3f);
        float padding = transparentCellSize * PADDING;
        float xDiff = rectF.left + (rectF.width() - (figureWidth * transparentCellSize + (figureWidth + 1) * padding)) / 2;
        float yDiff = rectF.top + (rectF.height() - (figureHeight * transparentCellSize + (figureHeight + 1) * padding)) / 2;
        for (int i = 0; i < figureHeight; i++) {
            for (int k = 0; k < figureWidth; k++) {
                if (figure.getSchema()[i][k]) {
                    RectF cellRectF = new RectF(
                            xDiff + (k + 1) * padding + k * transparentCellSize,
                            yDiff + (i + 1) * padding + i * transparentCellSize,
                            xDiff + (k + 1) * padding + (k + 1) * transparentCellSize,
                            yDiff + (i + 1) * padding + (i + 1) * transparentCellSize);

                    canvas.drawBitmap(smallSquareBitmap, null, cellRectF, paint);
                }
            }
        }
    }

    /**
     * While true, onTouchEvent ignores all input; restart sets it back to false.
     */
    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }


    /**
     * Receives scores, collected items, steps, the loss and tutorial hand requests. Every use
     * checks it for null first.
     */
    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }
}
