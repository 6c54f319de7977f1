/*
 * Click listener that opens a link through an ACTION_VIEW intent. Mode 0 treats link as a phone
 * number and builds a WhatsApp send URL with a fixed greeting; any other mode parses link as a
 * complete URI.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final  class LinkClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int mode;
    public final String link;
    public LinkClickListener(HomeFragment fragment, String link, int mode) {
        this.mode = mode;
        this.link = link;
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) { switch (mode){
        case 0:
            this.fragment.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://api.whatsapp.com/send?phone=" + this.link + "&text=" + Uri.encode("Hello Sir"))));
        break;
        default:
        this.fragment.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(this.link)));}
    }

}
