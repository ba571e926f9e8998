/*
 * Drives two payment fragments inside a real FragmentActivity and records each code they pass to
 * the pay listener. show() attaches a fragment and hooks its listener to the codes list. The
 * wallet tests start a pay and wait until the fragment's pay thread blocks in its wait(). They
 * then pause and resume the activity, as on a return from the browser, and run the main looper
 * until a code arrives. answerPaid sets what the order query reports, and the @After method puts
 * it back to unpaid.
 */
package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import guard.decoder.decoder.text.text.StringDecoder;
import guard.decoder.decoder.text.text.StringDecoder2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayFragmentsTest {
    /**
     * setup() takes the activity through create, start and resume. Fragments added later are
     * resumed with it, and a later pause().resume() reaches them.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    /**
     * The pay thread may add codes while the test thread reads the list, hence a
     * CopyOnWriteArrayList.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();

    private <T extends BaseFragment> T show(T fragment) {
        // commitNow attaches the fragment synchronously, before the listener is set. A code sent
        // during attachment would therefore not be recorded.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "pay").commitNow();
        fragment.setPayListener(codes::add);
        return fragment;
    }

    /** Runs the main looper until the pay thread has called back. */
    private void awaitCode() throws InterruptedException {
        // This runs up to 500 rounds of 10 ms, about five seconds, and drains the main looper
        // after each sleep so that work posted to the main thread runs. On timeout it returns
        // quietly, and the assertion that follows fails instead.
        for (int i = 0; i < 500 && codes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the QQ pay thread blocks for the return from the browser. */
    private static void awaitPayThreadWaiting() throws InterruptedException {
        // Every live thread's stack is scanned about every 10 ms for up to 500 rounds. A thread
        // with only java.* frames, or with no frames at all, never matches.
        for (int i = 0; i < 500; i++) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Waiting in the pay thread's own wait(), not deeper in a call it makes
                for (StackTraceElement e : t.getStackTrace()) {
                    if (!e.getClassName().startsWith("java.")) {
                        // HyQQWapFragment$1 is the fragment's first anonymous class, matched by
                        // its binary name. The match needs WAITING, the untimed wait; a thread in
                        // TIMED_WAITING does not count.
                        if (t.getState() == Thread.State.WAITING && e.getClassName().equals(HyQQWapFragment$1.class.getName())) {
                            return;
                        }
                        break;
                    }
                }
            }
            Thread.sleep(10);
        }
        // After about five seconds without a match the test fails here, rather than pausing before
        // the pay thread is ready.
        throw new AssertionError("pay thread never waited");
    }

    @After
    public void unpaid() {
        BaseFragment.answerPaid(false);
    }

    @Test
    public void alipayQueryReportsOnlyItsOwnPayType() {
        HyAlipayFragment fragment = show(new HyAlipayFragment());
        // A query for another pay type reports nothing. Only the decoder's string for key 167
        // makes the fragment report, and the code it reports is 169.
        fragment.onQuery("other");
        assertTrue(codes.isEmpty());
        fragment.onQuery(StringDecoder2.decode(new byte[0], 167));
        assertEquals(List.of(169), codes);
    }

    @Test
    public void qqWalletQueriesTheOrderAfterReturningFromTheBrowser() throws InterruptedException {
        HyQQWapFragment fragment = show(new HyQQWapFragment());
        String qqType = StringDecoder.decode(new byte[0], 102);
        // The decoder's string for key 102 selects the wallet pay. The URL and path are sample
        // values for the order page.
        fragment.onPay(qqType, "https://pay.example/order?id=1", "/pay");
        awaitPayThreadWaiting();
        // Pausing and resuming while the pay thread waits is what lets it go on to query the
        // order.
        controller.pause().resume();
        awaitCode();
        // The pay server says unpaid: the screen reports its own failure code
        assertEquals(List.of(181), codes);
        // The fragment's dialog must no longer be showing once the code has been reported.
        assertFalse(fragment.dialog.isShowing());
    }

    @Test
    public void qqWalletPaidOrderSucceeds() throws InterruptedException {
        BaseFragment.answerPaid(true);
        HyQQWapFragment fragment = show(new HyQQWapFragment());
        fragment.onPay(StringDecoder.decode(new byte[0], 102), "https://pay.example/order?id=2", "/pay");
        awaitPayThreadWaiting();
        controller.pause().resume();
        awaitCode();
        // With answerPaid(true), the same flow ends in PAY_SUCCESS instead of the failure code.
        assertEquals(List.of(BaseFragment.PAY_SUCCESS), codes);
    }
}
