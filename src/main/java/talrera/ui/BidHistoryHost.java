package talrera.ui;

import android.app.Activity;

import com.dortania.app.responseclass.DataGaliBidHistory;

/** The bid history screen as seen by its dialogs, with the label and number formats they share. */
public final class BidHistoryHost {
    public final Activity activity;

    public BidHistoryHost(Activity activity) {
        this.activity = activity;
    }

    /** left_digit is Andar, right_digit Bahar, jodi_digit (or none) Jodi; others stay as given. */
    public static String formatLabel(String type) {
        if (type == null || type.equalsIgnoreCase("jodi_digit")) {
            return "Jodi";
        } else if (type.equalsIgnoreCase("left_digit")) {
            return "Andar";
        } else if (type.equalsIgnoreCase("right_digit")) {
            return "Bahar";
        }
        return type;
    }

    /** Andar shows the left digit, Bahar the right one, and every other type both joined. */
    public static String formatBidNumber(DataGaliBidHistory.Bid bid) {
        String left = bid.getLeft_digit() == null ? "" : bid.getLeft_digit();
        String right = bid.getRight_digit() == null ? "" : bid.getRight_digit();
        if ("left_digit".equalsIgnoreCase(bid.getGame_type())) {
            return left;
        } else if ("right_digit".equalsIgnoreCase(bid.getGame_type())) {
            return right;
        }
        return left + right;
    }
}
