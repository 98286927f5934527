/*
 * Turns touches on the playing grid into model moves, and draws the grid, score and side preview
 * panel for a NaModel. layoutBoard must run first: it sizes the cells from the screen and builds
 * every bitmap and rectangle that the draw methods and touch handlers read, and isBoardReady
 * reports whether that has happened. A press inside the board marks the pressed cell. On release
 * the view either merges that cell with the neighbour in the drag direction or drops a new number
 * into the released column, then setInTransition reports the outcome through the BoardListener. A
 * press that starts outside the board can only act as a menu tap.
 */
package com.evderia.numbersAddict.board;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.evderia.numbersAddict.PanelRenderer;
import com.evderia.numbersAddict.model.Cell;
import com.evderia.numbersAddict.model.Difficulty;
import com.evderia.numbersAddict.model.NaModel;

import java.text.NumberFormat;
import java.util.Set;

/**
 * This class manages all details concerning the board display, not
 * the game logic as implemented in NaModel
 */
public class BoardView {

    /**
     * Read for cell values, grid size, score, level and upcoming numbers, and changed only through
     * mergeCells and dropNumber; the view keeps no copy of cell values.
     */
    private NaModel model = null;
    /**
     * Gets onBoardChanged after every touch-up and drag move so the owner can redraw, plus the
     * move, bubble, transition, game-over and menu events.
     */
    private BoardListener listener = null;

    // Props for the board on the screen
    private int boardLeft = 0;
    /**
     * Screen pixel corner of the top-left cell, set by layoutBoard. Model row 0 is drawn at the
     * bottom, so screen y grows as the model row falls.
     */
    private int boardTop = 0;
    /**
     * Side of one square cell in pixels; it is zero until layoutBoard runs, and cellAt divides by
     * it.
     */
    private int cellSize = 0;
    /**
     * Set on touch-down only over a cell whose value is above zero, and cleared at the end of
     * every touch-up; merge attempts and the dragged bubble both depend on it being non-null.
     */
    private Cell selectedCell = null;
    /**
     * True from a touch-down inside boardRect until the next touch-up or the start of a
     * transition; touch-up uses it to tell board gestures from menu taps.
     */
    private boolean dragging = false;
    /**
     * While true, touch-up skips merge attempts; setInTransition sets and clears it.
     */
    private boolean inTransition = false;
    /**
     * Drag offset is always dragPoint minus touchDownPoint, applied to the selected cell's drawn
     * position; the centre is the limit point for clamping in onTouchMove.
     */
    private Point selectedCellCenter = new Point();
    private Point touchDownPoint = new Point();
    private Point dragPoint = new Point();

    // Don't want to load resources within loops
    //
    private Bitmap [] bubbleBitmaps = new Bitmap [9];
    /**
     * Index is value minus one, so these arrays cover values 1 to 9; a value of 0 or below is
     * drawn with the empty bitmaps instead.
     */
    private Bitmap [] selectedBubbleBitmaps = new Bitmap [9];
    private Bitmap emptyBitmap = null;
    private Bitmap emptySelectedBitmap = null;
    /**
     * Half-size icons, indexed by value minus five, so drawPreview needs getMaxNewNumber() to be
     * between 5 and 9.
     */
    private Bitmap [] levelBitmaps = new Bitmap [5]; // from 5 to 9
    private Bitmap boardBitmap = null; // Without score, level preview, etc.
    /**
     * All four rectangles are in screen pixels and are recomputed together by layoutBoard.
     */
    private Rect boardRect = new Rect();
    private Rect scoreRect = new Rect();
    private Rect previewRect = new Rect();
    private Rect menuRect = new Rect();
    /**
     * menuRect grown by 2 px on each side, so taps just outside the drawn button still count.
     */
    private Rect menuTouchRect = new Rect();
    private Typeface typeface = null;

    /**
     * Creates the board view for the given model, listener and typeface
     */
    public BoardView(NaModel model, BoardListener listener, Typeface typeface) {
        this.model = model;
        this.listener = listener;
        this.typeface = typeface;
    }

    /**
     * Valid only after layoutBoard has filled every bitmap. Because boardBitmap becomes null,
     * isBoardReady returns false afterwards, and layoutBoard must run again before drawing.
     */
    public void recycleBitmaps() {
        this.boardBitmap.recycle();
        this.emptyBitmap.recycle();
        this.emptySelectedBitmap.recycle();
        for (Bitmap b : this.bubbleBitmaps) {
            b.recycle();
        }
        for (Bitmap b : this.selectedBubbleBitmaps) {
            b.recycle();
        }
        for (Bitmap b : this.levelBitmaps) {
            b.recycle();
        }
        this.boardBitmap = null;
        this.emptyBitmap = null;
        this.emptySelectedBitmap = null;
    }

    /**
     * @return the cellSize
     */
    public int getCellSize() {
        return cellSize;
    }

    /**
     * @return the boardLeft
     */
    public int getBoardLeft() {
        return boardLeft;
    }

    /**
     * @return the boardTop
     */
    public int getBoardTop() {
        return boardTop;
    }

    /**
     * Convert from screen position to board cell
     */
    public Cell cellAt(float screenX, float screenY) {
        // Row is counted up from the bottom. With 8 rows, cellSize 40 and boardTop 100, y = 110
        // gives 8 - 0.25 = 7.75, which becomes row 7, and y = 415 gives 8 - 7.875, which becomes
        // row 0. The int cast truncates toward zero, so a point up to one cell left of the board
        // still maps to column 0.
        int row = (int)(model.getRows() - (screenY - boardTop) / cellSize);
        int col = (int)((screenX - boardLeft) / cellSize);
        return new Cell(col, row);
    }

    // ===========================================================
    // Methods for interacting with the player
    // ===========================================================

    /**
     * UI Event Dispatcher
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true for every event, so all touches are consumed; actions other than down, up
        // and move are ignored.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            onTouchDown(ev);
            break;
        case MotionEvent.ACTION_UP:
            onTouchUp(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(ev);
            break;
        }
        return true;
    }

    /**
     * Slot pressed; starts journey
     */
    protected void onTouchDown(MotionEvent ev) {
        // Presses outside the board leave dragging false, which makes the matching touch-up act
        // only as a menu hit test.
        if (this.boardRect.contains((int)(ev.getX()), (int)(ev.getY()))) {
            this.dragging = true;
            Cell cell = cellAt(ev.getX(), ev.getY());
            // Pressing an empty cell still sets dragging but no selection, so its release always
            // falls through to dropping a number.
            if (model.getCellValue(cell)>0) {
                selectedCell = cell;
                int left = this.boardLeft + selectedCell.getCol() * cellSize;
                // Flips the model row to a screen row; with 8 rows, row 7 sits at boardTop and row
                // 0 sits seven cells below it.
                int top = this.boardTop + (model.getRows() - selectedCell.getRow() - 1) * cellSize;
                this.selectedCellCenter.x = left + cellSize / 2;
                this.selectedCellCenter.y = top + cellSize / 2;
            }
            // Both points start at the press position, so the drag offset begins at zero.
            this.touchDownPoint.x = (int)(ev.getX());
            this.touchDownPoint.y = (int)(ev.getY());
            this.dragPoint.x = (int)(ev.getX());
            this.dragPoint.y = (int)(ev.getY());
        }
    }

    /**
     * Slot released; quadrant examination
     */
    protected void onTouchUp(MotionEvent ev) {
        if (this.dragging) {
            this.dragging = false;
            Point p = new Point((int)ev.getX(), (int)ev.getY());
            double dx = p.x - this.touchDownPoint.x;
            double dy = p.y - this.touchDownPoint.y;
            // Squared distance is compared with 150, which skips a square root; movement under
            // about 12.2 px inside the same cell counts as a tap.
            double moveLen2 = dx * dx + dy * dy;
            Cell secondCell = cellAt(ev.getX(), ev.getY());
            // A merge is tried only when a filled cell was pressed and the finger either moved far
            // enough or ended in another cell; every other release drops a number.
            if (this.selectedCell != null &&
               (!(moveLen2 < 150) || !selectedCell.equals(secondCell))) {
                if (!this.inTransition) {
                    System.out.println("Will try sum");
                    if (Math.abs(p.x - this.touchDownPoint.x) > 1) {
                        // Slope with screen y flipped so that up is positive. With a slope above 1
                        // or below -1 the swipe is mostly vertical, otherwise it is horizontal.
                        // For example, 30 px right and 10 px up gives 10 / 30 = 0.33, which picks
                        // the right-hand neighbour.
                        float s = ((float)(this.touchDownPoint.y - p.y)) / ((float)(p.x - this.touchDownPoint.x));
                        if (p.x > this.touchDownPoint.x) {
                            if (s > 1) {
                                secondCell.setRow(this.selectedCell.getRow()+1);
                                secondCell.setCol(this.selectedCell.getCol());
                            }
                            else if (s > -1) {
                                secondCell.setRow(this.selectedCell.getRow());
                                secondCell.setCol(this.selectedCell.getCol()+1);
                            }
                            else {
                                secondCell.setRow(this.selectedCell.getRow()-1);
                                secondCell.setCol(this.selectedCell.getCol());
                            }
                        } else {
                            // Moving left flips the sign of the slope, so here a slope above 1
                            // means the finger went down on screen, which is one model row lower.
                            if (s > 1) {
                                secondCell.setRow(this.selectedCell.getRow()-1);
                                secondCell.setCol(this.selectedCell.getCol());
                            }
                            else if (s > -1) {
                                secondCell.setRow(this.selectedCell.getRow());
                                secondCell.setCol(this.selectedCell.getCol()-1);
                            }
                            else {
                                secondCell.setRow(this.selectedCell.getRow()+1);
                                secondCell.setCol(this.selectedCell.getCol());
                            }
                        }
                    }
                    else {
                        // An x change of 1 px or less cannot give a stable slope, so only the
                        // vertical direction decides; moving down on screen targets the row below.
                        if (p.y > this.touchDownPoint.y) {
                            secondCell.setRow(this.selectedCell.getRow()-1);
                            secondCell.setCol(this.selectedCell.getCol());
                        } else {
                            secondCell.setRow(this.selectedCell.getRow()+1);
                            secondCell.setCol(this.selectedCell.getCol());
                        }
                    }
                    // secondCell, created by cellAt, is overwritten with the neighbour, so the
                    // merge always targets an adjacent cell whatever cell the finger ended on.
                    if (this.model.mergeCells(this.selectedCell, secondCell)) {
                        System.out.println("Will try sum - OK");
                        this.listener.onMoveMade();
                        setInTransition(true, false);
                    }
                }
            }
            else {
                // Slot tapped without dragging a bubble away
                // So add a number to its column
                if (secondCell.getCol() >= 0 && secondCell.getCol() < model.getCols()) {
                    // The column is the one under the release point, not the press point.
                    System.out.println("Will add bubble");
                    this.model.dropNumber(secondCell.getCol());
                    setInTransition(true, true);
                    this.listener.onBubbleAdded();
                }
            }
        }
        else {
            // Reached only when the press began outside the board.
            if (this.menuTouchRect.contains((int)ev.getX(),(int)ev.getY()))
                this.listener.onMenuClicked();
        }
        // Runs after every release so the selection highlight and dragged bubble disappear on the
        // next redraw.
        this.selectedCell = null;
        this.listener.onBoardChanged();
    }

    /**
     * Entering a quadrant
     */
    protected void onTouchMove(MotionEvent ev) {
        // Drag moves without a selected filled cell change nothing.
        if (this.selectedCell != null) {
            Point p = new Point((int)ev.getX(), (int)ev.getY());
            int dx = p.x - this.touchDownPoint.x;
            int dy = p.y - this.touchDownPoint.y;
            int left = this.boardLeft + selectedCell.getCol() * cellSize;
            int top = this.boardTop + (model.getRows() - selectedCell.getRow() - 1) * cellSize;
            // Keeps the dragged bubble's centre within one cellSize of the original centre on each
            // axis. With cellSize 40, a drag of dx = -70 is clamped so that p.x - touchDownPoint.x
            // becomes -40.
            if (left + dx + cellSize / 2 < this.selectedCellCenter.x - cellSize) {
                p.x = this.selectedCellCenter.x - cellSize - left - cellSize / 2 + this.touchDownPoint.x;
            } else if (left + dx + cellSize / 2 > this.selectedCellCenter.x + cellSize) {
                p.x = this.selectedCellCenter.x + cellSize - left - cellSize / 2 + this.touchDownPoint.x;
            }
            if (top + dy + cellSize / 2 < this.selectedCellCenter.y - cellSize) {
                p.y = this.selectedCellCenter.y - cellSize - top - cellSize / 2 + this.touchDownPoint.y;
            } else if (top + dy + cellSize / 2 > this.selectedCellCenter.y + cellSize) {
                p.y = this.selectedCellCenter.y + cellSize - top - cellSize / 2 + this.touchDownPoint.y;
            }
            // Replaces the point object rather than copying into it, so the clamped values are
            // what drawDraggedBubble later reads.
            this.dragPoint = p;
            this.listener.onBoardChanged();
        }
    }

    public void setInTransition(boolean inTransition, boolean bubbleAdded) {
        // Game over is checked before the flag is used, so a finished game fires onTransitionStart
        // then onGameOver whatever the arguments were.
        this.inTransition = inTransition;

        // Check if game over
        if (model.isGameOver()) {
            System.out.println("#################### GAME OVER ######################### in setInTransition");
            this.listener.onTransitionStart();
            this.listener.onGameOver();
        }
        else if (this.inTransition) {
            // Ends any drag that is still open so a later release cannot start a new gesture
            // mid-transition.
            this.dragging = false;
            this.listener.onTransitionStart();
            if (bubbleAdded)
                this.listener.onBonusTransition();
            else
                this.listener.onTransitionFinished();
        }
        else if (!model.isGameOver())
            this.listener.onTurnEnd();
    }

    /**
     * Example: 6 columns, 8 rows, 480x800 screen. The cell is min(480 / 7.6, 800 / 9) = min(63,
     * 88) = 63, giving content 378x504, a 44 px score band and a 78 px preview column. The gap is
     * min((800 - 548) / 3, (480 - 456) / 3) = 8. The score band starts at (800 - 556) / 2 = 122
     * and the board at 174; horizontally the block starts at (480 - 464) / 2 = 8.
     */
    public void layoutBoard(int width, int height, boolean previewOnLeft) {
        // First decide cell size - adjust to screen width and height
        // Leave space for score & level on top, plus some margin
        cellSize = Math.min((int)(width * 1.0 / (model.getCols() + 1.6)),
                            (int)(height * 1.0 / (model.getRows() + 1)));

        // Load all needed bitmaps to avoid doing it again within loops
        for (int i = 1; i <= 9; i++) {
            // Must follow the cellSize line because every icon is rendered at that size; the
            // selected variants use the highlighted style.
            this.bubbleBitmaps[i - 1] = PanelRenderer.createNumberIcon(i, cellSize, this.typeface, false);
            this.selectedBubbleBitmaps[i - 1] = PanelRenderer.createNumberIcon(i, cellSize, this.typeface, true);
        }
        for (int i = 5; i <= 9; i++) {
            // Half-size icons for the maximum-new-number indicator in the preview column.
            this.levelBitmaps[i - 5] =
                PanelRenderer.createNumberIcon(i, cellSize / 2, this.typeface, false);
        }
        // Value 0 renders the empty slot; drawBubbleSlot uses these for every value of 0 or below.
        this.emptyBitmap = PanelRenderer.createNumberIcon(0, cellSize, this.typeface, false);
        this.emptySelectedBitmap = PanelRenderer.createNumberIcon(0, cellSize, this.typeface, true);

        // Calculate board, score and preview measures from the cell size
        // That allows us to calculate how to distribute the free space
        int contentWidth =  model.getCols() * cellSize;
        int contentHeight = model.getRows() * cellSize;

        int hScoreHeight = (int)(this.cellSize * 0.7);
        int hPreviewWidth = (int)(this.cellSize * 1.25);

        // One gap size serves both axes and is bounded by the tighter axis, so the layout fits on
        // both narrow and tall screens.
        int nVertGap = Math.min(
                (height - (contentHeight + hScoreHeight)) / 3,
                (width - (contentWidth + hPreviewWidth)) / 3);

        // With current measures, distribute vertical space
        int vScoreTop = (height - (contentHeight + hScoreHeight + nVertGap)) / 2;
        // In the example the board top is 122 + 44 + 8 = 174.
        int vContentTop = vScoreTop + hScoreHeight + nVertGap;

        // With current measures, distribute horizontal space
        int hBoardLeft = (width - (contentWidth + hPreviewWidth + nVertGap)) / 2;
        // Board left when the preview sits on the left: 8 + 78 + 8 = 94 in the example, so the
        // board then ends at 472 and leaves the same 8 px margin on the right.
        int hPreviewLeft = hBoardLeft + hPreviewWidth + nVertGap;

        // Decide on which side of the board to put the level preview
        //
        int hPreviewLeft0;
        int hBoardLeft0;
        // Either way the board and preview together span the same horizontal block; only their
        // order swaps.
        if (previewOnLeft) { // preview on the left of the board
            hBoardLeft0 = hPreviewLeft;
            hPreviewLeft0 = hBoardLeft;
        }
        else {
            // Preview on the right of the board
            //
            hBoardLeft0 = hBoardLeft;
            // Otherwise the preview follows the board. In the example it starts at 10 + 360 +
            // 10 = 380.
            hPreviewLeft0 = hBoardLeft + contentWidth + nVertGap;
        }

        // Decide and apply board and level preview top-left corners
        this.boardLeft = hBoardLeft0;
        // Later touch mapping and drawing read these fields, so the rectangles below must use the
        // same values.
        this.boardTop = vContentTop;

        this.boardRect.set(this.boardLeft, this.boardTop,
                this.boardLeft + contentWidth, this.boardTop + contentHeight);
        this.scoreRect.set(boardLeft, vScoreTop, this.boardLeft + contentWidth, vScoreTop + hScoreHeight);
        this.previewRect.set(hPreviewLeft0, this.boardTop,
                hPreviewLeft0 + hPreviewWidth, this.boardTop + contentHeight);
        // Set also menu button rect
        menuRect.set(previewRect.centerX() - scoreRect.height() / 2,
                     scoreRect.top,
                     previewRect.centerX() + scoreRect.height() / 2,
                     scoreRect.bottom);
        // The menu button is a square as tall as the score band, centred over the preview column
        // on the score row.
        menuTouchRect.set(menuRect);
        // A negative inset grows the rectangle outward by 2 px on each side.
        menuTouchRect.inset(-2, -2);

        // Prerenders the full-screen static panel, including the advanced-level styling flag, so
        // drawBoard only blits one bitmap per frame.
        this.boardBitmap = PanelRenderer.createLevelPanel(width, height, model.getCols(), model.getRows(),
                this.cellSize, this.boardRect, this.scoreRect, this.previewRect, this.menuRect,
                isAdvancedLevel(), typeface);
    }

    public boolean isBoardReady() {
        // Only true once layoutBoard has run and recycleBitmaps has not been called since.
        return (this.boardBitmap != null);
    }

    /**
     * @param chain a set of cells
     * @return the point at the horizontal center of the chain, on the top edge of its top cell
     */
    public Point getCellsCenter(Set<Cell> chain) {
        // Example: cells (col 2, row 1), (col 3, row 1) and (col 3, row 2) give an average column
        // of 8 / 3 = 2.67 and a top row of 2, so x = left + 2.67 * cellSize + cellSize / 2 and y
        // is the top edge of model row 2.
        Point point = new Point();
        // Extract all columns to calculate center horizontal point of all cells,
        // and also the topRow
        int topRow = 0;
        int colSum = 0;
        for (Cell cell : chain) {
            colSum += cell.getCol();
            // Rows grow upward, so the largest row number is the highest cell on screen.
            if (cell.getRow() > topRow)
                topRow = cell.getRow();
        }
        // An empty set gives 0 / 0 = NaN, and casting NaN to int yields 0, so x comes out as 0 and
        // y marks the bottom row.
        float avgcol = ((float)(colSum)) / chain.size();

        point.x = (int) (this.boardRect.left + avgcol * this.cellSize + this.cellSize / 2);
        point.y = this.boardRect.top + (this.model.getRows() - topRow - 1) * this.cellSize;
        return point;
    }

    public boolean isAdvancedLevel() {
        // Controls both the panel styling in layoutBoard and whether drawPreview shows bonus
        // diamonds.
        return (model.getDifficulty() == Difficulty.kMedium || model.getDifficulty() == Difficulty.kExpert);
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Game drawing methods
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * Draw the prerendered board panel
     */
    public void drawBoard(Canvas canvas, Paint paint) {
        // The bitmap is full-screen, so it is drawn at the origin and covers everything underneath
        // it.
        canvas.drawBitmap(this.boardBitmap, 0, 0, paint);
    }

    /**
     * Remove the current selection
     */
   public void clearSelection() {
       // Leaves the dragging flag alone, so a gesture in progress still ends through onTouchUp.
       this.selectedCell = null;
   }

    /**
     * Whether the given cell is the selected one
     */
    public boolean isCellSelected(int r, int c) {
        // r is the model row (counted from the bottom) and c is the column.
        return (this.selectedCell != null && this.selectedCell.getRow() == r && this.selectedCell.getCol() == c);
    }

    /**
     * Draw a "virtual" second bubble, used when dragging the bubble to
     * virtually add a number
     */
    public void drawDraggedBubble(Canvas canvas, Paint paint) {
        if (this.selectedCell != null) {
            // The value is re-read every frame, so if the model has emptied the cell the dragged
            // copy disappears.
            int val = model.getCellValue(this.selectedCell);
            if (val > 0) {
                int dx = this.dragPoint.x - this.touchDownPoint.x;
                int dy = this.dragPoint.y - this.touchDownPoint.y;
                int left = this.boardLeft + selectedCell.getCol() * cellSize;
                int top = this.boardTop + (model.getRows() - selectedCell.getRow() - 1) * cellSize;
                // Draws the unselected icon shifted by the clamped drag offset, on top of the
                // board.
                canvas.drawBitmap(this.bubbleBitmaps[val - 1], left + dx, top + dy, paint);
            }
        }
    }

    /**
     * Draw a bubble or empty slot
     */
    public void drawBubbleSlot(Canvas canvas, Paint paint, int val, int left, int top, boolean highlighted) {
        // The val must be at most 9, because positive values index the nine-entry bitmap arrays.
        if (highlighted) {
            if (val <= 0)  // special value to mean paint empty bubble
                canvas.drawBitmap(this.emptySelectedBitmap, left, top, paint);
            else
                canvas.drawBitmap(this.selectedBubbleBitmaps[val - 1], left, top, paint);
        }
        else {
            if (val <= 0)  // special value to mean paint empty bubble
                canvas.drawBitmap(this.emptyBitmap, left, top, paint);
            else
                canvas.drawBitmap(this.bubbleBitmaps[val - 1], left, top, paint);
        }
        // A negative value draws an empty slot with its absolute value printed in the middle, grey
        // when highlighted and white otherwise.
        if (val < 0) {
            String sval = "" + (-val);
            paint.setColor(highlighted ? Color.rgb(102, 102, 102) : Color.rgb(255, 255, 255));
            // The text height scales with the cell at 12 / 46 of cellSize.
            paint.setTextSize(cellSize * 12.0f / 46.0f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(this.typeface);
            Rect fontBox = new Rect();
            // The baseline is placed so the measured text box is centred vertically: top +
            // cellSize minus half the spare height.
            paint.getTextBounds(sval, 0, sval.length(), fontBox);
            canvas.drawText(sval, left + cellSize / 2,
                    top + cellSize - (cellSize - fontBox.height()) / 2, paint);
        }
    }

    public void drawScore(Canvas canvas, Paint paint) {
        // The integer formatter adds the default locale's digit grouping.
        String sScore = NumberFormat.getIntegerInstance().format(model.getScore());
        paint.setColor(Color.WHITE);
        paint.setTextSize((float)(this.scoreRect.height() * 0.7));
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTypeface(this.typeface);
        // Determine dimensions of text
        Rect fontBox = new Rect();
        paint.getTextBounds(sScore, 0, sScore.length(), fontBox);
        // Put it on the panel
        float yBase = (this.scoreRect.height() - fontBox.height()) / 2;
        canvas.drawText(sScore, this.scoreRect.right - yBase,
                this.scoreRect.bottom - yBase, paint);
    }

    /**
     * Draw the preview panel: level, maximum new number, upcoming bubbles,
     * dots and, on advanced levels, the bonus
     */
    public void drawPreview(Canvas canvas, Paint paint, int bonus) {
        // Draw Level Preview
        String level = "" + model.getLevel();
        paint.setColor(Color.WHITE);
        // Integer division: with cellSize 63 the text size is 21, not 21.0 rounded.
        paint.setTextSize(this.cellSize / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(this.typeface);
        // Determine dimensions of text
        Rect fontBox = new Rect();
        // The measured level text height is the spacing unit for the level number, the
        // maximum-number icon, the dots and the diamonds, all positioned up from the board's lower
        // rows.
        paint.getTextBounds(level, 0, level.length(), fontBox);
        // Put it on the panel
        canvas.drawText(level,
                this.previewRect.left + this.previewRect.width() / 2,
                (float)(this.boardTop + this.cellSize * (this.model.getRows() - 1) + fontBox.height() * 2.5),
                paint);
        // Now draw the maximum number to drop
        canvas.drawBitmap(this.levelBitmaps[this.model.getMaxNewNumber() - 5],
                this.previewRect.left + (this.previewRect.width() - this.cellSize / 2) / 2,
                (float)(this.boardTop + this.cellSize * (this.model.getRows() - 2) + fontBox.height() * 1.3),
                paint);

        // Now draw the upcoming bubbles
        int bubbleLeft = this.previewRect.left + (this.previewRect.width() - this.cellSize) / 2;
        int bubbleTop = this.previewRect.top + this.cellSize / 2;
        for (int i = 0; i < 3; i++) {
            // The first upcoming number is drawn in the normal style and the two after it
            // highlighted.
            drawBubbleSlot(canvas, paint, model.getNextNumber(i),bubbleLeft, bubbleTop, i != 0);
            bubbleTop += this.cellSize;
        }
        // Now draw the dots
        int nDots = model.getBubbleCount();
        // The dot count comes from the model's bubble count and is drawn one cell above the
        // maximum-number icon.
        PanelRenderer.drawDots(canvas, paint, this.previewRect.left,
                (int)(this.boardTop + this.cellSize * (this.model.getRows() - 3) + fontBox.height() * 1.3),
                this.previewRect.width(), nDots);

        // Draw bonus diamonds
        if (isAdvancedLevel()) { // Advanced level
            // The bonus value comes from the caller, not the model; the diamonds sit one cell
            // above the dots.
            PanelRenderer.drawDiamonds(canvas, paint, this.previewRect.left,
                    (int)(this.boardTop + this.cellSize * (this.model.getRows() - 4) + fontBox.height() * 1.3),
                    this.previewRect.width(), bonus);
        }
    }

}
