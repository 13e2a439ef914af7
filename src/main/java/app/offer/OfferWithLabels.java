/*
 * Offer carrying a list of Step objects as tags; getMarker, getFilter and getRule always return
 * null.
 */
package app.offer;

import app.step.Step;

import java.util.List;

public class OfferWithLabels extends BaseOffer {

    public List<Step> tags;

    public List<Step> getTags() {
        return tags;
    }

    public Marker getMarker() {
        return null;
    }

    public Filter getFilter() {
        return null;
    }

    public Rule getRule() {
        return null;
    }
}
