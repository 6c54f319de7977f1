/*
 * Opens the launcher language screen against the stub server at a fixed phone-sized configuration.
 * One test prints the visible text of its view tree to stdout, and the other draws it with native
 * graphics into target/start.png.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortania.app.activityclass.LanguageActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start (tools/start.sh): the launcher screen with the server stand-in up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() {
        server.StubServer.start();
        Activity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        // Walks the whole window from its decor view, so the output includes the system-drawn
        // parts of the window as well as the layout's text.
        print(activity.getWindow().getDecorView());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshot() throws Exception {
        server.StubServer.start();
        View root = Robolectric.buildActivity(LanguageActivity.class).setup().get().getWindow().getDecorView();
        // The decor view's size comes from the w411dp-h891dp qualifiers once setup has laid it
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }

    private static void print(View view) {
        // isShown is false when any ancestor is hidden, so text in hidden branches is skipped even
        // though it is still walked.
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
