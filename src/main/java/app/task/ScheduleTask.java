package app.task;

import app.runtime.Event;
import app.runtime.TransportContext;

/** Hands the prepared event to the scheduler's Uploader (kind 0 is the only kind). */
public final class ScheduleTask implements Runnable {
    public final Scheduler scheduler;
    public final TransportContext context;
    public final Event event;
    public final int kind;

    public ScheduleTask(Scheduler scheduler, TransportContext context, Event event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        scheduler.uploader.upload(context, event);
    }
}
