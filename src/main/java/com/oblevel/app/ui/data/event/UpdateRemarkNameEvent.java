/*
 * Carries one of two changes, chosen by the constructor. The String overload fills remark_name and
 * the int overload fills is_black; the other field keeps null or 0, so readers should check type
 * first.
 */
package com.oblevel.app.ui.data.event;

/**
 * A chat partner's remark name (type 1) or black-list state (type 2) changed.
 */
public class UpdateRemarkNameEvent {
    private final int type;
    private String remark_name;
    private int is_black;

    public UpdateRemarkNameEvent(int type, String remark_name) {
        this.type = type;
        this.remark_name = remark_name;
    }

    public UpdateRemarkNameEvent(int type, int is_black) {
        this.type = type;
        this.is_black = is_black;
    }

    public int getType() {
        return type;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public int getIs_black() {
        return is_black;
    }
}
