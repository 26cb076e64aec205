package stubs;

import com.renralia.api.ApiTraceLog;

/**
 * Stand-in for the app store's in-app billing (the store's purchase flow), which is not part of
 * this code. It takes the product of the ticket to buy and answers that it was not paid.
 */
public class BillingStore {

	/**
	 * @return true when the product was paid for; this stand-in always answers false (unpaid)
	 */
	public static boolean purchase(String productId) {
		ApiTraceLog.LogD("BillingStore: " + productId + " unpaid");
		return false;
	}
}
