package com.oblevel.app.ui.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's greetings ("心动招呼") from GetUserSetCalls: the text, audio and image lists and how
 * many of each the user may keep.
 */
public class HeartData {
    public int text_limit;
    public int audio_limit;
    public int image_limit;
    public List<HeartBean> text = new ArrayList<>();
    public List<HeartBean> audio = new ArrayList<>();
    public List<HeartBean> image = new ArrayList<>();

    public int getText_limit() {
        return text_limit;
    }

    public int getAudio_limit() {
        return audio_limit;
    }

    public int getImage_limit() {
        return image_limit;
    }

    public List<HeartBean> getText() {
        return text;
    }

    public List<HeartBean> getAudio() {
        return audio;
    }

    public List<HeartBean> getImage() {
        return image;
    }

    /**
     * One greeting. content is the text, "url,seconds" for audio, or the image URL ("xxx" for the
     * add tile); status 0 in review, 1 approved, 2 refused.
     */
    public static class HeartBean {
        public String id;
        public String content;
        public int status;

        public HeartBean(String id, String content, int status) {
            this.id = id;
            this.content = content;
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }
    }
}
