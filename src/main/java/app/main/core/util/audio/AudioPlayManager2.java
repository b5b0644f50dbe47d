/*
 * Keeps at most one MediaPlayer in player, together with the URI and listener it serves. play
 * stops and releases any current player first, then prepares the new one asynchronously. Each
 * callback compares its player with the field, so events from a player that has already been
 * replaced are dropped.
 */
package app.main.core.util.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import io.rong.imkit.manager.IAudioPlayListener;

/** Plays one audio URL at a time with MediaPlayer; a new play stops the one before. */
public class AudioPlayManager2 {

    private static final AudioPlayManager2 INSTANCE = new AudioPlayManager2();

    /**
     * Set in play and cleared in release, together with playingUri and listener; null means
     * nothing is playing.
     */
    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager2 getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, String url, IAudioPlayListener listener) {
        play(context, url, listener);
    }

    public void stopPlay() {
        stop();
    }

    /** Starts url once it is prepared: onStart, then onComplete at its end; onStop if it fails. */
    public synchronized void play(Context context, String url, IAudioPlayListener listener) {
        // The previous listener gets onStop before the fields switch to the new URL.
        stop();
        Uri uri = Uri.parse(url);
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingUri = uri;
        this.listener = listener;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            // Inside these lambdas, listener is the parameter, not the field, so it survives
            // release.
            if (mp != player) return;
            mp.start();
            if (listener != null) listener.onStart(uri);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp != player) return;
            // A natural end releases first and reports onComplete; onStop is not sent, because
            // release has already cleared the field listener.
            release();
            if (listener != null) listener.onComplete(uri);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == player) stop();
            // Returning true marks the error handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    /** Stops what is playing, if anything, and tells its listener onStop. */
    public synchronized void stop() {
        if (player == null) return;
        // Copied before release nulls the fields, so onStop still gets the stopped URI and
        // listener.
        Uri uri = playingUri;
        IAudioPlayListener stopped = listener;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        release();
        if (stopped != null) stopped.onStop(uri);
    }

    private void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        playingUri = null;
        listener = null;
    }
}
