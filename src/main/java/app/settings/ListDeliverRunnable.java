/*
 * Delivery step of the ListDispatchCallback chain. It passes the original code, as index, and the
 * filtered page to the caller's callback, and only prints exceptions that callback throws.
 */
package app.settings;

import callback.ResultCallback;

public class ListDeliverRunnable implements Runnable {

	public final ListFilterRunnable filterRunnable;



	public ListDeliverRunnable(ListFilterRunnable frunnable ) {
		filterRunnable = frunnable;
	}


	@Override
	public void run() {
		ResultCallback callback = filterRunnable.dispatcher.callback;
		if ( callback != null ) {
			try {
				callback.onSuccess(filterRunnable.index, filterRunnable.offerPage);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
