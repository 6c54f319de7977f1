// Stand-in for a dead library internal (emoji2's font request lookup); only what TaskRunnable 2 calls.
package android.support.v4.media.session;

import android.content.Context;
import androidx.emoji2.text.f_2;

public class a_2 {
    public static f_2 h(Context context) {
        return null;
    }
}
