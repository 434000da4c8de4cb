/*
 * Holds a puzzle figure as a boolean grid built from an int matrix, along with a category and a
 * rotation value. Equality and hashing look only at the grid, so two figures with the same cells
 * but a different category or rotation count as equal. The getter and setter hand out and replace
 * the grid array itself, not a copy.
 */
package com.jalsario.blockpuzzle.game;

import java.util.Arrays;

/**
 * Class which represents the figure
 */

public class Figure {

    public static final int ROTATED_NONE = 0;
    public static final int ROTATED_RIGHT = 1;
    public static final int ROTATED_180 = 2;
    public static final int ROTATED_LEFT = 3;

    private int category;
    private int rotation;
    private boolean[][] schema;

    public Figure(int category, int rotation, int[][] initialSchema) {
        this.category = category;
        this.rotation = rotation;

        // The column count comes from the first row, so the input must have at least one row and
        // every row must be at least that long.
        schema = new boolean[initialSchema.length][initialSchema[0].length];
        for (int row = 0; row < schema.length; row++) {
            for (int column = 0; column < schema[0].length; column++) {
                // Only exactly 1 marks a filled cell; 0, 2 or -1 all become false.
                schema[row][column] = (initialSchema[row][column] == 1);
            }
        }
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean[][] getSchema() {
        return schema;
    }

    public void setSchema(boolean[][] schema) {
        this.schema = schema;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Figure figure = (Figure) o;

        // Category and rotation are left out, which keeps equals consistent with hashCode.
        return Arrays.deepEquals(schema, figure.schema);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(schema);
    }

    @Override
    public String toString() {
        return "Figure{" +
                "category=" + category +
                ", rotation=" + rotation +
                ", schema=" + Arrays.deepToString(schema) +
                '}';
    }
}
