package app.backends;

/** A backend registered by name in Scheduler.backendRegistry. */
public interface TransportBackend {
}
