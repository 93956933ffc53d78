/*
 * Checks IntLine by building lines from flat x, y pairs and completing them before reading points,
 * count, bounding region and type, including repeat handling, front insertion, a serialisation
 * round trip and compression.
 */
package com.teltavel.observe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.junit.jupiter.api.Test;

class IntLineTest {

	/**
	 * Reads xy as x, y pairs; an odd count throws at xy[i + 1].
	 */
	static IntLine line(int... xy) {
		IntLine line = new IntLine();
		for (int i = 0; i < xy.length; i += 2)
			line.addPoint(new Point(xy[i], xy[i + 1]));
		return line;
	}

	@Test
	void completedLineHoldsItsPointsWithoutRepeats() {
		// The repeated 5, 7 is consecutive, so only one copy is kept.
		IntLine line = line(1, 2, 5, 7, 5, 7, 9, 3);
		line.setLineType(7);
		line.complete();
		assertArrayEquals(new int[] { 1, 2, 5, 7, 9, 3 }, line.getPoints());
		assertEquals(3, line.getPointNumber());
		// x spans 1 to 9 and y spans 2 to 7, giving width 8 and height 5.
		assertEquals(new Rectangle(1, 2, 8, 5), line.getRegion());
		assertEquals(7, line.getType());
	}

	@Test
	void frontInsertSkipsARepeatOfTheFirstPoint() {
		IntLine line = line(5, 7);
		line.addPoint(new Point(1, 2), 0);
		// The same point again at the front, which the line skips.
		line.addPoint(new Point(1, 2), 0);
		line.complete();
		assertArrayEquals(new int[] { 1, 2, 5, 7 }, line.getPoints());
	}

	@Test
	void serialisationRoundTrip() throws Exception {
		IntLine line = line(1, 2, 5, 7, 9, 3);
		line.setLineType(3);
		line.complete();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(line);
		}
		IntLine back;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			back = (IntLine) in.readObject();
		}
		assertArrayEquals(new int[] { 1, 2, 5, 7, 9, 3 }, back.getPoints());
		// Writing the line out leaves its own points unchanged.
		assertArrayEquals(new int[] { 1, 2, 5, 7, 9, 3 }, line.getPoints());
		assertEquals(new Rectangle(1, 2, 8, 5), back.getRegion());
		assertEquals(3, back.getType());
	}

	@Test
	void compressKeepsEveryOtherPointAndTheLast() {
		IntLine line = line(0, 0, 1, 1, 2, 2, 3, 3);
		line.compress();
		line.complete();
		// Of indices 0 to 3, points 0 and 2 stay as every other one, and 3 stays as the last.
		assertArrayEquals(new int[] { 0, 0, 2, 2, 3, 3 }, line.getPoints());
	}
}
