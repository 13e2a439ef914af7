/*
 * Sits between the network call for a filtered task page and the caller. A successful page goes to
 * a ListFilterRunnable through ThreadUtils.runInBackground, while errors go straight to the
 * caller.
 */
package app.settings;

import android.content.Context;

import callback.ResultCallback;
import app.offer.OfferPage;
import util.ThreadUtils;

public class ListDispatchCallback implements ResultCallback<OfferPage> {

	public final ResultCallback callback;
	public final Context context;
	public final TaskManager taskManager;


	public ListDispatchCallback(TaskManager tm, Context context, ResultCallback callback ) {
		this.context = context;
		this.callback = callback;
		taskManager = tm;
	}


	@Override
	public void onSuccess(int code, OfferPage data) throws Exception {
		ListFilterRunnable lfilter = new ListFilterRunnable( this, data, code );
		ThreadUtils.runInBackground( lfilter );
	}


	@Override
	public void onError(int code, String message) throws Exception {
		// With a null caller callback, errors are dropped without notice.
		if ( callback != null ) {
			try {
				callback.onError( code, message );
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
