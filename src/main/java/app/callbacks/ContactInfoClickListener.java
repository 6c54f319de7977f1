/*
 * Handles taps on the contact screen by opening an external chat link. Mode 0 builds a wa.me link
 * from the activity's WhatsApp number. Any other mode opens the activity's telegramLink, which
 * ContactRulesLoader fills in from the server, so a tap before that load finishes finds it empty
 * and only shows a toast.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dortania.app.activityclass.ContactInfoActivity;

public final class ContactInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactInfoActivity activity;

    public ContactInfoClickListener(ContactInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0: {
                // wa.me expects the number without "+" and spaces
                String clean = activity.whatsappNumber.replace("+", "").replace(" ", "").trim();
                // Starting the view intent throws if no app can handle the URL, and the catch
                // turns that into a toast instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wa.me/" + clean));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp not available", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                if (activity.telegramLink == null || activity.telegramLink.trim().isEmpty()) {
                    Toast.makeText(activity, "Telegram link not available", Toast.LENGTH_SHORT).show();
                } else if (activity.telegramLink != null && !activity.telegramLink.trim().isEmpty()) {
                    String link = activity.telegramLink.trim();
                    if (!link.startsWith("http")) {
                        link = "https://" + link;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(activity, "Unable to open link", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Link not available", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
