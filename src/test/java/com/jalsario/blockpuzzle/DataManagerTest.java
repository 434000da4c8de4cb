/*
 * Tests the level data and figures that DataManager serves, and checks that a stored arcade result
 * can only improve when it is saved again. Every test shares the one `data` instance from
 * DataManager.getInstance(). The save helper writes pack 1 results and mapItem reads them back
 * through getMapLevels. The level tests run through packs 0 to 3 and the tutorial levels, and the
 * figure test draws 300 figures to see every rotation.
 */
package com.jalsario.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalsario.blockpuzzle.database.model.ArcadeGame;
import com.jalsario.blockpuzzle.game.Figure;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.model.MapItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DataManagerTest extends AppTest {
    private final DataManager data = DataManager.getInstance();

    /**
     * Always saves into pack 1, so mapItem and getPackStars(1) read back what these calls wrote.
     */
    private void save(int level, boolean completed, int stars) {
        ArcadeGame game = new ArcadeGame();
        game.pack = 1;
        game.levelNumber = level;
        game.isCompleted = completed;
        game.stars = stars;
        data.saveArcadeGame(game);
    }

    /**
     * Level numbers start at 1 and list indices at 0, so level 1 is get(0) and level 2 is get(1).
     */
    private MapItem mapItem(int level) {
        return data.getMapLevels(1).get(level - 1);
    }

    @Test
    public void aStoredResultNeverGetsWorse() {
        // Level 1 gets 3 stars, then a failed run with 0, then a pass with 1; the stored row must
        // keep 3 stars and its completed flag.
        save(1, true, 3);
        save(1, false, 0);
        save(1, true, 1);
        assertEquals(3, mapItem(1).getStars());
        assertTrue(mapItem(1).isCompleted());

        // Level 2 starts failed and improves step by step, so the last and best save, 2 stars, is
        // what remains.
        save(2, false, 0);
        save(2, true, 1);
        save(2, true, 2);
        assertEquals(2, mapItem(2).getStars());
        // Pack 1 total is 3 + 2 = 5; pack 2 was never written, so its total is 0.
        assertEquals(5, data.getPackStars(1));
        assertEquals(0, data.getPackStars(2));
    }

    @Test
    public void packsNumberTheirLevelsInOrderAndOnlyTutorialsHaveABoard() {
        // Lowest level count expected for each of packs 0 to 3.
        int[] least = {33, 20, 20, 20};
        for (int pack = 0; pack < 4; pack++) {
            List<LevelJson> levels = data.getLevels(pack);
            assertTrue(levels.size() >= least[pack]);
            for (int index = 0; index < levels.size(); index++) {
                LevelJson level = levels.get(index);
                assertEquals(index + 1, level.getLevelNumber());
                assertTrue(level.getShapes() >= 1 && level.getShapes() <= 6);
                // Blueberries come at the start and on steps 8, 15, 22, …
                assertTrue(level.getMoves() > 7 * level.getBlueberry());
            }
        }
        // The levels that have a tutorial board and steps; level 2 has neither, so both calls give
        // null.
        for (int level : new int[]{1, 6, 18, 33}) {
            assertNotNull(data.getTutorialGameField(level));
            assertNotNull(data.getTutorialGameSteps(level));
        }
        assertNull(data.getTutorialGameField(2));
        assertNull(data.getTutorialGameSteps(2));
    }

    @Test
    public void figuresComeFromTheFirstShapesInAnyRotation() {
        boolean[] turned = new boolean[4];
        // Asks for 300 figures with a limit of 3, so each category must be 0, 1 or 2, and 300
        // draws must hit every rotation index from 0 to 3.
        for (Figure figure : data.getFigures(RuntimeEnvironment.getApplication(), 300, 3)) {
            assertTrue(figure.getCategory() < 3);
            assertTrue(figure.getSchema().length <= 5 && figure.getSchema()[0].length <= 5);
            turned[figure.getRotation()] = true;
            // A straight line lies across when it stands upright, and the other way round.
            if (figure.getCategory() == 2) {
                // A schema with one row is a horizontal line.
                boolean across = figure.getSchema().length == 1;
                boolean upright = figure.getRotation() == Figure.ROTATED_RIGHT || figure.getRotation() == Figure.ROTATED_LEFT;
                assertTrue(figure.toString(), across != upright);
            }
        }
        // Fails if any of the four rotations never came up in the 300 figures.
        assertTrue(turned[0] && turned[1] && turned[2] && turned[3]);
    }
}
