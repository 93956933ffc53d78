package sellavo.petrinet;

/**
 * The state of the petri net (e.g. editor mode, simulation, auto sim, ...)
 */
public enum PNState {
	PN_STATE_EDIT,
	PN_STATE_MANUAL_SIM,
	/**
	 * AutoSimulation keeps looping only while the net is in this state.
	 */
	PN_STATE_AUTO_SIM,
	PN_STATE_UNDEF
}
