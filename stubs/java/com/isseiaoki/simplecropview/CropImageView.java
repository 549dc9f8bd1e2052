// Replacement for SimpleCropView's CropImageView (com.isseiaoki.simplecropview, not served): shows a bitmap fitted in
// the view with a crop frame of the chosen ratio (largest that fits, centred). Drag inside the frame to move it,
// drag a corner to resize it (keeping the ratio unless FREE). getCroppedBitmap() cuts the frame out of the
// (rotated) bitmap; CIRCLE gives a round bitmap with transparent corners. Also the crop view of the uCrop stand-in.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.SQUARE;
    private float mCustomRatioX = 1f;
    private float mCustomRatioY = 1f;
    /** The frame in bitmap pixels. */
    private final RectF mFrame = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float mLastX;
    private float mLastY;
    private int mTouchCorner = -2; // -2 none, -1 move, 0..3 corners (LT, RT, LB, RB)

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetFrame();
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        resetFrame();
        invalidate();
    }

    /** CUSTOM mode with the ratio x:y. */
    public void setCustomRatio(float ratioX, float ratioY) {
        mCustomRatioX = ratioX;
        mCustomRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /**
     * Replaces the bitmap with the rotated one at once and resets the frame, where SimpleCropView
     * can animate the turn.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.value);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
        resetFrame();
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) return null;
        int left = clamp(Math.round(mFrame.left), 0, mBitmap.getWidth() - 1);
        int top = clamp(Math.round(mFrame.top), 0, mBitmap.getHeight() - 1);
        int width = clamp(Math.round(mFrame.width()), 1, mBitmap.getWidth() - left);
        int height = clamp(Math.round(mFrame.height()), 1, mBitmap.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        if (mCropMode != CropMode.CIRCLE) return cropped;
        Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return round;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Width / height of the frame, or 0 for any. */
    private float ratio() {
        switch (mCropMode) {
            case FIT_IMAGE: return mBitmap == null ? 1f : (float) mBitmap.getWidth() / mBitmap.getHeight();
            case RATIO_4_3: return 4f / 3f;
            case RATIO_3_4: return 3f / 4f;
            case RATIO_16_9: return 16f / 9f;
            case RATIO_9_16: return 9f / 16f;
            case CUSTOM: return mCustomRatioX / mCustomRatioY;
            case FREE: return 0f;
            default: return 1f; // SQUARE, CIRCLE, CIRCLE_SQUARE
        }
    }

    private void resetFrame() {
        if (mBitmap == null) {
            mFrame.setEmpty();
            return;
        }
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float r = ratio();
        float fw = w;
        float fh = h;
        if (r > 0) {
            if (w / h > r) fw = h * r;
            else fh = w / r;
        }
        mFrame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    private void updateMatrix() {
        mMatrix.reset();
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
    }

    /**
     * Draws only the dimmed area outside the frame and a white rectangular border. Unlike
     * SimpleCropView, it draws no corner handles or guide lines, and the border stays square in
     * the circle modes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        updateMatrix();
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        RectF frame = new RectF();
        mMatrix.mapRect(frame, mFrame);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        outside.addRect(image, Path.Direction.CW);
        if (mCropMode == CropMode.CIRCLE || mCropMode == CropMode.CIRCLE_SQUARE) outside.addOval(frame, Path.Direction.CW);
        else outside.addRect(frame, Path.Direction.CW);
        Paint overlay = new Paint();
        overlay.setColor(0xAA000000);
        canvas.drawPath(outside, overlay);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        border.setColor(Color.WHITE);
        canvas.drawRect(frame, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        updateMatrix();
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchCorner = corner(p[0], p[1]);
                mLastX = p[0];
                mLastY = p[1];
                return mTouchCorner != -2;
            case MotionEvent.ACTION_MOVE:
                if (mTouchCorner == -1) moveFrame(p[0] - mLastX, p[1] - mLastY);
                else if (mTouchCorner >= 0) resizeFrame(p[0], p[1]);
                mLastX = p[0];
                mLastY = p[1];
                invalidate();
                return true;
            default:
                mTouchCorner = -2;
                return true;
        }
    }

    private int corner(float x, float y) {
        float slop = 24 * getResources().getDisplayMetrics().density;
        float[] s = {slop, 0};
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        inverse.mapVectors(s);
        float d = Math.abs(s[0]);
        float[][] corners = {{mFrame.left, mFrame.top}, {mFrame.right, mFrame.top}, {mFrame.left, mFrame.bottom}, {mFrame.right, mFrame.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= d && Math.abs(y - corners[i][1]) <= d) return i;
        }
        return mFrame.contains(x, y) ? -1 : -2;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-mFrame.left, Math.min(mBitmap.getWidth() - mFrame.right, dx));
        dy = Math.max(-mFrame.top, Math.min(mBitmap.getHeight() - mFrame.bottom, dy));
        mFrame.offset(dx, dy);
    }

    /** Moves the touched corner to (x, y); the opposite corner stays. */
    private void resizeFrame(float x, float y) {
        float minSize = Math.min(mBitmap.getWidth(), mBitmap.getHeight()) / 10f;
        boolean left = mTouchCorner == 0 || mTouchCorner == 2;
        boolean top = mTouchCorner == 0 || mTouchCorner == 1;
        float ax = left ? mFrame.right : mFrame.left;
        float ay = top ? mFrame.bottom : mFrame.top;
        x = Math.max(0, Math.min(mBitmap.getWidth(), x));
        y = Math.max(0, Math.min(mBitmap.getHeight(), y));
        float w = Math.max(minSize, Math.abs(x - ax));
        float h = Math.max(minSize, Math.abs(y - ay));
        float r = ratio();
        if (r > 0) {
            if (w / h > r) w = h * r;
            else h = w / r;
        }
        float nl = left ? ax - w : ax;
        float nt = top ? ay - h : ay;
        if (nl < 0 || nt < 0 || nl + w > mBitmap.getWidth() || nt + h > mBitmap.getHeight()) return;
        mFrame.set(nl, nt, nl + w, nt + h);
    }
}
