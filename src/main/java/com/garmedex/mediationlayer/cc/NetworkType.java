/*
 * Ad source types keyed by numeric id; fromInteger maps a backend idn value back, recognising only
 * 1011 and 1001 and returning null for any other value.
 */
package com.garmedex.mediationlayer.cc;

public enum NetworkType {
	GENERAL(1001),
	CROSS(1010),
	CUSTOM(1011);

	private final int type;

	NetworkType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public static NetworkType fromInteger(int x) {
		NetworkType result;
		switch (x) {
			case 1011:
				result = CUSTOM;
				break;
			case 1001:
				result = GENERAL;
				break;
			default:
				result = null;
				break;
		}

		return result;
	}
}
