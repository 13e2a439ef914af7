/*
 * Extends offer statistics with keyword strings and two badge lists, extras and badges, exposed
 * through getters.
 */
package app.offer;

import java.util.List;

public class OfferRewards extends OfferStats {

    public List<String> keywords;
    public List<Badge> extras;
    public List<Badge> badges;

    public List<String> getKeywords() {
        return keywords;
    }

    public List<Badge> getExtras() {
        return extras;
    }

    public List<Badge> getBadges() {
        return badges;
    }
}
