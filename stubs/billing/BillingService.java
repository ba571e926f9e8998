// Stand-in for the payment (billing) service: no pay channel is set up here, so it is never ready and every
// order is answered unpaid. Only a test's own call to answerForTest may set another answer.
package billing;

import java.util.ArrayList;
import java.util.List;

public final class BillingService {
    public static final String UNPAID = "unpaid";

    private static String answer = UNPAID;
    private static int lastOrder;
    /** Each order asked for, as "orderId:order" (a product id, or the order as the game gave it). */
    public static final List<String> orders = new ArrayList<>();

    /** The answer to one order: its result and the order id the service gave it. */
    public static final class Result {
        public final String result;
        public final String orderId;

        Result(String result, String orderId) {
            this.result = result;
            this.orderId = orderId;
        }
    }

    public static boolean isReady() {
        return false;
    }

    public static synchronized Result pay(Object order) {
        String orderId = "order-" + (++lastOrder);
        orders.add(orderId + ":" + order);
        System.out.println("billing <- pay " + orderId + " order " + order + " -> " + answer);
        return new Result(answer, orderId);
    }

    public static synchronized void answerForTest(String result) {
        answer = result;
    }
}
