/*
 * Reads the stored WhatsApp number and connects the WhatsApp and Telegram buttons to
 * ContactInfoClickListener modes 0 and 1. It then starts ContactRulesLoader on a background thread
 * with this activity, so the rules text is filled after onCreate returns.
 */
package com.dortania.app.activityclass;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.app.R;
import com.dortania.app.shareprefclass.SharedPrefs;

import app.callbacks.ContactInfoClickListener;
import app.callbacks.ContactRulesLoader;

/** Game rates and money rules from the server, with WhatsApp and Telegram buttons. */
public class ContactInfoActivity extends AppCompatActivity {

    public String whatsappNumber;
    // Filled in by ContactRulesLoader.
    public String telegramLink = "";
    public TextView contactInfoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        // The number is empty when no "whtappNumber" value is stored.
        whatsappNumber = getPrefValue("whtappNumber", "");
        contactInfoText = findViewById(R.id.contact_info_text);
        findViewById(R.id.btn_whatsapp).setOnClickListener(new ContactInfoClickListener(this, 0));
        findViewById(R.id.btn_telegram).setOnClickListener(new ContactInfoClickListener(this, 1));
        new Thread(new ContactRulesLoader(this, 0)).start();
    }

    /**
     * Reads from the preferences returned by SharedPrefs.get and returns def when the key is
     * absent.
     */
    public String getPrefValue(String key, String def) {
        return SharedPrefs.get(this).getString(key, def);
    }
}
