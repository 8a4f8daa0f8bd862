// Stand-in for the chat server's message: a body and its sending state.
package io.rong.imlib.model;

public class Message {

	public enum SentStatus {
		FAILED, SENT
	}

	private final MessageContent content;
	private final SentStatus sentStatus;

	public Message(MessageContent content, SentStatus sentStatus) {
		this.content = content;
		this.sentStatus = sentStatus;
	}

	public MessageContent getContent() {
		return content;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}
}
