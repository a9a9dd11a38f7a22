/*
 * Shows a short toast naming the current connection each time this receiver gets a broadcast.
 * onReceive calls getCurrentNetType, which reads the active network from ConnectivityManager and
 * writes a code to the shared field type, then matches that code to one of six messages. The field
 * is assigned only for recognized kinds, so an unrecognized kind keeps whatever code an earlier
 * broadcast stored.
 */
package com.midavik.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class NetWorkStatusReceiver extends BroadcastReceiver {
    /**
     * Null until the first recognized network, and read by onReceive right after getCurrentNetType
     * writes it.
     */
    String type;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The return value is unused; onReceive reads the result from the field instead.
        getCurrentNetType(context);
        // Network kinds not classified below leave the type unset
        if (type == null) {
            return;
        }
        if (type.equals("null")) {
            Toast.makeText(context, "没有网络连接，请检查网络", Toast.LENGTH_SHORT).show();
        } else if (type.equals("wifi1")) {
            Toast.makeText(context, "当前使用网络为wifi可用", Toast.LENGTH_SHORT).show();
        } else if(type.equals("wifi2")){
            Toast.makeText(context, "当前使用网络为wifi不可用", Toast.LENGTH_SHORT).show();
        } else if (type.equals("2g")) {
            Toast.makeText(context, "当前使用网络为2G网络", Toast.LENGTH_SHORT).show();
        } else if (type.equals("3g")) {
            Toast.makeText(context, "当前使用网络为3G网络", Toast.LENGTH_SHORT).show();
        } else if (type.equals("4g")) {
            Toast.makeText(context, "当前使用网络为4G网络", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns the same code it stores in type, so other callers can use it directly; for example,
     * an active LTE connection gives "4g".
     */
    public String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which becomes the
        // "null" code and the no-connection toast.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            type = "null";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // "wifi1" means Wi-Fi is the active network and connected; "wifi2" means it is active
            // but not connected.
            if (info.isConnected()) {
                type = "wifi1";
            } else {
                type = "wifi2";
            }
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA
                    || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE
                    || subType == TelephonyManager.NETWORK_TYPE_IDEN
                    || subType == TelephonyManager.NETWORK_TYPE_1xRTT) {
                type = "2g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || subType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_HSPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                type = "3g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                type = "4g";
            }
        }
        return type;
    }
}
