package app.main.core.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * A chat backdrop: the bitmap scaled to cover a screen of width x height and centred on it, drawn
 * from the top of its bounds. It keeps that size when the view shrinks (e.g. under the keyboard),
 * so the picture is cut off rather than squeezed.
 */
public class ChatBackgroundDrawable extends BitmapDrawable {
    private final int width;
    private final int height;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ChatBackgroundDrawable(Resources res, Bitmap bitmap, int width, int height) {
        super(res, bitmap);
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(getBounds().left + (width - bitmap.getWidth() * scale) / 2f,
                getBounds().top + (height - bitmap.getHeight() * scale) / 2f);
        canvas.save();
        canvas.clipRect(getBounds());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
