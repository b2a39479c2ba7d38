package com.fentalix.screensaver.view.tools;

/**
 * A class for a pair of row and column values.
 * 
 */
public final class GridCell {

	/**
	 * The row in the pair.
	 */
	int row;

	/**
	 * The column in the pair.
	 */
	int column;

	/**
	 * The static cache of all cells of the grid.
	 */
	private static GridCell[][] cache;

	/**
	 * Static constructor.
	 */
	static {
		// The cache is sized from LockPatternModuleSaver.rows and columns once, when this class
		// loads; changes to those values afterwards are not reflected here.
		cache = new GridCell[LockPatternModuleSaver.rows][LockPatternModuleSaver.columns];
		for (int i = 0; i < LockPatternModuleSaver.rows; i++) {
			for (int j = 0; j < LockPatternModuleSaver.columns; j++)
				GridCell.cache[i][j] = new GridCell(i, j);
		}
	}

	/**
	 * Private constructor.
	 */
	private GridCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * Acquires a cached pattern pair.
	 */
	public static synchronized GridCell get(int row, int column) {
		// Equal coordinates always return the same shared instance. Indices outside the cached
		// grid throw ArrayIndexOutOfBoundsException.
		return cache[row][column];
	}

	/**
	 * Accessor for the row.
	 */
	public final int getRow() {
		return row;
	}

	/**
	 * Accessor for the column.
	 */
	public final int getColumn() {
		return column;
	}
}
