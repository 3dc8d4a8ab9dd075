package com.zennora.scan;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results by the absolute value of their signal level, strongest signal first.
final class SignalStrengthComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
    	ScanResult ra = (ScanResult) a;
    	ScanResult rb = (ScanResult) b;
    	int da = Math.abs(ra.level);
    	int db = Math.abs(rb.level);
        return (da > db ? 1 : (da == db ? 0 : -1));
    }
}
