/*
 * Wraps the caller's callback for TaskManager.getTaskPage. Each successful OfferPage is handed,
 * with its code, to a FilterTaskRunnable on ThreadUtils.runInBackground before it reaches the
 * caller, while errors skip filtering.
 */
package app.settings;

import android.content.Context;

import callback.ResultCallback;
import app.offer.OfferPage;
import util.ThreadUtils;

public class ResultDispatchCallback implements ResultCallback<OfferPage> {

	public final ResultCallback  callback;
	public final Context context;
	public final TaskManager taskManager;


	public ResultDispatchCallback( TaskManager tm, Context context, ResultCallback callback ) {
		this.context = context;
		this.callback = callback;
		taskManager = tm;
	}


	@Override
	public void onSuccess(int code, OfferPage data) throws Exception {
		FilterTaskRunnable lfilter = new FilterTaskRunnable( this, data, code );
		ThreadUtils.runInBackground( lfilter );
	}


	@Override
	public void onError(int code, String message) throws Exception {
		// Exceptions thrown by the caller's onError are printed, not passed back to the network
		// layer.
		if ( callback != null ) {
			try {
				callback.onError( code, message );
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
