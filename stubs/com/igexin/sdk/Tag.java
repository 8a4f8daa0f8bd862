// Stand-in for the push service's tag: a name the device subscribes to.
package com.igexin.sdk;

public class Tag {
	String name;

	public Tag() {
	}

	public void setName(String name) {
		this.name = name;
	}
}
