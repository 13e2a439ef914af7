/*
 * Offer that adds one integer bonus amount, which may be null.
 */
package app.offer;

public class BonusOffer extends Offer {

    public Integer bonus;

    public Integer getBonus() {
        return bonus;
    }
}
