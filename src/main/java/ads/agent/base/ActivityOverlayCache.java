package ads.agent.base;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ad.core.base.app.holder.AppHolder;

/** Views laid over the front activity, by ad id. */
public class ActivityOverlayCache {
    public static final ActivityOverlayCache instance = new ActivityOverlayCache();
    public final SparseArray<AdHolder> holders = new SparseArray<>();

    public static ActivityOverlayCache getInstance() {
        return instance;
    }

    public static class AdHolder {
        public View view;

        public void show() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public AdHolder getAdHolder(int id) {
        AdHolder holder = holders.get(id);
        if (holder == null) {
            holder = new AdHolder();
            holders.put(id, holder);
        }
        return holder;
    }

    /** Inflates a layout for the front activity (attached to its content when asked); null for layout 0. */
    public View createContainer(int layout, boolean attach) {
        Activity activity = AppHolder.getInstance().getActivity();
        if (layout == 0 || activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        return LayoutInflater.from(activity).inflate(layout, content, attach);
    }

    /** An ad's overlay is done: logged, and its holder dropped. */
    public void forwardLog(int id) {
        Log.d("ActivityOverlayCache", "overlay done " + id);
        holders.remove(id);
    }
}
