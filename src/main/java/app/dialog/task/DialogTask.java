/*
 * Wraps a CustomDialog with a priority and an id so DialogTaskManager can keep dialogs in a
 * PriorityQueue. compareTo ranks by priority alone, so the smallest priority value is the queue
 * head.
 */
package app.dialog.task;

import com.kongzue.dialogx.dialogs.CustomDialog;

import kotlin.jvm.internal.Intrinsics;

public final  class DialogTask implements Comparable<app.dialog.task.DialogTask> {

    public long priority;

    public final long getId() {
        return id;
    }

    public long id;

    public final CustomDialog getDialog() {
        return dialog;
    }

    public DialogTask(long priority, long id, CustomDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.priority = priority;
        this.id = id;
        this.dialog = dialog;
    }

    public CustomDialog dialog;

    @Override
    public int compareTo(app.dialog.task.DialogTask o) {
        Intrinsics.checkNotNullParameter(o, "o");
        long p1 = priority;
        long p2 = o.priority;
        // Equal priorities return 0, so the queue does not keep arrival order between tied tasks.
        if (p1 > p2) return 1;
        if (p1 < p2) return -1;
        return 0;
    }
}
