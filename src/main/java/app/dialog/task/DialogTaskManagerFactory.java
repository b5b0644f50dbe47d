package app.dialog.task;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless factory: each call to invoke() builds a new manager. The single shared manager is held by
 * DialogTaskManager.instance.
 */
public final  class DialogTaskManagerFactory extends Lambda<app.dialog.task.DialogTaskManager> implements Function0<app.dialog.task.DialogTaskManager> {
    public static final app.dialog.task.DialogTaskManagerFactory INSTANCE;

    @Override
    public final app.dialog.task.DialogTaskManager invoke() {
        return new app.dialog.task.DialogTaskManager();
    }

    public DialogTaskManagerFactory() {
        super(0);
    }

    static {
        app.dialog.task.DialogTaskManagerFactory factory = new app.dialog.task.DialogTaskManagerFactory();
        INSTANCE = factory;
    }
}
