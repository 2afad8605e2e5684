/*
 * Reports whether the device has an active network, both on demand through a static check and when
 * a connectivity broadcast arrives, which it forwards to one shared static listener. Both paths
 * count a network that is still connecting as connected.
 */
package com.quanolio.filemanagerscrollpix.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanolio.filemanagerscrollpix.MyApplication;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Single static slot shared by all instances: assigning a listener replaces the previous one,
     * and while it is null each received broadcast is evaluated but dropped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                MyApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        // False when the connectivity service is unavailable or there is no active network.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }

        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
