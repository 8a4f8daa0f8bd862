// Stand-in for the album picker's ShowAllPhoto: picks images like AlbumActivity, flagging its own ischoosed.
package com.king.photo.activity;

public class ShowAllPhoto extends AlbumActivity {

	/** True once the user has picked at least one image here; the caller resets it. */
	public static boolean ischoosed = false;

	@Override
	protected void chosen() {
		ShowAllPhoto.ischoosed = true;
	}
}
