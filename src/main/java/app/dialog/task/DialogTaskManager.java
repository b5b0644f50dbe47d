/*
 * Queues dialogs and shows them one at a time. enqueue adds a task to the priority queue and calls
 * showNext. showNext shows the head only while pendingTasks is empty, and installs a dismiss
 * callback that removes the task and calls showNext again, so each dismissal starts the next
 * dialog. The shared manager comes from a synchronized lazy built by DialogTaskManagerFactory.
 */
package app.dialog.task;

import android.util.Log;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogTaskManager {

    public final PriorityQueue<app.dialog.task.DialogTask> getTaskQueue() {
        return taskQueue;
    }

    public final List<app.dialog.task.DialogTask> getPendingTasks() {
        return pendingTasks;
    }

    public PriorityQueue<app.dialog.task.DialogTask> taskQueue;

    public List<app.dialog.task.DialogTask> pendingTasks = new ArrayList<>();

    public DialogTaskManager() {
        // taskQueue has no initializer, so it is created here. A PriorityQueue built with no
        // comparator orders tasks by DialogTask.compareTo.
        if (taskQueue == null) taskQueue = (new PriorityQueue());
        if (pendingTasks == null) pendingTasks = (new ArrayList<app.dialog.task.DialogTask>());
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * With SYNCHRONIZED mode, the first getValue runs the factory once and every later call
     * returns that same manager.
     */
    public static final Lazy<app.dialog.task.DialogTaskManager> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, app.dialog.task.DialogTaskManagerFactory.INSTANCE);

    public static final app.dialog.task.DialogTaskManager getInstance() {
        return instance.getValue();
    }

    // Shows the head of the queue only while no dialog is pending.
    public final void showNext() {
        if (!pendingTasks.isEmpty()) return;
        else {
            if (taskQueue != null && taskQueue != null) {
                // peek, not poll: the shown task stays in the queue until it is dismissed or
                // fails, so containsTask still sees its id. A later task with a smaller priority
                // value becomes the head, but it waits because pendingTasks is not empty.
                app.dialog.task.DialogTask task = this.taskQueue.peek();
                if (task != null) {
                    try {
                        CustomDialog dialog = task.getDialog();
                        // The callback set here replaces any lifecycle callback the dialog already
                        // had.
                        dialog.setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {

                            public void onShow(CustomDialog dialog) {
                                super.onShow(dialog);
                            }

                            // The dismissed task leaves the queue and the pending list (if
                            // clear has not emptied them), and the next queued dialog shows.
                            public void onDismiss(CustomDialog dialog) {
                                super.onDismiss(dialog);
                                app.dialog.task.DialogTask first = task;
                                if (DialogTaskManager.this.getTaskQueue() != null)
                                    DialogTaskManager.this.getTaskQueue().remove(first);
                                DialogTaskManager.this.getPendingTasks().remove(first);
                                Log.e("=====","消失dialog");
                                showNext();

                            }
                        });
                        // The task goes into pendingTasks before show, which blocks further
                        // showNext calls until this dialog's onDismiss removes it.
                        getPendingTasks().add(task);
                       dialog.show();
                        Unit unit = Unit.INSTANCE;
                    } catch (Exception e) {
                        // If showing throws, the task is dropped from both collections and the
                        // next head is tried, so one failing dialog does not stall the queue.
                        PriorityQueue taskQueue = this.getTaskQueue();
                        if (taskQueue != null) {
                            taskQueue.remove(task);
                        }
                        getPendingTasks().remove(task);
                        showNext();
                    }

                }
            }
        }
    }

    /**
     * Matches queued tasks by id, not by identity, with a linear scan. Tasks that are currently
     * showing are still in the queue, so they count. Returns false when the queue is null.
     */
    public final boolean containsTask(app.dialog.task.DialogTask task) {
        Iterable<app.dialog.task.DialogTask> queued = this.taskQueue;
        if (queued == null) return false;
        Iterator<app.dialog.task.DialogTask> iterator = queued.iterator();
        app.dialog.task.DialogTask current;
        do {
            if (!iterator.hasNext()) return false;
            current = iterator.next();
        } while (current.getId() != task.getId());

        return true;
    }

    public final void enqueue(app.dialog.task.DialogTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // The same task queued twice is ignored. Another task whose id is already queued (two
        // tasks queued in the same millisecond) gets the next free id.
        while (containsTask(task) && !taskQueue.contains(task)) {
            // Example: a task with id 100 is queued and a new task arrives with id 100. The new id
            // becomes 101, then is checked again, and becomes 102 if 101 is also taken.
            task.id++;
        }
        // After the loop, a task is added only if no queued task shares its id, so the same object
        // enqueued again is skipped here.
        if (!containsTask(task)) {
            PriorityQueue taskQueue = this.taskQueue;
            if (taskQueue != null) {
                taskQueue.add(task);
            }

        }
        // showNext runs even when nothing was added, and returns at once while a dialog is
        // pending.
        showNext();
    }

    /**
     * A dialog already on screen is not dismissed. With pendingTasks emptied, the next enqueue can
     * show another dialog over it.
     */
    public final void clear() {
        PriorityQueue taskQueue = this.taskQueue;
        if (taskQueue != null) {
            taskQueue.clear();
        }

        this.pendingTasks.clear();
    }

    public static final class Companion {

        /**
         * Returns the same lazily created manager as the static getInstance.
         */
        public final app.dialog.task.DialogTaskManager getInstance() {
            Lazy inta = DialogTaskManager.instance;
            return (app.dialog.task.DialogTaskManager) inta.getValue();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
