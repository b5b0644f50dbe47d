package app.dialog.task;

import m.w.d.j_2;

/**
 * Stateless factory: each call to a() builds a new manager. The single shared manager is held by
 * DialogTaskManager.instance.
 */
public final  class DialogTaskManagerFactory extends j_2 implements m.w.c.a<app.dialog.task.DialogTaskManager> {
    public static final app.dialog.task.DialogTaskManagerFactory INSTANCE;

    @Override
    public final app.dialog.task.DialogTaskManager a() {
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
