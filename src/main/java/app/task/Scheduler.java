/*
 * Holds the parts that scheduled sends use; ScheduleTask reads uploader from here to upload an
 * event. All fields but backendRegistry are fixed at construction. The registry is a plain,
 * unsynchronized HashMap, so registering and looking up backends from different threads needs
 * outside coordination.
 */
package app.task;

import app.backends.TransportBackend;
import app.backends.WallClock;
import app.dispatch.Uploader;
import app.scheduling.Dispatcher;
import app.tasks.TaskConfig;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class Scheduler {
    /**
     * A shared java.util.logging Logger, named after this class.
     */
    public static final Logger logger = Logger.getLogger(Scheduler.class.getName());
    public final Executor executor;
    public final WallClock clock;
    public final TaskConfig config;
    public final Uploader uploader;
    public final Dispatcher dispatcher;
    /** Backends by name; TaskRunnable 0 looks the event's backend up here. */
    public final Map<String, TransportBackend> backendRegistry = new HashMap<>();

    public Scheduler(Executor executor, WallClock clock, TaskConfig config, Uploader uploader, Dispatcher dispatcher) {
        this.executor = executor;
        this.clock = clock;
        this.config = config;
        this.uploader = uploader;
        this.dispatcher = dispatcher;
    }
}
