/*
 * Holds process-wide settings as public static mutable fields: a version string, boolean switches,
 * a refresh value and a shared timer and buffer. Static initializers run in declaration order, and
 * only Evalute_String reads another field.
 */
package org.java.lang2;

public class Debug {
	/**
	 * Declared before Evalute_String, so it is already set when that field's initializer reads it.
	 */
	public static String version = "V1.0";
	public static boolean Evalute_Version = true;
	/**
	 * Built once during class initialization, so assigning version later leaves this text
	 * unchanged.
	 */
	public static String Evalute_String = new StringBuilder(" - Developed by Acme Studio ").append(
			version).toString();
	public static boolean SHOW_HTML5_DIALOG = true;
	public static int Property_View_Refresh_Time = 300;
	
	public static boolean SYN_PROPERTY_VIEW = true;
	public static boolean SYN_OVERVIEW = true;
	public static boolean SYN_EXPLORER = true;
	public static boolean SHOW_GEF_PALETTE_SCROLLBAR = false;
	public static boolean GRAPH_IS_SET_CLIP = false;
	public static boolean CTabFolder_IS_PAINT = true;
	public static boolean CTabFolder_DISABLE_EVENTS = false;
	public static boolean CANVAS_DISABLE_DRAW = false;
	public static boolean CANVAS_SAVE_RESTORE = true;
	public static boolean CANVAS_DRAW_DASHED_LINE = true;
	public static boolean CANVAS_SHOW_DRAW_TIME = false;
	public static boolean LWS_SHOW_ToolTip = true;
	public static boolean CONTROL_UPDATE_VISIBLE_WHEN_SET_BOUNDS = false;
	public static boolean EDITOR_SITE_FIRE_SELECTION_CHANGED_EVENT = true;
	public static boolean SHELL_VISIBLE_WHEN_CREATE = false;
	public static boolean CANVAS_DRAW_BACKGROUND = true;
	public static boolean CANVAS_DRAW_SHOW_LOG = false;
	public static boolean GraphicalEditor_SIMPLE = false;
	public static boolean UI_CREATE_COOLBAR = true;
	public static boolean LWS_DISABLE_FOCUS_EVENT = false;
	public static boolean SASH_IS_CANVAS = true;
	public static boolean SASH_DISABLE_CAPTURE_EVENT = false;
	public static boolean MOUSE_DOWN = false;
	
	/**
	 * time and sb are static, so every caller shares one value and one buffer; StringBuffer
	 * synchronizes single calls but not a sequence of appends.
	 */
	public static long time = 0;
	public static StringBuffer sb = new StringBuffer();
}
