/*
 * Keeps a gateway configuration as a map of TOML sections and converts between that map, TOML text
 * and the section objects from BaseGatewayConfig. The map is filled by parsing TOML, by adopting a
 * caller's map, or through setObject2Map, which turns a HubChain, Log, Module or AppChain object
 * into a section. getObjectByKey goes the other way and rebuilds a section object through its
 * setters. toTomlString writes the map out with TomlWriter. setObject2Map always nests the module
 * section inside the log section, and getObjectByKey reads it from there.
 */
package org.ralnetra.xchain.sdk.gateway.init;

import com.moandjiezana.toml.Toml;
import com.moandjiezana.toml.TomlWriter;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.ralnetra.xchain.sdk.gateway.init.BaseGatewayConfig.AppChain;
import org.ralnetra.xchain.sdk.gateway.init.BaseGatewayConfig.HubChain;
import org.ralnetra.xchain.sdk.gateway.init.BaseGatewayConfig.Log;
import org.ralnetra.xchain.sdk.gateway.init.BaseGatewayConfig.Module;
import org.ralnetra.xchain.sdk.utils.ErrorMsg;
import org.ralnetra.xchain.sdk.utils.XcdUtil;

/**
 * Gateway init toml handler
 *
 */
public class GatewayToml {
    // Gateway config title
    private String title;

    private static final Logger LOGGER = LoggerFactory.getLogger(GatewayToml.class);

    // init gateway toml obj -> map
    public HashMap<String, Object> GatewayObj2ConfigMap;

    // gateway toml label
    public static final String Xchain = "xchain";
    public static final String Fabric = "fabric";
    public static final String GatewayLog = "log";
    public static final String GatewayModule = "module";
    public static final String GatewayAppChain = "app-chain";
    public static final String GatewayHubChain = "hub-chain";

    public GatewayToml() {
        GatewayObj2ConfigMap = new HashMap<>();
        this.title = "Gateway";
    }

    /**
     * title is not set here, so it stays null unless setTitle is called before toTomlString.
     */
    public GatewayToml(String toml) {
        GatewayObj2ConfigMap = (HashMap<String, Object>) new Toml().read(toml).toMap();
    }

    /**
     * Builds the config map with hub chain, log, module and app chain sections.
     *
     * @param coreChainID hub chain id
     * @param coreChainNodeIP hub chain node ip
     * @param appChainID app chain id
     * @param appChainType app chain type
     */
    public GatewayToml(String coreChainID, String coreChainNodeIP, String appChainID, String appChainType) {
        this.title = "Gateway";
        // gene config map
        GatewayObj2ConfigMap = new HashMap<>();
        // Log is added before Module so that Module nests into the existing log section. The
        // reverse order also works, because setObject2Map carries an earlier module entry into a
        // later Log.
        setObject2Map(new HubChain(coreChainID, coreChainNodeIP));
        setObject2Map(new Log());
        setObject2Map(new Module());
        setObject2Map(new AppChain(appChainID, appChainType));
    }

    /**
     * The caller's map is adopted by reference, so later changes made through either side are
     * shared.
     */
    public GatewayToml(HashMap<String, Object> gatewayObj2ConfigMap) {
        this.title = "Gateway";
        this.GatewayObj2ConfigMap = gatewayObj2ConfigMap;
    }

    /**
     * auto object to map
     *
     * @param object config object
     */
    public void setObject2Map(Object object) {
        LOGGER.debug("[{}] set {} into map", ErrorMsg.RootCodespace, object.getClass().getName());
        try {
            // The section key is derived from the simple class name by XcdUtil.CamelToUnderline
            // with '-' as separator. getObjectByKey finds the section only if this key matches its
            // label constants.
            String mapName = XcdUtil.CamelToUnderline(object.getClass().getSimpleName(), 1, '-');
            @SuppressWarnings("serial")
            HashMap<String,Object> sectionMap = new HashMap<String,Object>() {};
            sectionMap = XcdUtil.ConvertObj2Map(sectionMap, object, '_');
            // A Module is stored inside the log section. An existing log map is updated in place,
            // or a new map holding only the module is created, and that log map is then stored
            // under "log".
            if (object.getClass() == Module.class) {
                @SuppressWarnings("serial")
                HashMap<String, Object> logConfigMap = (HashMap<String, Object>) GatewayObj2ConfigMap.get(GatewayLog);
                // if log didn't save, need build simple struct
                if (logConfigMap == null) {
                    logConfigMap = new HashMap<String, Object>() {};
                }
                logConfigMap.put(mapName, sectionMap);
                mapName = GatewayLog;
                sectionMap = logConfigMap;
            } else if (object.getClass() == Log.class) {
                @SuppressWarnings("serial")
                HashMap<String, Object> logConfigMap = (HashMap<String, Object>) GatewayObj2ConfigMap.get(GatewayLog);
                // if module config had existed, should be write to config map
                if (logConfigMap != null) {
                    // A new Log section replaces the old log map and would drop its module entry,
                    // so the module is copied across first. When no module was stored, this puts a
                    // null value under "module".
                    sectionMap.put(GatewayModule, logConfigMap.get(GatewayModule));
                }
            }
            GatewayObj2ConfigMap.put(mapName, sectionMap);
        } catch (Exception e) {
            LOGGER.error("[{}] set {} to map err : {}", ErrorMsg.RootCodespace, object.getClass().getName(), e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * object map handler
     * get Object by config map
     *
     * @param key config section key
     * @return tpl object
     */
    @SuppressWarnings("unchecked")
    public Object getObjectByKey(String key) {
        LOGGER.debug("[{}] get object by map key {} ", ErrorMsg.RootCodespace, key);
        Object object = null;
        Map<String, Object> subMap = null;
        switch (key) {
            case GatewayLog:
                object = new Log();
                subMap = (Map<String, Object>) GatewayObj2ConfigMap.get(key);
                break;
            case GatewayModule:
                // The log section must already be present, or subMap.get throws
                // NullPointerException.
                subMap = (Map<String, Object>) GatewayObj2ConfigMap.get(GatewayLog);
                subMap = (Map<String, Object>) subMap.get(key);
                object = new Module();
                break;
            case GatewayAppChain:
                subMap = (Map<String, Object>) GatewayObj2ConfigMap.get(key);
                object = new AppChain();
                break;
            case GatewayHubChain:
                subMap = (Map<String, Object>) GatewayObj2ConfigMap.get(key);
                object = new HubChain();
                break;
            default:
                return null;
        }
        // The chosen section must exist, because a null subMap makes this loop throw
        // NullPointerException.
        for (Map.Entry<String, Object> entry : subMap.entrySet()) {
            try {
                // Nested section keys and null values are skipped, so the module map inside log is
                // never pushed into the Log object.
                if (            !entry.getKey().equals(GatewayLog)
                        &&      !entry.getKey().equals(GatewayAppChain)
                        &&      !entry.getKey().equals(GatewayHubChain)
                        &&      !entry.getKey().equals(GatewayModule)
                        &&      entry.getValue()!=null
                ) {
                    // Each key becomes a method name via XcdUtil.UnderlineToCamel and is invoked
                    // with the raw value. A reflection failure is logged and leaves only that
                    // property unset.
                    String getMethod = XcdUtil.UnderlineToCamel(entry.getKey(), 1);
                    XcdUtil.ExecMethodByName(object, getMethod, entry.getValue());
                }
            } catch (InvocationTargetException | IllegalAccessException | IntrospectionException e) {
                LOGGER.error("[{}] get {} by key err : {}", ErrorMsg.RootCodespace, key, e.getMessage());
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * output gateway init toml string
     * @return Gateway init toml String
     */
    public String toTomlString() {
        TomlWriter tomlWriter = new TomlWriter();
        // The title is written into the shared map on every call and stays there afterwards.
        // getObjectByKey ignores it because "title" is not a section label.
        this.GatewayObj2ConfigMap.put("title",this.title);
        return tomlWriter.write(GatewayObj2ConfigMap);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
