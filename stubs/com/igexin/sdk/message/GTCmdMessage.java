// Stand-in for the push service's command result; the in-memory push service sends none.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
