package com.oblevel.app.ui.data;

/**
 * The user's own prices (GetMessagePrice): gold per text message and per minute of voice and
 * video, 0 meaning free; the switches are 1 when the user answers voice or video calls.
 */
public class MsgPriceData {
    public int text_price;
    public int audio_price;
    public int video_price;
    public int audio_switch;
    public int video_switch;

    public int getText_price() {
        return text_price;
    }

    public int getAudio_price() {
        return audio_price;
    }

    public int getVideo_price() {
        return video_price;
    }

    public int getAudio_switch() {
        return audio_switch;
    }

    public int getVideo_switch() {
        return video_switch;
    }
}
