/*
 * One H5 resource entry from an h5_info JSON object. parseRes overwrites all four fields, and a
 * missing key gives an empty string.
 */
package com.gardenor.baseclass.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class H5Cdn implements Serializable {
    public String controller;
    public String courseH5Source;
    public String name;
    public String host;

    public void parseRes(JSONObject h5Info) {
        controller = h5Info.optString("controller");
        courseH5Source = h5Info.optString("courseH5Source");
        name = h5Info.optString("name");
        host = h5Info.optString("host");
    }
}
