/* Stand-in for Google UMP's FormError (user-messaging-platform, Google Maven only). */
package com.google.android.ump;

public class FormError {
}
