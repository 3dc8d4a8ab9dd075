package com.brivonex.marriage.platform.event;

/**
 * Reloads the ranks; tag is the rank tab to show, or -1 to stay on the current one.
 */
public class UpdateRank {
	private int tag;

	public UpdateRank(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}
}
