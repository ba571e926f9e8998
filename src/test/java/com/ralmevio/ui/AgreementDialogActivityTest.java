/*
 * Tests the consent flow run by ConsentStore and AgreementDialogActivity. showConsent either
 * starts the dialog screen or, once consent is stored, calls the listener's dismiss straight away.
 * Pressing a button on the screen stores or clears consent, finishes the screen and calls the
 * listener. Buttons are plain views told apart by an integer tag passed to the screen's onClick.
 */
package com.ralmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cache.ConsentStore;
import app.core.base.service.config.AgreementConfig;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {

    /**
     * Records which listener callback fired, in order: dismiss as "agreed" and close as "refused".
     */
    private final List<String> outcome = new ArrayList<>();
    private final ConsentStore.ConsentListener listener = new ConsentStore.ConsentListener() {
        @Override
        public void dismiss() {
            outcome.add("agreed");
        }

        @Override
        public void close() {
            outcome.add("refused");
        }
    };

    /**
     * onClick reads the view's tag, so any view with the right tag works as the button: 2 agrees
     * and 1 refuses in these tests.
     */
    private static View button(Activity activity, int tag) {
        View view = new View(activity);
        view.setTag(tag);
        return view;
    }

    @Test
    public void agreeingRecordsTheConsentSoTheScreenIsNotShownAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ConsentStore helper = ConsentStore.getInstance(app);
        // Cleared first, so showConsent must start the screen instead of answering from stored
        // consent.
        helper.clearAgreement();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        helper.showConsent(game, listener);
        Intent shown = shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), shown.getComponent().getClassName());

        // onCreate stops at a hidden colour name (Color.parseColor), so the buttons are pressed on the bare screen
        AgreementDialogActivity screen = Robolectric.buildActivity(AgreementDialogActivity.class, shown).get();
        // Tag 2 stores consent, finishes the screen and calls dismiss once.
        screen.onClick(button(screen, 2));
        assertTrue(helper.isAgreed());
        assertTrue(screen.isFinishing());
        assertEquals(List.of("agreed"), outcome);

        helper.showConsent(game, listener);
        // With consent stored, no screen is started and dismiss is called again directly.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(List.of("agreed", "agreed"), outcome);
    }

    @Test
    public void refusingWithNoSecondChanceClosesAndKeepsNoConsent() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle settings = new Bundle();
        // Puts agreement.state = 1 into the app's metadata before AgreementConfig is initialised
        // from the app.
        settings.putInt("agreement.state", 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = settings;
        AgreementConfig.getInstance().init(app);
        ConsentStore helper = ConsentStore.getInstance(app);
        // Consent is recorded first so that the refusal can be seen to remove it.
        helper.recordAgreement();
        // The screen is built without showConsent, so the listener is set on the store directly.
        helper.listener = listener;

        AgreementDialogActivity screen = Robolectric.buildActivity(AgreementDialogActivity.class).get();
        // With this setting, tag 1 clears consent, finishes the screen and calls close.
        screen.onClick(button(screen, 1));
        assertFalse(helper.isAgreed());
        assertTrue(screen.isFinishing());
        assertEquals(List.of("refused"), outcome);
    }
}
