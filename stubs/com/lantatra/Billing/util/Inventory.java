package com.lantatra.Billing.util;

import java.util.List;

/**
 * Part of the billing helper's stand-in (see IabHelper): what the user owns.
 */
public class Inventory {
    private List<String> ownedSkus;

    public Inventory(List<String> ownedSkus) {
        this.ownedSkus = ownedSkus;
    }

    public List<String> getAllOwnedSkus() {
        return ownedSkus;
    }
}
