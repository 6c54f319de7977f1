package app.dispatch;

import app.scheduling.Dispatcher;

/** Runs each task at once on the calling thread. */
public final class DispatcherImpl implements Dispatcher {
    @Override
    public void dispatch(Runnable task) {
        task.run();
    }
}
