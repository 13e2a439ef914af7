/*
 * Filters one fetched OfferPage for ResultDispatchCallback, then queues a DeliverResultRunnable
 * with ThreadUtils.runOnMainThread so the caller receives the page. That delivery is queued even
 * when the page is null or has no items.
 */
package app.settings;

import java.util.List;

import app.offer.BaseOffer;
import app.offer.OfferPage;
import util.ThreadUtils;

public class FilterTaskRunnable implements  Runnable {

	public final ResultDispatchCallback dispatcher;
	public final OfferPage offerPage;
	public final int index;


	public FilterTaskRunnable( ResultDispatchCallback drcallback, OfferPage offerPage, int idx ) {
		dispatcher = drcallback;
		this.offerPage = offerPage;
		index = idx;
	}


	@Override
	public void run() {
		OfferPage afOfferPage = offerPage;
		if ( afOfferPage != null ) {
			List<BaseOffer> taskList = afOfferPage.getItems();
			if ( afOfferPage != null && taskList!=null && taskList.size() > 0 ) {
				taskList = dispatcher.taskManager.filterTasks( dispatcher.context, afOfferPage.getItems() );
				try {
					// If this throws, the list from filterTasks is kept, so the page still gets
					// the first filter.
					taskList = dispatcher.taskManager.filterInstalledTasks(dispatcher.context, taskList);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				afOfferPage.setItems( taskList );
			}
		}

		ThreadUtils.runOnMainThread( new DeliverResultRunnable( this ) );
	}
}
