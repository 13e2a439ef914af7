/*
 * Offer that also carries campaign metrics: counts such as clicks, impressions, installs, spend
 * and reach, plus source, campaign and medium strings. All are public fields read through getters
 * with no defaults, so any may be null.
 */
package app.offer;

public class OfferStats extends BaseOffer {

    public Integer clicks;
    public Integer impressions;
    public String source;
    public String campaign;
    public String medium;
    public Integer installs;
    public Integer spend;
    public Integer reach;

    public Integer getSpend() {
        return spend;
    }

    public Integer getReach() {
        return reach;
    }

    public Integer getInstalls() {
        return installs;
    }

    public Integer getImpressions() {
        return impressions;
    }

    public String getMedium() {
        return medium;
    }

    public String getCampaign() {
        return campaign;
    }

    public Integer getClicks() {
        return clicks;
    }

    public String getSource() {
        return source;
    }

}
