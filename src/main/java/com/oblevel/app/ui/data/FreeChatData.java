package com.oblevel.app.ui.data;

import java.util.List;

/**
 * The one-click greeting from GetFreeChatData: next_second is the cooldown left in seconds (0
 * ready, -1 no greeting offered), data the users offered for it.
 */
public class FreeChatData {
    public int next_second;
    public List<AccostedData> data;

    public int getNext_second() {
        return next_second;
    }

    public List<AccostedData> getData() {
        return data;
    }
}
