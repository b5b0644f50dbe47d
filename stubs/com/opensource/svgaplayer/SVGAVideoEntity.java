/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity (com.github.yyued:SVGAPlayer-Android), which no
 * registry serves: a decoded SVGA movie, as SVGAParser makes it and SVGAImageView plays it. Holds
 * the view box, frame rate and count, the images by key, and each sprite's per-frame alpha, layout
 * and transform (vector shapes, audio and masks are not kept).
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {
    public float viewBoxWidth;
    public float viewBoxHeight;
    public int fps = 20;
    public int frames;
    public final Map<String, Bitmap> images = new HashMap<>();
    public final List<Sprite> sprites = new ArrayList<>();

    public static class Sprite {
        public String imageKey;
        public final List<Frame> frames = new ArrayList<>();
    }

    /** One sprite at one frame: alpha 0 hides it; layout is its box, a..ty its affine transform. */
    public static class Frame {
        public float alpha;
        public float x, y, width, height;
        public float a = 1, b, c, d = 1, tx, ty;
    }
}
