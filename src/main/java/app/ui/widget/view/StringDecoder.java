package app.ui.widget.view;

/**
 * Subclasses that don't override client inherit this throwing version.
 */
public class StringDecoder {
    public void client(int record) {
        // always fails with a NullPointerException
        throw null;
    }
}
