/*
 * Tells whether the app is signed with the expected certificate: check() compares the SHA-1 of the
 * package's first signing certificate, as hex, with the given fingerprint (case and colons ignored).
 * An unreadable certificate counts as a mismatch.
 */
package com.belvetix.ddyx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignCheck {
    private final Context context;
    private final String sha1;

    public SignCheck(Context context, String sha1) {
        this.context = context;
        this.sha1 = sha1;
    }

    public boolean check() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0 || sha1 == null) {
                return false;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equals(sha1.replace(":", "").toUpperCase());
        } catch (Exception e) {
            return false;
        }
    }
}
