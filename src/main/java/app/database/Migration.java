/*
 * Holds a start and end version pair, both fixed at construction.
 */
package app.database;

public class Migration {
    public final int startVersion, endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
