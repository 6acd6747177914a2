/*
 * Supplies the host and port pairs to try, pairing every host with every port. Outside debug mode,
 * or when the debug svc URL is empty, it returns one prebuilt static list. Otherwise it builds a
 * new list from the comma-separated debug hosts.
 */
package com.gardenor.baseclass.socket.login;

import android.text.TextUtils;
import android.util.Pair;

import app.classroom.base.media.blitz.config.DebugConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:上课服务器ip与port
 * <p>
 */
public class ServerAddresses {
    private static final String[] hosts = {
            "svc.primary.example",
            "svc.secondary.example",
            "203.0.113.10",
            "203.0.113.11",
            "203.0.113.12"
    };
    private static final short[] ports = {
            6000,
            80
    };

    private static final List<Pair<String, Integer>> addresses = new ArrayList<>();

    static {
        // 将ip和端口放到一起
        for (short port : ports) {
            // Port is the outer loop, so every host appears with 6000 before any host appears with
            // 80, giving 5 × 2 = 10 pairs.
            for (String host : hosts) {
                addresses.add(new Pair<String, Integer>(host, (int) port));
            }
        }
    }

    /**
     * 调试模式下使用配置的服务器地址，否则使用默认地址
     */
    public static List<Pair<String, Integer>> getServerAddresses() {
        if (!DebugConfig.isDebugModel()) {
            // The same modifiable static list is returned on every call, so a change made by one
            // caller is seen by all later callers.
            return addresses;
        }
        String svcUrl = DebugConfig.getSvcUrl();
        if (TextUtils.isEmpty(svcUrl)) {
            return addresses;
        }
        // Hosts are not trimmed: "a, b" yields (a,6000), ( b,6000), (a,80), ( b,80).
        String[] hosts = svcUrl.split(",");
        List<Pair<String, Integer>> addresses = new ArrayList<>();
        for (short port : ports) {
            for (String host : hosts) {
                addresses.add(new Pair<String, Integer>(host, (int) port));
            }
        }
        return addresses;
    }
}
