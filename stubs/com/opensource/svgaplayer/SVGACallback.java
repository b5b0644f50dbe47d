/*
 * Stand-in for SVGAPlayer's SVGACallback (com.github.yyued:SVGAPlayer-Android), which no registry
 * serves: written from this app's callers. What an SVGAImageView tells while it plays.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    default void onPause() {
    }

    /** The last loop has ended. */
    void onFinished();

    /** A loop has ended and the next one starts. */
    void onRepeat();

    /** The frame now shown, and how far through the movie it is (0 to 1). */
    void onStep(int frame, double percentage);
}
