/*
 * A Canvas that records instead of drawing: it keeps the integer top-left corner of each bitmap
 * and the text and position of each string, so tests can find what a view drew and where. Only
 * these two overloads are recorded.
 */
package com.evderia.numbersAddict;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Records where bitmaps and texts are drawn.
 */
class RecordingCanvas extends Canvas {
    final List<int[]> bitmaps = new ArrayList<>();
    final List<String> texts = new ArrayList<>();
    final List<float[]> textPositions = new ArrayList<>();

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        // Coordinates are truncated to int, so drewBitmapAt must be given the truncated values.
        bitmaps.add(new int[] { (int) left, (int) top });
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        textPositions.add(new float[] { x, y });
    }

    boolean drewBitmapAt(int left, int top) {
        for (int[] at : bitmaps) {
            if (at[0] == left && at[1] == top) {
                return true;
            }
        }
        return false;
    }
}
