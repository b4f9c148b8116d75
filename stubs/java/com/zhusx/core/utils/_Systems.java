/* Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): the device's address. */
package com.zhusx.core.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class _Systems {
    /** The device's IPv4 address on its network, or null when it has none. */
    public static String getGPRSIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no network
        }
        return null;
    }
}
