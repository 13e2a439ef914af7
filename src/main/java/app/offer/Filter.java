/*
 * Empty serializable type; Offer.getFallbackFilter and OfferWithLabels.getFilter return null for
 * it.
 */
package app.offer;

import java.io.Serializable;

public class Filter implements Serializable {
}
