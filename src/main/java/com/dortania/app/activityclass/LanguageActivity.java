/*
 * Connects the English and Hindi buttons to DispatchClickListener mode 4 with their language
 * codes. When IsLanguageSet is stored, it runs that same listener right away with the stored
 * SelectedLanguage. applyLanguage switches the activity's resource configuration to the given
 * locale.
 */
package com.dortania.app.activityclass;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.R;
import com.dortania.app.shareprefclass.SharedPrefs;
import com.dortania.appm.appm.adapterclass.DispatchClickListener;

import java.util.Locale;

/** The launcher: one button per language. */
public class LanguageActivity extends AppCompatActivity {
    public String selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        findViewById(R.id.lang_en).setOnClickListener(new DispatchClickListener(4, this, "en"));
        findViewById(R.id.lang_hi).setOnClickListener(new DispatchClickListener(4, this, "hi"));
        // A stored choice is applied and followed as a pick would be, with no tap.
        if (SharedPrefs.get(this).getBoolean("IsLanguageSet", false)) {
            // onClick gets a null view here, so mode 4 must not read its view. "en" is used when
            // no language is stored.
            new DispatchClickListener(4, this, SharedPrefs.get(this).getString("SelectedLanguage", "en")).onClick(null);
        }
    }

    public static void applyLanguage(LanguageActivity activity, String language) {
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(new Locale(language));
        // Only resources read after this call use the new locale; views already inflated keep
        // their text.
        activity.getResources().updateConfiguration(configuration, null);
    }
}
