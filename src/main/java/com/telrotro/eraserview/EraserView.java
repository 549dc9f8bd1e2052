/*
 * Edits a sticker bitmap in place by touch. Erase clears a circle, repair copies a circle back
 * from an untouched copy of the source, magic clears a colour-matched region, and zoom steps the
 * display scale. Each ACTION_DOWN in the first three modes snapshots the bitmap onto the undo
 * stack and empties the redo stack, so one stroke is one undo step. Touch points reach bitmap
 * coordinates through the same centering and scale that onDraw uses.
 */
package com.telrotro.eraserview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The sticker eraser's editing view: erase (mode 0), repair, magic (removes the touched colour region) and zoom.
 * saveResult() keeps the edited bitmap for getSticker().
 */
public class EraserView extends View {
    public static final int MODE_ERASE = 0;
    public static final int MODE_REPAIR = 1;
    public static final int MODE_MAGIC = 2;
    public static final int MODE_ZOOM = 3;

    /**
     * Shared by all instances; null until saveResult runs, and each save replaces it.
     */
    private static Bitmap sticker;

    private final Bitmap original;
    private Bitmap bitmap;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private final ArrayList<Bitmap> undoStack = new ArrayList<>();
    private final ArrayList<Bitmap> redoStack = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_ERASE;
    /**
     * Brush radius in bitmap pixels; values under 1 are raised to 1 when drawing.
     */
    private int circleSpace = 20;
    /**
     * Subtracted from the touch y before scaling, so the brush lands that many view pixels above
     * the finger.
     */
    private int eraseOffset = 0;
    private int magicThreshold = 0;
    private float lastMagicX = -1;
    private float lastMagicY = -1;
    private float scale = 1f;

    public EraserView(Activity activity, Bitmap source, int width, int height, int screenWidth, int screenHeight) {
        super(activity);
        // Mutable ARGB_8888 copies, so drawing never touches the caller's bitmap and the repair
        // source stays separate from the edited one.
        this.original = source.copy(Bitmap.Config.ARGB_8888, true);
        this.bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public static Bitmap getSticker() {
        return sticker;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    public void setEraseOffset(int offset) {
        this.eraseOffset = offset;
    }

    public void setMagicThreshold(int threshold) {
        this.magicThreshold = threshold;
    }

    public void refreshMagic() {
        if (lastMagicX >= 0) {
            // Restores the newest undo snapshot, which is the one taken on the magic tap when no
            // stroke followed, and reruns the fill, so a threshold change replaces the previous
            // fill instead of adding to it.
            restoreLast();
            magicErase((int) lastMagicX, (int) lastMagicY);
        }
    }

    private void restoreLast() {
        if (!undoStack.isEmpty()) {
            bitmap = undoStack.get(undoStack.size() - 1).copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    public void redraw() {
        invalidate();
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            // The current bitmap itself, not a copy, moves to the redo stack; redo mirrors this.
            redoStack.add(bitmap);
            bitmap = undoStack.remove(undoStack.size() - 1);
            invalidate();
        }
    }

    public void redo() {
        if (canRedo()) {
            undoStack.add(bitmap);
            bitmap = redoStack.remove(redoStack.size() - 1);
            invalidate();
        }
    }

    public void saveResult() {
        sticker = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void pushUndo() {
        undoStack.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        redoStack.clear();
    }

    private float left() {
        return (getWidth() - bitmapWidth * scale) / 2f;
    }

    private float top() {
        return (getHeight() - bitmapHeight * scale) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(left(), top());
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // View to bitmap coordinates: with a left edge of 125 and scale 1.5, a touch at x 425 maps
        // to (425-125)/1.5 = 200.
        float x = (event.getX() - left()) / scale;
        float y = (event.getY() - top() - eraseOffset) / scale;
        if (mode == MODE_ZOOM) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each tap steps the scale 1 -> 1.5 -> 2 -> 1; no stroke or undo snapshot is made
                // in this mode.
                scale = scale >= 2f ? 1f : scale + 0.5f;
                invalidate();
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pushUndo();
            if (mode == MODE_MAGIC) {
                lastMagicX = x;
                lastMagicY = y;
                magicErase((int) x, (int) y);
                invalidate();
                return true;
            }
        }
        // Magic acts only on the down event; moves and ups are consumed without drawing.
        if (mode == MODE_MAGIC) {
            return true;
        }
        Canvas canvas = new Canvas(bitmap);
        float radius = Math.max(1, circleSpace);
        if (mode == MODE_REPAIR) {
            canvas.save();
            android.graphics.Path path = new android.graphics.Path();
            path.addCircle(x, y, radius, android.graphics.Path.Direction.CW);
            canvas.clipPath(path);
            // Clipped to the brush circle, drawing the original at 0,0 restores just those pixels.
            canvas.drawBitmap(original, 0, 0, repairPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(x, y, radius, erasePaint);
        }
        invalidate();
        return true;
    }

    /** Clears the 4-connected region whose colour is within the threshold of the touched pixel. */
    private void magicErase(int x, int y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y * w + x];
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * w + x);
        seen[y * w + x] = true;
        while (!queue.isEmpty()) {
            int p = queue.poll();
            // A pixel that doesn't match is not expanded, so the fill stops at colour boundaries.
            if (!close(pixels[p], target)) {
                continue;
            }
            pixels[p] = Color.TRANSPARENT;
            int px = p % w;
            int py = p / w;
            // A neighbour across a row edge becomes -1, so the fill never wraps from one row's end
            // to the next row's start.
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, py > 0 ? p - w : -1, py < h - 1 ? p + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n]) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private boolean close(int a, int b) {
        // Already transparent pixels never match, so the fill can't spread across cleared areas,
        // and a tap on one clears nothing.
        if (Color.alpha(a) == 0) {
            return false;
        }
        int d = Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
        // Compares the sum of per-channel RGB differences with 3x the threshold: threshold 10
        // allows 30 in total, e.g. 10 per channel or 30 in one; threshold 0 needs an exact RGB
        // match.
        return d <= magicThreshold * 3;
    }
}
