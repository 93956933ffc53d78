package sellavo;

/**
 * This is a list of all tools that the user can select in the toolbar
 * e.g. To create a place or an arc
 */
public enum Tool {
	/**
	 * Keep these names exactly as spelled, since they mix the TOOLS_ and TOOL_ prefixes.
	 */
	TOOLS_SELECT,
	TOOL_DELETE,
	TOOLS_PLACE,
	TOOLS_TRANS,
	TOOLS_ARCS,
	TOOLS_MANUAL_SIM,
	TOOLS_AUTO_SIM
}
