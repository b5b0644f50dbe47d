/*
 * Stand-in for SVGAPlayer's SVGAImageView (com.github.yyued:SVGAPlayer-Android), which no registry
 * serves: written from this app's callers. An ImageView that plays an SVGAVideoEntity: each frame
 * draws the sprites' images with their alpha, layout and transform, scaled by the view's scale
 * type; it plays `loops` times (0: for ever) and reports to its SVGACallback.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Plays the movie with one ValueAnimator over its frame numbers and, on each frame, draws only
 * each sprite's bitmap with its alpha, layout and transform; the vector shapes, clip paths and
 * audio that an SVGA movie can also carry are neither drawn nor played here, unlike SVGAPlayer's
 * own view.
 */
public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private ValueAnimator animator;
    private final MovieDrawable drawable = new MovieDrawable();

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        drawable.frame = 0;
        setImageDrawable(null);
        setImageDrawable(videoItem == null ? null : drawable);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        stopAnimation();
        if (videoItem == null) {
            return;
        }
        int frames = Math.max(videoItem.frames, 1);
        int fps = videoItem.fps > 0 ? videoItem.fps : 20;
        ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(frames * 1000L / fps);
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            drawable.frame = (int) animation.getAnimatedValue();
            drawable.invalidateSelf();
            if (callback != null) {
                callback.onStep(drawable.frame, (drawable.frame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!cancelled && callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        a.start();
    }

    /** Stops playing and clears the picture; no onFinished is sent. */
    public void stopAnimation() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
        }
        drawable.frame = 0;
        drawable.invalidateSelf();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private final class MovieDrawable extends Drawable {
        int frame;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Matrix matrix = new Matrix();

        @Override
        public void draw(Canvas canvas) {
            SVGAVideoEntity item = videoItem;
            if (item == null || animator == null) {
                return;
            }
            android.graphics.Rect bounds = getBounds();
            float sx = item.viewBoxWidth > 0 ? bounds.width() / item.viewBoxWidth : 1;
            float sy = item.viewBoxHeight > 0 ? bounds.height() / item.viewBoxHeight : 1;
            for (SVGAVideoEntity.Sprite sprite : item.sprites) {
                Bitmap bitmap = sprite.imageKey == null ? null : item.images.get(sprite.imageKey);
                if (bitmap == null || frame >= sprite.frames.size()) {
                    continue;
                }
                SVGAVideoEntity.Frame f = sprite.frames.get(frame);
                if (f.alpha <= 0) {
                    continue;
                }
                canvas.save();
                canvas.translate(bounds.left, bounds.top);
                canvas.scale(sx, sy);
                matrix.setValues(new float[]{f.a, f.c, f.tx, f.b, f.d, f.ty, 0, 0, 1});
                canvas.concat(matrix);
                paint.setAlpha((int) (f.alpha * 255));
                canvas.drawBitmap(bitmap, null, new RectF(f.x, f.y, f.x + f.width, f.y + f.height), paint);
                canvas.restore();
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return videoItem == null ? -1 : (int) videoItem.viewBoxWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return videoItem == null ? -1 : (int) videoItem.viewBoxHeight;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
