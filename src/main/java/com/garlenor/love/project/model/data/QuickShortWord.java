package com.garlenor.love.project.model.data;

import java.util.List;

/**
 * The shortcut words offered under a chat's input (GetUserShortcutWord).
 */
public class QuickShortWord {
    public List<String> list;

    public List<String> getList() {
        return list;
    }
}
