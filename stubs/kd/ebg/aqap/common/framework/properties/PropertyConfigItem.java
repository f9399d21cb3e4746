// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;

public class PropertyConfigItem {

    private String key;
    private boolean accNo;
    private String defaultValue = "";

    public static PropertyConfigItem builder() { return new PropertyConfigItem(); }
    public PropertyConfigItem key(String key) { this.key = key; return this; }
    public PropertyConfigItem mlName(Object name) { return this; }
    public PropertyConfigItem mlDesc(Object desc) { return this; }
    public PropertyConfigItem isAccNo(boolean accNo) { this.accNo = accNo; return this; }
    public PropertyConfigItem mlSourceNames(Object names) { return this; }
    public PropertyConfigItem sourceValues(Object values) { return this; }
    public PropertyConfigItem defaultValues(List<String> values) { defaultValue = values.get(0); return this; }
    public PropertyConfigItem mustInput(Object mustInput) { return this; }
    public PropertyConfigItem build() { return this; }
    public String getKey() { return key; }

    public String getCurrentValueWithObjectID(String objectId) {
        return RequestContextUtils.settings.getProperty(accNo ? key + "." + objectId : key, defaultValue);
    }

    public boolean getCurrentValueAsBoolean() {
        return Boolean.parseBoolean(getCurrentValueWithObjectID(null));
    }
}
