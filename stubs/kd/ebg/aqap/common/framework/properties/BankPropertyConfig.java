// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.common.framework.properties;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class BankPropertyConfig {

    protected static final List<String> mlFalseTrueCN = Lists.newArrayList("否", "是");
    protected static final List<String> falseTrueEN = Lists.newArrayList("false", "true");
    protected static final List<String> defaultFalse = Lists.newArrayList("false");

    protected List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean a, boolean b, boolean c) {
        return Lists.newArrayList(PropertyConfigItem.builder().key("bank_login_user").build());
    }

    public abstract String getBankVersionID();

    public abstract boolean isForeignBank();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();
}
