/*
 * Holds the state of a falling-number board: a grid where 0 is empty, positive values are numbers
 * and negative values are blocks, plus a queue of three upcoming numbers, score, level and
 * counters. Callers drop numbers into columns, merge adjacent cells, then compact columns and
 * clear groups whose size reaches their value. Clearing scores the group, raises the level every
 * five groups, wears down blocks and reports milestones to an AchievementListener. State is copied
 * through a Parcel or SharedPreferences, whose write and read sides must keep the same order and
 * keys.
 */
package com.evderia.numbersAddict.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NaModel implements Parcelable {
    private int rows_;
    private int cols_;
    private int score_;
    private int maxOneShot_;
    private int level_;
    /**
     * Groups cleared so far; every fifth one raises level_.
     */
    private int nbPackExploded_;
    /**
     * Numbers dropped since the last bubble row; addBubbleRow takes 5 off.
     */
    private int nbBubbleAdded_;
    private Difficulty type_;
    /**
     * Indexed [col][row]; row 0 is the bottom, and the top row is rows_ - 1.
     */
    private int[][] data_;
    /**
     * Upcoming numbers, index 0 used next; dropNumber shifts the queue left and refills index 2.
     */
    private int[] nextNumbers_;
    private boolean gameOver_ = false;
    /**
     * Score at which the next staged achievement fires: 0 before the first, then the second and
     * third thresholds, then one past the third so none fires again.
     */
    private int nextScoreForGcAchievement_;

    private AchievementListener listener_;

    public NaModel(int rows, int cols) {
        nextNumbers_ = new int[3];
        rows_ = rows;
        cols_ = cols;
        data_ = new int[cols_][rows_];
        reset();
    }

    /**
     * Missing keys give an empty 0x0 board and level 0. The generateNumber default is evaluated on
     * every read, stored or not, using the type_ and level_ already read.
     */
    public NaModel(SharedPreferences stored) {
        nextNumbers_ = new int[3];
        type_ = Difficulty.valueOf(stored.getString("type_", Difficulty.kEasy.name()));
        cols_ = stored.getInt("nbCols_", 0);
        rows_ = stored.getInt("nbRows_", 0);
        score_ = stored.getInt("score_", 0);
        level_ = stored.getInt("level_", 0);
        maxOneShot_ = stored.getInt("maxOneShot_", 0);
        nbPackExploded_ = stored.getInt("nbPackExploded_", 0);
        nbBubbleAdded_ = stored.getInt("nbBubbleAdded_", 0);
        for (int i = 0; i < nextNumbers_.length; i++) {
            nextNumbers_[i] = stored.getInt("nextNumbers_" + i, generateNumber());
        }
        data_ = new int[cols_][rows_];
        for (int x = 0; x < cols_; x++) {
            for (int y = 0; y < rows_; y++) {
                data_[x][y] = stored.getInt("data_" + x + "_" + y, 0);
            }
        }
        nextScoreForGcAchievement_ = stored.getInt("nextScoreForGcAchievement_", 0);
    }

    public void setListener(AchievementListener listener) {
        this.listener_ = listener;
    }

    /**
     * Keeps size and difficulty. In the (rows, cols) constructor type_ is still null here, so the
     * queue draws use the plain range.
     */
    public void reset() {
        score_ = 0;
        level_ = 1;
        maxOneShot_ = 0;
        nbPackExploded_ = 0;
        nbBubbleAdded_ = 0;
        gameOver_ = false;
        nextScoreForGcAchievement_ = 0;
        for (int x = 0; x < cols_; x++) {
            for (int y = 0; y < rows_; y++) {
                data_[x][y] = 0;
            }
        }
        for (int i = 0; i < 3; i++) {
            nextNumbers_[i] = generateNumber();
        }
    }

    public int getRows() {
        return rows_;
    }

    public int getCols() {
        return cols_;
    }

    public int getScore() {
        return score_;
    }

    public int getMaxOneShot() {
        return maxOneShot_;
    }

    public int getLevel() {
        return level_;
    }

    public void setLevel(int level) {
        this.level_ = level;
    }

    public Difficulty getDifficulty() {
        return type_;
    }

    public void setDifficulty(Difficulty type) {
        this.type_ = type;
    }

    public boolean isGameOver() {
        return gameOver_;
    }

    /**
     * Largest value a new or merged number may take: 5 below level 10, then 6, 7, 8 and 9 from
     * levels 10, 20, 50 and 100; level 35 gives 7.
     */
    public int getMaxNewNumber() {
        int max = 5;
        if (level_ >= 10) {
            max = 6;
        }
        if (level_ >= 20) {
            max = 7;
        }
        if (level_ >= 50) {
            max = 8;
        }
        if (level_ >= 100) {
            max = 9;
        }
        return max;
    }

    public int getNextNumber(int index) {
        return nextNumbers_[index];
    }

    /**
     * Moves a's value onto b when the cells are adjacent, both hold numbers and the sum fits
     * getMaxNewNumber; at level 1, 2 onto 3 gives 5 but 3 onto 3 is refused.
     */
    public boolean mergeCells(Cell a, Cell b) {

        if (a.isAdjacentTo(b)) {
            int v1 = getCellValue(a);
            int v2 = getCellValue(b);
            if ((v1 > 0) && (v2 > 0)) {
                if ((v1 + v2) <= getMaxNewNumber()) {
                    data_[a.getCol()][a.getRow()] = 0;
                    data_[b.getCol()][b.getRow()] = v1 + v2;
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int dropNumber(int colIndex) {

        // The scan from row 0 puts the number into the lowest empty row of the column.
        if (data_[colIndex][rows_ - 1] == 0) {
            nbBubbleAdded_ += 1;
            int nb = nextNumbers_[0];
            for (int i = 0; i < 2; i++) {
                nextNumbers_[i] = nextNumbers_[i + 1];
            }
            nextNumbers_[2] = generateNumber();

            for (int row = 0; row < rows_; row++) {
                if (data_[colIndex][row] == 0) {
                    data_[colIndex][row] = nb;
                    return colIndex;
                }
            }
            return colIndex;
        }

        // Column full, so nothing is dropped: returns the first column with a free top cell for
        // the caller to retry, or colIndex with gameOver_ set when every column is full.
        boolean isFull = true;
        int found = colIndex;
        for (int col = 0; col < cols_; col++) {
            if (data_[col][rows_ - 1] == 0) {
                isFull = false;
                found = col;
                break;
            }
        }

        if ((!gameOver_) && isFull) {
            gameOver_ = true;
        }
        return found;
    }

    public void updateGameOver() {
        if (!gameOver_) {
            boolean isFull = true;
            for (int col = 0; col < cols_; col++) {
                if (data_[col][rows_ - 1] == 0) {
                    isFull = false;
                    break;
                }
            }
            gameOver_ = isFull;
        }
    }

    /**
     * Per column, takes the lowest number resting on an empty cell plus every number above it, the
     * cells that will fall; column [3,0,2,4] yields rows 2 and 3.
     */
    public Set findGapCells() {
        Set falling = new HashSet();
        for (int x = 0; x < cols_; x++) {
            for (int y = 1; y < rows_; y++) {
                if ((data_[x][y] != 0) && (data_[x][y - 1] == 0)) {
                    falling.add(new Cell(x, y));
                    for (y++; y < rows_; y++) {
                        if (data_[x][y] != 0) {
                            falling.add(new Cell(x, y));
                        }
                    }
                    break;
                }
            }
        }
        return falling;
    }

    /**
     * Each call lowers a floating stack by one row, so call until it returns false.
     */
    public boolean compactColumns() {
        boolean done = false;
        for (int x = 0; x < cols_; x++) {
            for (int y = 1; y < rows_; y++) {
                if ((data_[x][y] != 0) && (data_[x][y - 1] == 0)) {
                    data_[x][y - 1] = data_[x][y];
                    data_[x][y] = 0;
                    done = true;
                }
            }
        }
        return done;
    }

    /**
     * Scans columns from the bottom for the first number above 1 whose connected group is at least
     * its value, returning that group without changing the board, or an empty set; ones and blocks
     * never qualify.
     */
    public Set findMergeableGroup() {
        Set set = null;
        for (int col = 0; col < cols_; col++) {
            for (int row = 0; row < rows_; row++) {
                int v1 = data_[col][row];
                if (v1 > 1) {
                    set = collectGroup(row, col, true);
                    if (set.size() != 0) {
                        // found!
                        break;
                    }
                }
            }
            if ((set != null) && (set.size() != 0)) {
                // found!
                break;
            }
        }

        if (set == null) {
            set = new HashSet();
        }
        return set;
    }

    /**
     * Same scan, but clears and scores the first qualifying group.
     */
    public boolean clearMergeableGroup() {
        boolean hasMergeable = false;
        for (int col = 0; col < cols_; col++) {
            for (int row = 0; row < rows_; row++) {
                int v1 = data_[col][row];
                if (v1 > 1) {
                    hasMergeable = collectGroup(row, col, false).size() != 0;
                    if (hasMergeable) {
                        // found!
                        break;
                    }
                }
            }
            if (hasMergeable) {
                // found!
                break;
            }
        }
        return hasMergeable;
    }

    public boolean isBonusReady() {
        return nbBubbleAdded_ >= 5;
    }

    public int getBubbleCount() {
        return nbBubbleAdded_;
    }

    /**
     * Shifts every column up one row and fills row 0 with new numbers; a value already in the top
     * row is overwritten and ends the game.
     */
    public void addBubbleRow() {
        nbBubbleAdded_ -= 5;
        for (int x = 0; x < cols_; x++) {
            for (int i = rows_ - 1; i > 0; i--) {
                if ((i == rows_ - 1) && (data_[x][i] != 0)) {
                    gameOver_ = true;
                }
                data_[x][i] = data_[x][i - 1];
            }
            data_[x][0] = generateNumber();
        }
    }

    /**
     * Positions outside the board read as 0, like an empty cell, so mergeCells rejects them.
     */
    public int getValueAt(int row, int col) {

        if ((row < 0) || (col < 0) || (row >= rows_) || (col >= cols_)) {
            return 0;
        }
        return data_[col][row];
    }

    public int getCellValue(Cell cell) {
        return getValueAt(cell.getRow(), cell.getCol());
    }

    private int generateNumber() {
        int newNb;
        // On kExpert, about 1 draw in 23 yields a block of -100 to -900 in steps of 100; -1000 is
        // clamped to -999.
        if (type_ == Difficulty.kExpert && randomInRange(1, 23) == 1) {
            newNb = -1 * randomInRange(1, 10) * 100;
            if (newNb <= -1000) {
                newNb = -999;
            }
        } else {
            newNb = randomInRange(1, getMaxNewNumber());
        }
        return newNb;
    }

    private int randomInRange(int min, int max) {
        // Uniform integer from min to max inclusive: (1, 5) scales [0,1) to [0,5), truncates to
        // 0..4 and adds 1.
        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

    /**
     * Flood-fills the orthogonally connected cells equal to the start value. A group at least that
     * large is cleared unless dryRun, then scored and counted toward the level; otherwise an empty
     * set returns. Three connected 3s clear, two do not.
     */
    protected Set collectGroup(int row, int col, boolean dryRun) {
        int value = data_[col][row];
        Cell cell = new Cell(col, row);
        Set set = new HashSet();
        Set path = new HashSet();
        set.add(cell);
        floodGroup(value, set, path, cell);
        if (set.size() >= value) {
            if (dryRun) {
                return set;
            }
            for (Iterator i = set.iterator(); i.hasNext(); ) {
                Cell test = (Cell) i.next();
                data_[test.getCol()][test.getRow()] = 0;
            }
            int addedScore = computeScore(value, set.size());
            nbPackExploded_ += 1;
            // The four milestone levels report the new largest number, matching getMaxNewNumber.
            boolean levelUp = (nbPackExploded_ % 5) == 0;
            if (levelUp) {
                level_ += 1;
                if (listener_ != null) {
                    if (level_ == 10) {
                        listener_.onProgress(6, type_);
                    } else if (level_ == 20) {
                        listener_.onProgress(7, type_);
                    } else if (level_ == 50) {
                        listener_.onProgress(8, type_);
                    } else if (level_ == 100) {
                        listener_.onProgress(9, type_);
                    }
                }
            }
            addCurrentScoreTo(addedScore);
        } else {
            set.clear();
        }
        return set;
    }

    /**
     * value squared times 1.27 to the power count, truncated: three 3s give 9 * 2.048 = 18.
     */
    public static int computeScore(int value, int count) {
        return (int) (value * value * Math.pow(1.27d, count));
    }

    private void addCurrentScoreTo(int add) {
        int myAdd = add;
        // One clear adds at most 100000 points.
        if (myAdd > 100000) {
            myAdd = 100000;
        }
        // A new best single clear reports every threshold it passes, not only the newly reached
        // one.
        if (myAdd > maxOneShot_) {
            maxOneShot_ = myAdd;
            if (listener_ != null) {
                if (maxOneShot_ >= 10000) {
                    listener_.onAchievementUnlocked("CggI0ZXIrV0QAhAT");
                }
                if (maxOneShot_ >= 1000) {
                    listener_.onAchievementUnlocked("CggI0ZXIrV0QAhAS");
                }
                if (maxOneShot_ >= 500) {
                    listener_.onAchievementUnlocked("CggI0ZXIrV0QAhAR");
                }
                if (maxOneShot_ >= 100) {
                    listener_.onAchievementUnlocked("CggI0ZXIrV0QAhAQ");
                }
            }
        }
        score_ += myAdd;
        // The stages are chained ifs, so one add can fire several: on kEasy, going from 0 to 35000
        // fires the first and second and leaves 60000 as the target.
        if ((listener_ != null) && (score_ >= nextScoreForGcAchievement_)) {
            if ((nextScoreForGcAchievement_ == 0) && (score_ >= ScoreThresholds.getFirstThreshold(type_))) {
                listener_.onFirstAchievement(type_);
                nextScoreForGcAchievement_ = ScoreThresholds.getSecondThreshold(type_);
            }
            if ((nextScoreForGcAchievement_ == ScoreThresholds.getSecondThreshold(type_)) && (score_ >= ScoreThresholds.getSecondThreshold(type_))) {
                listener_.onSecondAchievement(type_);
                nextScoreForGcAchievement_ = ScoreThresholds.getThirdThreshold(type_);
            }
            if ((nextScoreForGcAchievement_ == ScoreThresholds.getThirdThreshold(type_)) && (score_ >= ScoreThresholds.getThirdThreshold(type_))) {
                listener_.onThirdAchievement(type_);
                nextScoreForGcAchievement_ = ScoreThresholds.getThirdThreshold(type_) + 1;
            }
        }
        // Each add wears down every block by the points scored: -300 after 120 points becomes
        // -180, and a block reaching 0 becomes empty.
        for (int i = 0; i < cols_; i++) {
            for (int j = 0; j < rows_; j++) {
                if (data_[i][j] < 0) {
                    int n = -data_[i][j] - myAdd;
                    if (n < 0) {
                        n = 0;
                    }
                    data_[i][j] = -n;
                }
            }
        }
    }

    /**
     * Recursive depth-first fill: equal-valued unseen neighbours join set and are expanded, others
     * are noted in path.
     */
    private void floodGroup(int value, Set set, Set path, Cell from) {
        Set neighbours = getNeighbours(from);
        for (Iterator i = neighbours.iterator(); i.hasNext(); ) {
            Cell cell = (Cell) i.next();
            if (getCellValue(cell) == value) {
                if (!set.contains(cell) && !path.contains(cell)) {
                    set.add(cell);
                    floodGroup(value, set, path, cell);
                }
            } else {
                path.add(cell);
            }
        }

    }

    /**
     * Up to four in-bounds orthogonal neighbours; corners get two.
     */
    private Set getNeighbours(Cell cell) {
        Set neighbours = new HashSet();
        if (cell.getRow() != 0) {
            neighbours.add(new Cell(cell.getCol(), cell.getRow() - 1));
        }
        if (cell.getRow() != (rows_ - 1)) {
            neighbours.add(new Cell(cell.getCol(), cell.getRow() + 1));
        }
        if (cell.getCol() != 0) {
            neighbours.add(new Cell(cell.getCol() - 1, cell.getRow()));
        }
        if (cell.getCol() != (cols_ - 1)) {
            neighbours.add(new Cell(cell.getCol() + 1, cell.getRow()));
        }
        return neighbours;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match NaModel(Parcel); gameOver_ is not written, so a restored model is not
        // over.
        dest.writeSerializable(type_);
        dest.writeInt(cols_);
        dest.writeInt(rows_);
        dest.writeInt(score_);
        dest.writeInt(level_);
        dest.writeInt(maxOneShot_);
        dest.writeInt(nbPackExploded_);
        dest.writeInt(nbBubbleAdded_);
        dest.writeIntArray(nextNumbers_);
        for (int i = 0; i < cols_; i++) {
            dest.writeIntArray(data_[i]);
        }
        dest.writeInt(nextScoreForGcAchievement_);
    }

    /**
     * Android looks up this static CREATOR field to rebuild parcelled models.
     */
    public static final Parcelable.Creator CREATOR = new NaModelCreator();

    /**
     * reset() runs while the size is still 0, so it only sets counters and the queue; data_ is
     * allocated from the read size before its columns are filled.
     */
    NaModel(Parcel in) {
        nextNumbers_ = new int[3];
        reset();
        type_ = (Difficulty) in.readSerializable();
        cols_ = in.readInt();
        rows_ = in.readInt();
        data_ = new int[cols_][rows_];
        score_ = in.readInt();
        level_ = in.readInt();
        maxOneShot_ = in.readInt();
        nbPackExploded_ = in.readInt();
        nbBubbleAdded_ = in.readInt();
        in.readIntArray(nextNumbers_);
        for (int i = 0; i < cols_; i++) {
            in.readIntArray(data_[i]);
        }
        nextScoreForGcAchievement_ = in.readInt();
    }

    /**
     * Keys must match the SharedPreferences constructor; commit writes synchronously, and
     * gameOver_ is not stored.
     */
    public void save(SharedPreferences stored) {
        SharedPreferences.Editor edit = stored.edit();
        edit.putString("type_", type_.name());
        edit.putInt("nbCols_", cols_);
        edit.putInt("nbRows_", rows_);
        edit.putInt("score_", score_);
        edit.putInt("level_", level_);
        edit.putInt("maxOneShot_", maxOneShot_);
        edit.putInt("nbPackExploded_", nbPackExploded_);
        edit.putInt("nbBubbleAdded_", nbBubbleAdded_);
        for (int i = 0; i < nextNumbers_.length; i++) {
            edit.putInt("nextNumbers_" + i, nextNumbers_[i]);
        }
        for (int x = 0; x < cols_; x++) {
            for (int y = 0; y < rows_; y++) {
                edit.putInt("data_" + x + "_" + y, data_[x][y]);
            }
        }
        edit.putInt("nextScoreForGcAchievement_", nextScoreForGcAchievement_);
        edit.commit();
    }

}
