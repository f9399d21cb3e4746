// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;

public abstract class AbstractBalanceImpl {

    protected void setCurrentBalance(BalanceInfo info, String amount) {
        info.setCurrentBalance(new BigDecimal(amount));
    }

    protected void setAvailableBalance(BalanceInfo info, String amount) {
        info.setAvailableBalance(new BigDecimal(amount));
    }
}
