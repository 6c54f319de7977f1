package base;

import androidx.appcompat.app.AppCompatActivity;

/** The common base activity of the game screens. */
public class WebHost extends AppCompatActivity {
}
