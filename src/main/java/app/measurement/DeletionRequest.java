/*
 * Declares no fields or methods; instances carry no data.
 */
package app.measurement;

public final class DeletionRequest {
}
