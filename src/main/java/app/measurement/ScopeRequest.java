/*
 * Declares no fields or methods; every instance is interchangeable.
 */
package app.measurement;

public final class ScopeRequest {
}
