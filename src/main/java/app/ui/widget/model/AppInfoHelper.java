package app.ui.widget.model;

/** Handed to the ad view hooks of app.ui.widget.view; the hooks declare no use of its members. */
public class AppInfoHelper {
}
