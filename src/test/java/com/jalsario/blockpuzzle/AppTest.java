package com.jalsario.blockpuzzle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalsario.blockpuzzle.activity.MenuActivity;
import com.jalsario.blockpuzzle.database.AppDatabase;
import com.jalsario.blockpuzzle.game.Figure;
import com.jalsario.blockpuzzle.game.GameView;
import com.jalsario.blockpuzzle.utils.AppBackgroundHelper;
import com.jalsario.blockpuzzle.utils.PlayServicesProvider;
import com.jalsario.blockpuzzle.utils.SoundUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as a player does: from the launcher, by clicks and drags on the real layouts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void playableMusic() {
        // Robolectric's MediaPlayer plays only sources it is told about: the music is 2 s long.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /**
     * Robolectric gives each test a new App but keeps static fields: the app's singletons are
     * cleared as a new process would have them.
     */
    @After
    public void newProcess() throws ReflectiveOperationException {
        AppDatabase.getInstance().close();
        for (Class<?> type : new Class<?>[]{AppDatabase.class, AppBackgroundHelper.class, DataManager.class,
                PlayServicesProvider.class, SoundUtils.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Leaving the activity for another app and coming back to it.
     */
    protected void leaveAndComeBack(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        idle(0);
    }

    protected MenuActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MenuActivity.class);
        return Robolectric.buildActivity(MenuActivity.class, launcher).setup().get();
    }

    /**
     * Starts the activity that the given one started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T> T field(Object target, String name) {
        try {
            Class<?> type = target.getClass();
            while (type.getSuperclass() != null && !hasField(type, name)) {
                type = type.getSuperclass();
            }
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            @SuppressWarnings("unchecked") T value = (T) field.get(target);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field field : type.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    protected static List<Figure> figures(GameView gameView) {
        return field(gameView, "figures");
    }

    /**
     * Robolectric has no screen to draw on: this draws one frame of the view as a device does,
     * on a canvas of the view's own size.
     */
    protected static void frame(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Drags the figure of the slot so that its centre cell (the cell GameView centres a schema
     * on) lands on the given row and column, then lets every animation finish.
     */
    protected static void drag(GameView gameView, int slot, int row, int column) {
        idle(600);
        frame(gameView);
        List<RectF> slots = field(gameView, "rectFigures");
        RectF[][] cells = field(gameView, "gameRects");
        RectF board = field(gameView, "gameFieldRect");
        RectF from = slots.get(slot);
        float targetX = cells[row][column].centerX();
        float targetY = cells[row][column].centerY();
        // The drop point is the centre of the part of the dragged slot over the board.
        float dx = targetX - from.centerX();
        float dy = targetY - from.centerY();
        for (int i = 0; i < 10; i++) {
            RectF over = new RectF(from);
            over.offset(dx, dy);
            over.intersect(board);
            dx += targetX - over.centerX();
            dy += targetY - over.centerY();
        }
        touch(gameView, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(gameView, MotionEvent.ACTION_MOVE, from.centerX() + dx, from.centerY() + dy);
        touch(gameView, MotionEvent.ACTION_UP, from.centerX() + dx, from.centerY() + dy);
        idle(3000);
        frame(gameView);
    }

    /**
     * Drops the figures near the middle of the board, wherever they fit, until a dialog opens.
     */
    protected static Dialog playUntilTheEnd(GameView gameView) {
        for (int drop = 0; drop < 300; drop++) {
            for (int slot = 0; slot < 3; slot++) {
                if (figures(gameView).get(slot) != null) {
                    drag(gameView, slot, 3, 4);
                }
                if (dialog() != null && dialog().isShowing()) {
                    return dialog();
                }
            }
        }
        throw new AssertionError("the game never ended");
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
