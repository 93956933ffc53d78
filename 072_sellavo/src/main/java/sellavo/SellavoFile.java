/*
 * Holds a Petri net as XML text and moves it between a file and a PetriNet. The text comes from a
 * net's toXML or from a whole file, and write wraps it in an XML declaration and a pnml element.
 * The parse methods read it with a DOM parser and find the net element, either the root or a
 * direct child of it. They then rebuild the token universe, places, transitions and arcs in that
 * order, because arcs find their end nodes through the ID map filled while places and transitions
 * are added.
 */
package sellavo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sellavo.petrinet.Arc;
import sellavo.petrinet.CType;
import sellavo.petrinet.Component;
import sellavo.petrinet.Label;
import sellavo.petrinet.PetriNet;
import sellavo.petrinet.Place;
import sellavo.petrinet.Transition;

/**
 * A Petri net as XML, the way PetriNet.toXML writes it, wrapped in a pnml element in a file
 */
public class SellavoFile {
	/**
	 * Built from a net, this is the net's XML without the wrapper; read from a file, it is the
	 * whole file, wrapper included.
	 */
	private String m_xml;

	public SellavoFile(PetriNet pn) {
		m_xml = pn.toXML();
	}

	/**
	 * Reads the file
	 * @param fileName The file to read
	 */
	public SellavoFile(String fileName) throws IOException {
		// Decoded as UTF-8, the same charset write uses.
		m_xml = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
	}

	public void write(String fileName) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<pnml>\n" + m_xml + "</pnml>\n";
		Files.write(Paths.get(fileName), xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds a new net from the XML; its IDs are renumbered to list order
	 * @return The new net
	 */
	public PetriNet parsePetriNet() throws Exception {
		Element net = parse();
		PetriNet pn = new PetriNet(net.getAttribute("id"));
		// Keeps the file's IDs and replaces the universe outright; renumbering follows once every
		// component is in.
		parse(net, pn, false, false);
		pn.serializeComponentIDs();
		return pn;
	}

	/**
	 * Adds the net of the XML to pn; its places and transitions get new IDs there
	 * @param pn The net to add to
	 * @param select Select the added components
	 */
	public void parseSubNet(PetriNet pn, boolean select) throws Exception {
		// With newIDs set, pn names the places and transitions, and the file's colours are merged
		// into pn's universe instead of replacing it.
		parse(parse(), pn, true, select);
	}

	private Element parse() throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// External entities and external DTDs are turned off, so parsing reads only the stored
		// text.
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Element root = dbf.newDocumentBuilder()
			.parse(new ByteArrayInputStream(m_xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		// A written file has pnml as root with net as its child, while the bare toXML text may
		// have net itself as root.
		if (root.getTagName().equals("net")) {
			return root;
		}
		Element net = child(root, "net");
		if (net == null) {
			throw new Exception("No Petri net in this file");
		}
		return net;
	}

	private void parse(Element net, PetriNet pn, boolean newIDs, boolean select) {
		// Cloned so the net's own array stays unchanged until setUniverse.
		boolean[] universe = pn.getUniverse().clone();
		List<Element> tokens = children(net, "token");
		for (int j = 0; j < tokens.size(); j++) {
			Element e = tokens.get(j);
			// A token ID not in Component.s_tokenIDs gives -1 and is skipped, as is any index past
			// the colours.
			int i = tokenIndex(e.getAttribute("id"));
			if (i >= 0 && i < PetriNet.TOKEN_NUM_TYPES) {
				boolean enabled = Boolean.parseBoolean(e.getAttribute("enabled"));
				// Merging ORs the flags, so a colour already enabled in pn stays enabled; a full
				// parse takes the file's flag as it is.
				universe[i] = newIDs ? universe[i] || enabled : enabled;
			}
		}
		pn.setUniverse(universe);

		// Maps each ID in the file to the ID the component got in pn; the arc loop needs it to
		// find the nodes.
		Map<String, String> ids = new HashMap<String, String>();
		List<Element> places = children(net, "place");
		for (int i = 0; i < places.size(); i++) {
			Element e = places.get(i);
			Place p = new Place(x(e), y(e), newIDs ? null : e.getAttribute("id"));
			p.setTokens(values(child(child(e, "initialMarking"), "value"), PetriNet.TOKEN_NUM_TYPES));
			add(pn, p, e, select, ids);
		}
		List<Element> transitions = children(net, "transition");
		for (int i = 0; i < transitions.size(); i++) {
			Element e = transitions.get(i);
			add(pn, new Transition(x(e), y(e), newIDs ? null : e.getAttribute("id")), e, select, ids);
		}
		List<Element> arcs = children(net, "arc");
		for (int i = 0; i < arcs.size(); i++) {
			Element e = arcs.get(i);
			// Arcs that constructArc does not build are skipped, so their inscription and name are
			// never read.
			Arc a = pn.constructArc(ids.get(e.getAttribute("source")), ids.get(e.getAttribute("target")));
			if (a == null) {
				continue;
			}
			// Only arcs written as curved carry graphics, and dragging restores their bend point.
			if (child(e, "graphics") != null) {
				a.drag(x(e), y(e));
			}
			// Inscriptions count colours and then variables, while markings count colours only.
			a.setLabelling(values(child(child(e, "inscription"), "value"), PetriNet.TOKEN_NUM_TYPES + PetriNet.NUM_VARS));
			label(a, child(e, "name"));
			pn.addComponent(a, select);
		}
	}

	private void add(PetriNet pn, Component c, Element e, boolean select, Map<String, String> ids) {
		// The label must exist before its text is set below.
		new Label(c);
		pn.addComponent(c, select);
		// after addComponent, which names a component that comes without an ID
		c.getLabel().setText(e.getAttribute("id"));
		label(c, child(e, "name"));
		ids.put(e.getAttribute("id"), c.getID());
	}

	/** Sets text and offset of c's label from a name element */
	private void label(Component c, Element name) {
		if (name == null) {
			return;
		}
		// Arc label text comes from setLabelling, so a name text is ignored for arcs.
		if (c.getType() != CType.CTYPE_ARC && child(name, "text") != null) {
			c.getLabel().setText(child(name, "text").getTextContent());
		}
		Element offset = child(child(name, "graphics"), "offset");
		if (offset != null) {
			// The offset is relative to the component: a place at (100, 50) with offset (10, -20)
			// puts its label at (110, 30).
			c.getLabel().drag(c.getX() + Integer.parseInt(offset.getAttribute("x").trim()),
				c.getY() + Integer.parseInt(offset.getAttribute("y").trim()));
		}
	}

	/** The counts of a value such as "Schwarz,2,Rot,0", by the index of the names in Component.s_tokenIDs */
	private static int[] values(Element value, int n) {
		// A missing value element gives all zeros.
		int[] counts = new int[n];
		if (value == null) {
			return counts;
		}
		String[] parts = value.getTextContent().trim().split(",");
		// Reads name and count pairs, and a trailing name without a count is dropped;
		// "Schwarz,2,Rot,0" sets the count at Schwarz's index to 2 and at Rot's to 0.
		for (int i = 0; i + 1 < parts.length; i += 2) {
			int t = tokenIndex(parts[i].trim());
			if (t >= 0 && t < n) {
				counts[t] = Integer.parseInt(parts[i + 1].trim());
			}
		}
		return counts;
	}

	private static int tokenIndex(String id) {
		return Arrays.asList(Component.s_tokenIDs).indexOf(id);
	}

	private static int x(Element e) {
		// Throws when there is no graphics or position element, since child then returns null.
		return Integer.parseInt(child(child(e, "graphics"), "position").getAttribute("x").trim());
	}

	private static int y(Element e) {
		return Integer.parseInt(child(child(e, "graphics"), "position").getAttribute("y").trim());
	}

	private static Element child(Element e, String tag) {
		List<Element> c = children(e, tag);
		// Returns null when e is null or has no match, so calls like child(child(e, a), b) can be
		// chained.
		return c.isEmpty() ? null : c.get(0);
	}

	private static List<Element> children(Element e, String tag) {
		List<Element> list = new ArrayList<Element>();
		if (e != null) {
			NodeList nl = e.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++) {
				// Only direct children count, not deeper descendants.
				if (nl.item(i).getNodeType() == Node.ELEMENT_NODE && ((Element) nl.item(i)).getTagName().equals(tag)) {
					list.add((Element) nl.item(i));
				}
			}
		}
		return list;
	}
}
