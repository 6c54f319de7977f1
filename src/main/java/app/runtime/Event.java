package app.runtime;

/** An event to send; backend names the backend that prepared it (null before prepare). */
public final class Event {
    public final Object payload;
    public final String backend;

    public Event(Object payload, String backend) {
        this.payload = payload;
        this.backend = backend;
    }
}
