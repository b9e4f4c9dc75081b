package com.evdenor.manager;

import java.util.Map;

/**
 * Provides an interface responsible for creation the parameter map.
 */

interface RequestParamProvider {

    /**
     * Returns the Map of params
     * @param requestType Request type
     * @return Map containing params
     */
    public Map<String, String> getParams(ParamsRequestType requestType);
}
