package app.cache.view.layout.binder;

import android.view.ViewGroup;

/** The views of a template ad in its root, by id (the text, the image frame, the logo row). */
public class ViewBinder {
    public final ViewGroup root;
    public int textViewId;
    public int imageFrameId;
    public int logoLayoutId;

    public ViewBinder(ViewGroup root) {
        this.root = root;
    }

    public void bindTextView(int id) {
        textViewId = id;
    }

    public void bindImageFrame(int id) {
        imageFrameId = id;
    }

    public void bindLogoLayout(int id) {
        logoLayoutId = id;
    }
}
