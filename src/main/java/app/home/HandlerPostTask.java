/*
 * TimerTask that posts a TaskRunner to a Handler on each tick, moving the work off the Timer's
 * background thread onto the handler's thread.
 */
package app.home;

import android.os.Handler;

import java.util.TimerTask;

import app.tasks.TaskRunner;

public final class HandlerPostTask  extends TimerTask {
    public final Handler handler;
    public final TaskRunner task;
    public HandlerPostTask(Handler handler, TaskRunner task) {
        this.handler = handler;
        this.task = task;
    }
    @Override
    public void run() {
        handler.post(task);
    }
}
