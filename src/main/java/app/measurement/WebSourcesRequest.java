/*
 * Empty final class: no state, no behaviour, cannot be subclassed.
 */
package app.measurement;

public final class WebSourcesRequest {
}
