/*
 * Gathers device information. The public getDeviceId returns an identifier that stays the same
 * across calls. It reads the id first from a system setting, then from the app's private
 * preferences, and builds it from telephony, Bluetooth, Wi-Fi and Android id values hashed with
 * md5 only when both are empty. Each other helper reads one property from a system service or the
 * build constants.
 */
package com.lormebex.promoter.util;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取设备信息.
 */
public final class DeviceInfoUtil {

    private static final String TAG = "TelePhoneInfoUtil";

    /**
     * Returns the first non-empty value of the system setting and the stored preference. For
     * example, an empty setting and a preference holding abc return abc with nothing recomputed or
     * written. Otherwise a new id is computed, written to the system setting if that is allowed,
     * and always saved to preferences.
     */
    public static String getDeviceId(Context context) {
        String openId = Settings.System.getString(context.getContentResolver(), "SDKdId");
        // Writing system settings may be refused, so the id is kept in the app's preferences too.
        SharedPreferences preferences = context.getSharedPreferences("SDKdId", Context.MODE_PRIVATE);
        if (null == openId || openId.length() == 0) {
            openId = preferences.getString("SDKdId", null);
        }
        if (null == openId || openId.length() == 0) {

            // Any exception from a missing service, a denied permission or a refused settings
            // write lands in the catch. Whatever openId was assigned before the failure is kept.
            try {
                TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // IMEI
                String imei = telephonyMgr.getDeviceId();
                // SIM serial number
                String imsi = telephonyMgr.getSimSerialNumber();
                // Bluetooth address
                String bluetoothAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
                // Wifi address
                String wifiMac = null;
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                wifiMac = info.getMacAddress();
                if (null != wifiMac) {
                    // Colons are removed so the MAC adds only its hex digits to the hashed string.
                    wifiMac = wifiMac.replace(":", "");
                }
                // ANDROID_ID
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                // The parts are joined with no separator in a fixed order, so the same device
                // values always give the same hash.
                String result = imei + imsi + bluetoothAddress + wifiMac + androidId;
                if (!TextUtils.isEmpty(result)) {
                    openId = md5(result);
                } else {
                    openId = UUID.randomUUID().toString();
                }
                Settings.System.putString(context.getContentResolver(), "SDKdId", openId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when an exception struck before openId was assigned. A random UUID is used
            // instead and kept in preferences, so later calls return it.
            if (null == openId) {
                openId = UUID.randomUUID().toString();
            }
            // apply writes to disk in the background, but the in-memory preferences hold the value
            // at once, so the next call in this process finds it.
            preferences.edit().putString("SDKdId", openId).apply();
        }
        return openId;
    }

    /**
     * 获取系统SDK版本号.
     */
    private static String getSdkVersion() {
        // The SDK level as a decimal string, for example "23".
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 获取屏幕尺寸.
     */
    private static String getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width and height in pixels from the default display's metrics, joined by an asterisk,
        // for example 1080*1920.
        return outMetrics.widthPixels + "*" + outMetrics.heightPixels;
    }

    /**
     * 获取设备名.
     */
    private static String getDeviceModel() {
        // Build.DEVICE is the device's code name, not the model name.
        return android.os.Build.DEVICE;
    }

    /**
     * 获取ip地址.
     */
    private static String getIpAddress() {
        // Returns the host address of the first non-loopback address on any interface; depending
        // on enumeration order this may be IPv6. Returns null if the interfaces cannot be read or
        // only loopback addresses exist.
        Enumeration<NetworkInterface> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            return null;
        }
        while (en.hasMoreElements()) {
            NetworkInterface intf = en.nextElement();
            Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
            while (enumIpAddr.hasMoreElements()) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress()) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return null;
    }

    /**
     * 获取网络类型.
     */
    private static String getNetworkType(Context context) {
        // Wi-Fi takes priority when any network named WIFI is connected. Otherwise the mobile
        // network type is mapped to 2G or 3G, and any other type, LTE included, leaves the result
        // null.
        boolean isWifi = false;
        String networkType = null;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != conManager) {
            NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
            if (null != networkInfo) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getTypeName().equals("WIFI")) {
                        if (networkInfo[i].isConnected()) {
                            isWifi = true;
                            networkType = "wifi";
                        }
                    }
                }
            }
        }

        if (!isWifi) {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int netType = mTelephonyManager.getNetworkType();

            switch (netType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkType = "3G";
                    break;
                default:
                    break;
            }
        }
        return networkType;
    }

    /**
     * 获取电话号码,但并不是保证都能获取到的,
     */
    private static String getPhoneNumber(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyManager.getLine1Number();
    }

    /**
     * 判断GPS是否打开.
     */
    private static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // 获取GPS信息
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 发送GPS控制广播.
     */
    private static void sendWidgetIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, intent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是电话号码.
     */
    private static boolean isPhoneNumber(String number) {
        // Matches exactly eleven digits that start with 13, 15, 17 or 18. For example 13812345678
        // matches, while a number with a leading +86 or spaces does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * Hex-encodes the MD5 digest two digits per byte, adding a leading zero for values 0 to 15,
     * and returns it in upper case, so the result is always 32 characters. For example, byte 0x0a
     * becomes 0A.
     */
    private static String md5(String source) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(source.getBytes(), 0, source.length());
        byte[] data = md.digest();
        String result = "";
        int value = 0;
        for (int i = 0; i < data.length; i++) {
            value = data[i] & 0xff;
            if (value <= 15) {
                result += "0";
            }
            result += Integer.toHexString(value);
        }
        return result.toUpperCase();
    }

}
