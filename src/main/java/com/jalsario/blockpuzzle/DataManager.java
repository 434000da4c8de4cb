package com.jalsario.blockpuzzle;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsario.blockpuzzle.database.AppDatabase;
import com.jalsario.blockpuzzle.database.dao.ArcadeGameDao;
import com.jalsario.blockpuzzle.database.model.ArcadeGame;
import com.jalsario.blockpuzzle.game.Figure;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.model.MapItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The game's data: the level packs, figures and tutorials read from the assets, and the arcade
 * results kept in the database.
 */
public class DataManager {
    private static final String LEVELS_PATH = "levels/pack_%d.json";
    /**
     * Figure categories, each a list of schemas (rows of 0 and 1, at most 5×5).
     */
    private static final String FIGURES_PATH = "figures.json";
    /**
     * Tutorial level number → preset field, steps grid and the three slot figures.
     */
    private static final String TUTORIALS_PATH = "tutorials.json";

    private static DataManager instance;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final SparseArray<List<LevelJson>> levels = new SparseArray<>();
    private int[][][][] figureCategories;
    private Map<Integer, Tutorial> tutorials;

    private static class Tutorial {
        int[][] field;
        int[][] steps;
        int[][][] figures;
    }

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * The pack's levels in level order, so the level numbered n sits at index n - 1.
     */
    public List<LevelJson> getLevels(int pack) {
        List<LevelJson> packLevels = levels.get(pack);
        if (packLevels == null) {
            LevelJson[] read = readAsset(App.getInstance(), String.format(Locale.US, LEVELS_PATH, pack), LevelJson[].class);
            packLevels = Arrays.asList(read);
            levels.put(pack, packLevels);
        }
        return packLevels;
    }

    public List<MapItem> getMapLevels(int pack) {
        SparseArray<ArcadeGame> games = new SparseArray<>();
        for (ArcadeGame game : getDao().getAllGamesByPack(pack)) {
            games.put(game.levelNumber, game);
        }
        List<MapItem> items = new ArrayList<>();
        for (LevelJson level : getLevels(pack)) {
            ArcadeGame game = games.get(level.getLevelNumber());
            items.add(game == null ? new MapItem(level, 0, false) : new MapItem(level, game.stars, game.isCompleted));
        }
        return items;
    }

    public int getPackStars(int pack) {
        return getDao().getTotalStarsByPack(pack);
    }

    /**
     * A level's stored result never gets worse: a fail after a win, or a win with fewer stars,
     * keeps the stored row.
     */
    public void saveArcadeGame(ArcadeGame game) {
        ArcadeGame stored = getDao().getGameByPack(game.pack, game.levelNumber);
        if (stored != null && stored.isCompleted && (!game.isCompleted || game.stars < stored.stars)) {
            return;
        }
        getDao().insert(game);
    }

    /**
     * count random figures of the first shapes categories, each in a random rotation.
     */
    public List<Figure> getFigures(Context context, int count, int shapes) {
        if (figureCategories == null) {
            figureCategories = readAsset(context, FIGURES_PATH, int[][][][].class);
        }
        List<Figure> figures = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int category = random.nextInt(shapes);
            int[][][] schemas = figureCategories[category];
            int rotation = random.nextInt(4);
            figures.add(new Figure(category, rotation, rotate(schemas[random.nextInt(schemas.length)], rotation)));
        }
        return figures;
    }

    /**
     * The three slot figures of a tutorial level, null for an empty slot; a new list each call.
     */
    public List<Figure> getTutorialFigures(Context context, int level) {
        List<Figure> figures = new ArrayList<>();
        for (int[][] schema : getTutorial(level).figures) {
            figures.add(schema == null ? null : new Figure(0, Figure.ROTATED_NONE, schema));
        }
        return figures;
    }

    /**
     * The preset board of a tutorial level, or null for any other level.
     */
    public int[][] getTutorialGameField(int level) {
        Tutorial tutorial = getTutorial(level);
        return tutorial == null ? null : tutorial.field;
    }

    /**
     * A value n marks the cells the n-th placement fills; null for a level with no tutorial.
     */
    public int[][] getTutorialGameSteps(int level) {
        Tutorial tutorial = getTutorial(level);
        return tutorial == null ? null : tutorial.steps;
    }

    private Tutorial getTutorial(int level) {
        if (tutorials == null) {
            tutorials = readAsset(App.getInstance(), TUTORIALS_PATH, new TypeToken<Map<Integer, Tutorial>>() {
            }.getType());
        }
        return tutorials.get(level);
    }

    /**
     * Turns the schema clockwise a quarter per step: ROTATED_RIGHT once, ROTATED_180 twice,
     * ROTATED_LEFT three times.
     */
    private static int[][] rotate(int[][] schema, int rotation) {
        for (int turn = 0; turn < rotation; turn++) {
            int[][] turned = new int[schema[0].length][schema.length];
            for (int row = 0; row < schema.length; row++) {
                for (int column = 0; column < schema[0].length; column++) {
                    turned[column][schema.length - 1 - row] = schema[row][column];
                }
            }
            schema = turned;
        }
        return schema;
    }

    private ArcadeGameDao getDao() {
        return AppDatabase.getInstance().getArcadeGameDao();
    }

    private <T> T readAsset(Context context, String path, Type type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read asset " + path, e);
        }
    }
}
