// Stand-in for a dead library internal (a typeface callback); only what TaskRunner 1 calls.
package H;

import android.graphics.Typeface;

public class b_2 {
    public void h(Typeface typeface) {
    }
}
