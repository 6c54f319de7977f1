/*
 * Declares no fields or methods; instances hold no data.
 */
package app.measurement;

public final class WebTriggersRequest {
}
