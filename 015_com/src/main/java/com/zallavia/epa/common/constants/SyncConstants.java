package com.zallavia.epa.common.constants;

import com.zallavia.epa.core.helper.PropertyHelper;

/**
 * Tray images of the sync and backup stages, as WL.properties names them.
 */
public final class SyncConstants {

	public static final String ZALLAVIA_IMAGE = PropertyHelper.SYS_TRAY_ICON;
	public static final String ZALLAVIA_NOINTERNET_ICON = PropertyHelper.NO_INTERNET_ICON;

	private SyncConstants() {
	}
}
