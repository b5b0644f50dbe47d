/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Plays one sound at a time on
 * Android's MediaPlayer.
 */
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;
    private Uri playing;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Stops what plays, then plays uri; a sound that cannot be played is told as stopped. */
    public void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        stopPlay();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(context, uri);
            mp.setOnCompletionListener(done -> {
                if (player == done) {
                    release();
                    playListener.onComplete(uri);
                }
            });
            mp.prepare();
            mp.start();
        } catch (IOException | RuntimeException e) {
            Log.w("AudioPlayManager", "cannot play " + uri + ": " + e);
            mp.release();
            playListener.onStop(uri);
            return;
        }
        player = mp;
        playing = uri;
        listener = playListener;
        playListener.onStart(uri);
    }

    public void stopPlay() {
        if (player != null) {
            Uri uri = playing;
            IAudioPlayListener l = listener;
            player.stop();
            release();
            l.onStop(uri);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void release() {
        player.release();
        player = null;
        playing = null;
        listener = null;
    }
}
