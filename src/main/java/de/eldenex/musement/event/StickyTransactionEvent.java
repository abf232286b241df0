/*
 * Pairs a list of Transaction objects with a list of promo code strings, both fixed at
 * construction.
 */
package de.eldenex.musement.event;

import de.eldenex.musement.data.model.Transaction;

import java.util.List;

public class StickyTransactionEvent {

    /**
     * Both lists are kept by reference, so later changes the sender makes to them appear through
     * the getters.
     */
    private final List<Transaction> mTransactionList;
    private final List<String> mPromoCodes;

    public StickyTransactionEvent(List<Transaction> transactionList, List<String> promoCodes) {

        this.mTransactionList = transactionList;
        this.mPromoCodes = promoCodes;
    }

    public List<Transaction> getTransactionList() {

        return mTransactionList;
    }

    public List<String> getPromoCodes() {

        return mPromoCodes;
    }
}
