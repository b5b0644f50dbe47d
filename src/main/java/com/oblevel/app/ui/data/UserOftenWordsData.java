package com.oblevel.app.ui.data;

import java.util.List;

/**
 * The caller's saved phrases (GetUserOftenWords).
 */
public class UserOftenWordsData {
    public List<UserOftenWordsBean> list;

    public List<UserOftenWordsBean> getList() {
        return list;
    }

    /**
     * One phrase. status: 0 under review, 1 approved (may be sent), 2 rejected (to be edited).
     */
    public static class UserOftenWordsBean {
        public String id;
        public String content;
        public int status;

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
