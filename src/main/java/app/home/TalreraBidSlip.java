package app.home;

/** The Talrera bid slip: a GaliBidSlip whose rows are removed through MultiActionClickListener 3. */
public final class TalreraBidSlip extends GaliBidSlip {
}
