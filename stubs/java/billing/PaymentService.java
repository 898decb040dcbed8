// Stand-in for the payment service that settles a business order (no payment provider can be reached
// here): an order handed to it is never charged, so it always answers unpaid; only a test's own call to
// markPaidForTest can make an order count as paid.
package billing;

import java.util.HashSet;
import java.util.Set;

public final class PaymentService {
	private static final Set<String> paidOrders = new HashSet<String>();

	private PaymentService() {
	}

	/** Hands the order to the payment service; true only when the order is paid. */
	public static synchronized boolean pay(String orderCode) {
		return paidOrders.contains(orderCode);
	}

	/** For tests only: lets the given order count as paid. */
	public static synchronized void markPaidForTest(String orderCode) {
		paidOrders.add(orderCode);
	}
}
