/*
 * On each draw the current drawable is painted into a new bitmap of its intrinsic size, and that
 * bitmap becomes a clamped shader. The shader's matrix scales and centres the bitmap over the
 * padded content box, and one circle is then filled with that shader.
 */
package com.ralvevik.nngjs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image view: whatever Drawable it holds (Glide sets TransitionDrawables too) is drawn
 * centre-cropped into the largest circle that fits the view.
 */
public class CircleImageView extends ImageView {

    /**
     * Both are reused across draws; each onDraw only swaps in a new shader and resets the matrix
     * values.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // 把drawable画进位图，再用位图着色器画圆
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        // A drawable with no intrinsic size (a ColorDrawable reports -1) is drawn at the content
        // box size instead, so createBitmap never gets a zero or negative side.
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(bitmapCanvas);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the image cover the box. Example: a 200x100 drawable in a 100x100
        // box gives max(0.5, 1) = 1, and the translate below shifts it by (100 - 200) / 2 = -50
        // px.
        float scale = Math.max((float) width / dw, (float) height / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (width - dw * scale) / 2f, getPaddingTop() + (height - dh * scale) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The radius is half the shorter side, so in a non-square box the circle touches only the
        // two shorter sides.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f, paint);
    }
}
