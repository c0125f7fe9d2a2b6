/*
 * Fixes the setup order for every screen: onCreate calls super, gets the shared
 * SharedPreferencesDB, then runs the three empty hooks. initData reads intent extras before
 * initViews, where subclasses such as CollectActivity call setContentView and bind views. The
 * class also holds storage permission helpers like BaseFragment's, a touch-area helper, and an
 * IPv4 lookup that keeps its result in ip.
 */
package com.drarilia.wallpaper.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.drarilia.wallpaper.db.SharedPreferencesDB;
import com.drarilia.wallpaper.utils.UIUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Base of every screen: onCreate runs initData, initViews and initActions in that order, after
 * sharedPreferencesDB is set.
 */
public class BaseActivity extends FragmentActivity {

    protected SharedPreferencesDB sharedPreferencesDB;

    protected String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks, so even a subclass's initData can read user data through it.
        sharedPreferencesDB = SharedPreferencesDB.getInstance(this);
        initData();
        initViews();
        initActions();
    }

    protected void initData() {

    }

    protected void initViews() {

    }

    protected void initActions() {

    }

    /**
     * Widens the view's touch area by the given dp on each side (UIUtils.expandViewTouchDelegate).
     */
    protected void expandViewTouchDelegate(View view, int top, int bottom, int left, int right) {
        UIUtils.expandViewTouchDelegate(view, top, bottom, left, right);
    }

    /**
     * 是否有存储权限（读和写都要有）
     */
    protected boolean hasPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission() {
        // Asks through ActivityCompat with request code 1, so the answer comes to this activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }

    /**
     * This device's own IPv4 address (the first one that isn't loopback), also kept in ip; the
     * empty string when there is none.
     */
    public String getOutNetIP() {
        // Reset first, so a failed or empty lookup never leaves an earlier address in ip.
        ip = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return ip;
            }
            // Interfaces are scanned in the order the system lists them, and the first
            // non-loopback IPv4 address wins. IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ip = address.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (SocketException e) {
            // The error is logged and the method falls through to return the empty string set at
            // the start.
            Log.e("BaseActivity", "getOutNetIP: " + e.getMessage());
        }
        return ip;
    }
}
