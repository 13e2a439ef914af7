/*
 * Final step of the ResultDispatchCallback chain. It hands the filtered page and its code to the
 * caller's callback after FilterTaskRunnable queues it with ThreadUtils.runOnMainThread.
 */
package app.settings;

import callback.ResultCallback;

public class DeliverResultRunnable implements Runnable {

	public final FilterTaskRunnable filterRunnable;



	public DeliverResultRunnable( FilterTaskRunnable frunnable ) {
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
