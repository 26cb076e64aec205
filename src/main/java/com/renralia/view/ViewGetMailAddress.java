package com.renralia.view;

/**
 * Ids of the mail address screens, passed to ApiCommonViewDialog.showDialogNotitle.
 */
public class ViewGetMailAddress {
	/**
	 * The user goes on without registering an address (and so without the mail magazine).
	 */
	public static final int VIEW_ID_NO_REGIST_NO_MAGAGINE = 1;
}
