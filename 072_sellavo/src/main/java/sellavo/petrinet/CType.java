/*
 * Kinds of components: place, transition, arc and label.
 */
package sellavo.petrinet;

public enum CType {
	CTYPE_PLACE,
	CTYPE_TRANS,
	CTYPE_ARC,
	CTYPE_LABEL
}
