package app;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Loads a font resource; Typeface.DEFAULT when it cannot be had. */
public final class FontLoader {
    public static Typeface getFont(Context context, int id) {
        try {
            Typeface font = ResourcesCompat.getFont(context, id);
            if (font != null) {
                return font;
            }
        } catch (Exception e) {
        }
        return Typeface.DEFAULT;
    }
}
