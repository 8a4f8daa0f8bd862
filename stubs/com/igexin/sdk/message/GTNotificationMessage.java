// Stand-in for the push service's notification message; the in-memory push service sends none.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
