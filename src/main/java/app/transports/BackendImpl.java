package app.transports;

import app.backends.TransportBackend;
import app.runtime.Event;

public final class BackendImpl implements TransportBackend {
    public final String name;

    public BackendImpl(String name) {
        this.name = name;
    }

    /** Returns the event stamped with this backend's name; the raw event is left as it is. */
    public Event prepare(Event event) {
        return new Event(event.payload, name);
    }
}
