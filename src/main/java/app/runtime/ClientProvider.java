package app.runtime;

/** Supplies the scheduler's TaskConfig. */
public interface ClientProvider {
    Object get();
}
