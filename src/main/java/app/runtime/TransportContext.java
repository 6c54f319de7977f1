/*
 * Immutable holder for one backend name, set in the constructor.
 */
package app.runtime;

public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
