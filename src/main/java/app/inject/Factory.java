package app.inject;

/** Builds an object on each get(). */
public interface Factory {
    Object get();
}
