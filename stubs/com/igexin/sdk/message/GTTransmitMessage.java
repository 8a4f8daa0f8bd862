// Stand-in for the push service's pass-through (transmission) message; the in-memory push service sends none.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
