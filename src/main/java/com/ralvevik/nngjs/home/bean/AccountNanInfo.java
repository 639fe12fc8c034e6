/*
 * Pairs an AccountInfo with a BankInfo and prints both through their own toString methods.
 */
package com.ralvevik.nngjs.home.bean;

public class AccountNanInfo {
    private AccountInfo account;
    private BankInfo bank;

    @Override
    public String toString() {
        // Both bank and account must be set before calling this, because each is dereferenced and
        // a null one throws NullPointerException.
        return "AccountNanInfo{" +
                "bank=" + bank.toString() +
                ", account=" + account.toString() +
                '}';
    }

    public BankInfo getBank() {
        return bank;
    }

    public void setBank(BankInfo bank) {
        this.bank = bank;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }
}
