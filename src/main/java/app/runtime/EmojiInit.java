/*
 * Holds a Context set at construction and has no other behaviour.
 */
package app.runtime;

import android.content.Context;

public final class EmojiInit {
    public final Context context;

    public EmojiInit(Context context) {
        this.context = context;
    }
}
