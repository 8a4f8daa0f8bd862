// Stand-in for the chat server's message body type (text, image, voice, rich content).
package io.rong.imlib.model;

public abstract class MessageContent {
}
