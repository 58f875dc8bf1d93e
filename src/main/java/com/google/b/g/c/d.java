/*
 * Scores a two-dimensional byte matrix with four penalty rules, and decides whether a numbered
 * mask pattern flips a given cell. The run, 2x2-block, 1:1:3:1:1-pattern and dark-ratio scorers
 * each read the cell array from matrix.c(). They use matrix.a() as the row count and matrix.b() as
 * the column count, and treat the value 1 as dark. Each scorer returns its own total. The two
 * private range checks serve only the pattern scorer, where cells beyond the matrix edge count as
 * not dark.
 */
package com.google.b.g.c;

final class d {
    // Sum of the horizontal and vertical run penalties.
    static int a(b_2 matrix) {
        // Rows are scanned first, then columns, so one cell can add to both totals.
        return a(matrix, true) + a(matrix, false);
    }

    // Penalizes runs of five or more equal cells in rows (horizontal) or columns.
    private static int a(b_2 matrix, boolean horizontal) {
        int outerLimit;
        int innerLimit;
        byte cell;
        byte[][] array = matrix.c();
        int penalty = 0;
        // The two limits swap roles so one loop walks rows when horizontal and columns otherwise,
        // while the array is always indexed [row][column].
        if (horizontal) {
            outerLimit = matrix.a();
        } else {
            outerLimit = matrix.b();
        }
        if (horizontal) {
            innerLimit = matrix.b();
        } else {
            innerLimit = matrix.a();
        }
        for (int outer = 0; outer < outerLimit; outer++) {
            // previous starts at -1, which differs from 0 and 1, so the first cell in each line
            // opens a new run of length 1.
            byte previous = -1;
            int runLength = 0;
            for (int inner = 0; inner < innerLimit; inner++) {
                if (horizontal) {
                    cell = array[outer][inner];
                } else {
                    cell = array[inner][outer];
                }
                if (cell == previous) {
                    runLength++;
                } else {
                    // A run is scored only when a different cell ends it: length 5 adds 3, and
                    // length 7 adds 3 + 2 = 5.
                    if (runLength >= 5) {
                        penalty += (runLength - 5) + 3;
                    }
                    previous = cell;
                    runLength = 1;
                }
            }
            // The last run in a line has no following cell to end it, so it is scored here;
            // without this, a line ending in six equal cells would add nothing instead of 4.
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3;
            }
        }
        return penalty;
    }

    // Returns true when the given mask pattern flips the cell at (x, y).
    static boolean a(int maskPattern, int x, int y) {
        boolean z = true;
        // maskPattern is overwritten with the pattern's condition value, and the cell is flipped
        // only when that value is 0; for case 3 at x=1, y=2, (2+1)%3 = 0, so the result is true.
        switch (maskPattern) {
            case 0:
                maskPattern = (y + x) & 1;
                break;
            case 1:
                maskPattern = y & 1;
                break;
            case 2:
                maskPattern = x % 3;
                break;
            case 3:
                maskPattern = (y + x) % 3;
                break;
            case 4:
                maskPattern = ((y / 2) + (x / 3)) & 1;
                break;
            case 5: {
                int product = y * x;
                // Both parts are non-negative, so the sum is 0 only when the product is even and a
                // multiple of 3: x=2, y=3 gives 6 and true, while x=2, y=2 gives 4, 0+1 = 1 and
                // false.
                maskPattern = (product & 1) + (product % 3);
                break;
            }
            case 6: {
                int product = y * x;
                // Only the parity of the same sum is kept: x=1, y=1 gives (1+1)&1 = 0, so true.
                maskPattern = ((product & 1) + (product % 3)) & 1;
                break;
            }
            case 7:
                // Addition binds tighter than &, so this is (product%3 + sum parity) & 1; x=1, y=2
                // gives (2+1)&1 = 1, so false.
                maskPattern = ((y * x) % 3) + ((y + x) & 1) & 1;
                break;
            default:
                // Any value outside 0 to 7 throws before the final comparison.
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        if (maskPattern != 0) {
            z = false;
        }
        return z;
    }

    // True when no cell in row[from, to) is 1; indices outside the row are ignored.
    private static boolean a(byte[] row, int from, int to) {
        boolean z = true;
        while (from < to) {
            // Indices below 0 or at or past row.length are skipped, so a window hanging over the
            // row edge counts as free of 1s.
            if (from >= 0 && from < row.length && row[from] == 1) {
                z = false;
            }
            from++;
        }
        return z;
    }

    // True when no cell of the given column within rows [from, to) is 1; rows outside the array are ignored.
    private static boolean a(byte[][] array, int column, int from, int to) {
        boolean z = true;
        while (from < to) {
            // Row indices outside the array are skipped the same way, so windows above the first
            // row or below the last count as free of 1s.
            if (from >= 0 && from < array.length && array[from][column] == 1) {
                z = false;
            }
            from++;
        }
        return z;
    }

    // Penalizes every 2x2 block of equal cells.
    static int b(b_2 matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int count = 0;
        // Both loops stop one short of the edge because each block reaches one row down and one
        // column right; blocks overlap, so a 3x3 area of equal cells holds four blocks and scores
        // 12.
        for (int row = 0; row < height - 1; row++) {
            for (int column = 0; column < width - 1; column++) {
                byte value = array[row][column];
                if (value == array[row][column + 1] && value == array[row + 1][column] && value == array[row + 1][column + 1]) {
                    count++;
                }
            }
        }
        return count * 3;
    }

    // Penalizes 1:1:3:1:1 finder-like patterns with a light area on either side.
    static int c(b_2 matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int count = 0;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                byte[] rowCells = array[row];
                // A match needs column+6 inside the row, the cells 1,0,1,1,1,0,1, and no 1 either
                // in the four cells before (column-4 to column-1) or in the four after (column+7
                // to column+10); one clear side is enough.
                if (column + 6 < width && rowCells[column] == 1 && rowCells[column + 1] == 0 && rowCells[column + 2] == 1 && rowCells[column + 3] == 1 && rowCells[column + 4] == 1 && rowCells[column + 5] == 0 && rowCells[column + 6] == 1 && (a(rowCells, column - 4, column) || a(rowCells, column + 7, column + 11))) {
                    count++;
                }
                // The vertical test mirrors the horizontal one down the column, using the column
                // form of the range check for the windows above and below.
                if (row + 6 < height && array[row][column] == 1 && array[row + 1][column] == 0 && array[row + 2][column] == 1 && array[row + 3][column] == 1 && array[row + 4][column] == 1 && array[row + 5][column] == 0 && array[row + 6][column] == 1 && (a(array, column, row - 4, row) || a(array, column, row + 7, row + 11))) {
                    count++;
                }
            }
        }
        // Each match, horizontal or vertical, is worth 40.
        return count * 40;
    }

    // Penalizes deviation of the dark-cell ratio from one half, in steps of five percent.
    static int d(b_2 matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int darkCells = 0;
        for (int row = 0; row < height; row++) {
            byte[] rowCells = array[row];
            for (int column = 0; column < width; column++) {
                if (rowCells[column] == 1) {
                    darkCells++;
                }
            }
        }
        int total = matrix.a() * matrix.b();
        // Integer division truncates: 30 dark cells out of 50 give |60-50| = 10, 10*10/50 = 2,
        // times 10 = 20, and exactly half gives 0; a matrix with no cells makes total 0, and the
        // division throws ArithmeticException.
        return (Math.abs((darkCells * 2) - total) * 10) / total * 10;
    }
}
