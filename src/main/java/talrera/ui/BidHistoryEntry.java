package talrera.ui;

import com.dortania.app.responseclass.DataGaliBidHistory;

import java.util.ArrayList;
import java.util.List;

/** One row of the bid history: the bids of one game and type, with their points summed. */
public final class BidHistoryEntry {
    public final String gameName;
    public final String type;
    public double total;
    public final List<DataGaliBidHistory.Bid> bids = new ArrayList<>();

    public BidHistoryEntry(String gameName, String type) {
        this.gameName = gameName;
        this.type = type;
    }
}
