package app.cache.ad.model;

/** Where a native ad stands in a list of choices: its position (-1: none), whether it is picked, its labels. */
public class AdItem {
    public int position = -1;
    public boolean selected;
    public boolean shown;
    public String label;
    public String subLabel;

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabels(String label, String subLabel) {
        this.label = label;
        this.subLabel = subLabel;
    }

    public void markShown() {
        shown = true;
    }

    /** Unpicks the ad and forgets it was shown. */
    public void reset() {
        selected = false;
        shown = false;
    }

    /** Drops the labels and the position. */
    public void clear() {
        label = null;
        subLabel = null;
        position = -1;
    }
}
