/*
 * Stores the count and the parent's account name and token in PreferenceStore, then finishes the
 * activity.
 */
package com.elvonor;

import dialog.PreferenceStore;

public class SaveAndFinishTask implements Runnable {
    public final AccountCallback parent;
    public final int retries;

    public SaveAndFinishTask(AccountCallback parent, int retries) {
        this.parent = parent;
        this.retries = retries;
    }

    @Override
    public void run() {
        PreferenceStore.getInstance(parent.owner.outer).setCacheSize(retries);
        PreferenceStore.getInstance(parent.owner.outer).setAccountName(parent.accountName);
        PreferenceStore.getInstance(parent.owner.outer).setToken(parent.token);
        // Finishing comes last, so all three setters run before the activity closes.
        parent.owner.outer.finish();
    }
}
