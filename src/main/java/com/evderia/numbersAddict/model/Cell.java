/*
 * Holds a mutable grid position that compares by value, so cells work as HashSet members, and
 * tests orthogonal adjacency; -1 in either coordinate marks a cell off the board.
 */
package com.evderia.numbersAddict.model;

public class Cell {
    private int col_, row_;

    public Cell(int col, int row) {
        col_ = col;
        row_ = row;
    }

    public int getCol() {
        return col_;
    }

    public int getRow() {
        return row_;
    }

    public void setCol(int col) {
        col_ = col;
    }

    public void setRow(int row) {
        row_ = row;
    }

    public boolean isOnBoard() {
        return (col_ != -1) && (row_ != -1);
    }

    @Override
    public int hashCode() {
        // Packs both coordinates into one number, e.g. col 3, row 2 gives 203; equals compares
        // cells by this value.
        return col_ + row_ * 100;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj == this)
            return obj == this;

        if (getClass() != obj.getClass())
            return false;

        Cell other = (Cell) obj;

        return this.hashCode() == other.hashCode();
    }

    /**
     * Only left, right, up or down count: (2,4) is adjacent to (3,4) and (2,5) but not to (3,5);
     * off-board cells are never adjacent.
     */
    public boolean isAdjacentTo(Cell other) {
        if (!isOnBoard() || !other.isOnBoard())
            return false;
        boolean sameRow = row_ == other.getRow();
        return (sameRow && (other.getCol() == (col_ - 1) || other.getCol() == (col_ + 1))) ||
                (!sameRow && (col_ == other.getCol()) && (other.getRow() == (row_ - 1) || other.getRow() == (row_ + 1)));
    }


}
