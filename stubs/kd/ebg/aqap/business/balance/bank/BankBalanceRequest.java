// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.business.balance.bank;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankBalanceRequest {

    private final BankAcnt acnt;
    private final String bankCurrency;

    public BankBalanceRequest(BankAcnt acnt, String bankCurrency) {
        this.acnt = acnt;
        this.bankCurrency = bankCurrency;
    }

    public BankAcnt getAcnt() { return acnt; }
    public String getBankCurrency() { return bankCurrency; }
}
