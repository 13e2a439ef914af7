/*
 * One page of offer results: the total count and the offers on this page.
 */
package app.offer;

import java.util.List;

public class OfferPage {

    public Integer total;
    public List<BaseOffer> items;

    public List<BaseOffer> getItems() {
        return items;
    }

    public Integer getTotal() {
        return total;
    }

    public void setItems(List<BaseOffer> items) {
        this.items = items;
    }
}
