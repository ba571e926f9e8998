package stringtable.core.ui.screenstate.dialog.adcontext;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

/** The app-download ad: its data (kind of dialog and description) and the dialog of the game's own layout. */
public class AdManager {
    public static class AdData {
        /** "0": no dialog, "1": the game must be updated, "2": a download that may be refused. */
        public final String typeString;
        public final String desc;

        public AdData(String typeString, String desc) {
            this.typeString = typeString;
            this.desc = desc;
        }

        public String getTypeString() {
            return typeString;
        }

        public String getDesc() {
            return desc;
        }
    }

    public AdData adData;

    public AdManager(AdData adData) {
        this.adData = adData;
    }

    public static AdData getAdData(AdManager manager) {
        return manager.adData;
    }

    /** Shows the download dialog with the game's own layout. */
    public static void showAd(AdManager manager, Activity activity, int layoutRes, AdContext adContext, int type) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(type != 1);
        dialog.setContentView(LayoutInflater.from(activity).inflate(layoutRes, null));
        dialog.show();
    }
}
