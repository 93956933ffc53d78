/*
 * Checks the absolute and relative mouse handlers by dispatching AWT mouse events to a RemoteView
 * and reading two records: the calls the handler makes on a recording MouseEventSink, and the RFB
 * PointerEvent messages the view's console writes to an in-memory stream. Each test must call
 * connectedView first, since it sets the view field that mouse and stop use. pointerEvents decodes
 * the stream in 6-byte steps, so each list entry matches one pointer message.
 */
package nn.pp.obmevex.impl.mouse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import nn.pp.obmevex.RemoteConsole;
import nn.pp.obmevex.impl.ImageDrawer;
import nn.pp.obmevex.impl.MouseEventSink;
import nn.pp.obmevex.impl.RemoteConsoleImpl;
import nn.pp.obmevex.impl.RemoteView;
import nn.pp.platform.io.MessageReader;
import obmevex.impl.rfb.RfbStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MouseHandlersTest {
	private static final Logger LOGGER = Logger.getLogger("test");
	private final ByteArrayOutputStream wire = new ByteArrayOutputStream();
	private final List<String> sink = new ArrayList<>();
	private final List<String> messages = new ArrayList<>();
	private RemoteView view;

	private final MouseEventSink recorder = new MouseEventSink() {
		public void sendAbsolute(int x, int y, int b) { sink.add("abs " + x + "," + y + " " + b); }
		public void sendRelative(int dx, int dy, int b) { sink.add("rel " + dx + "," + dy + " " + b); }
		public void sendWheel(int r, int b) { sink.add("wheel " + r + " " + b); }
	};

	/** A view 100x80 whose console is connected to a target that records the RFB pointer events. */
	private RemoteView connectedView() {
		RemoteConsoleImpl console = new RemoteConsoleImpl();
		// The channel reads from an empty stream and writes into wire, so every message the
		// console sends can be read back by pointerEvents.
		console.setChannel(new RfbStream(null, new MessageReader(new ByteArrayInputStream(new byte[0]), wire)));
		ImageDrawer drawer = new ImageDrawer();
		// In a 100x80 picture x runs from 0 to 99, which sets where a drag past the edge is
		// clamped.
		drawer.setSize(new Dimension(100, 80));
		List<RemoteConsole> consoles = new ArrayList<>();
		view = new RemoteView(console, consoles, drawer);
		consoles.add(console);
		view.setActive(true);
		return view;
	}

	private void mouse(int id, int x, int y, int button, int modifiersEx) {
		// Uses a click count of 1 and no popup trigger; modifiersEx carries the buttons held, as
		// each test passes them.
		view.dispatchEvent(new MouseEvent(view, id, 0L, modifiersEx, x, y, 1, false, button));
	}

	/** The pointer events on the wire as "x,y mask". */
	private List<String> pointerEvents() {
		byte[] b = wire.toByteArray();
		List<String> events = new ArrayList<>();
		// Each RFB PointerEvent is 6 bytes: type 5, the button mask, then x and y as big-endian
		// 16-bit values.
		for (int i = 0; i < b.length; i += 6) {
			assertEquals(5, b[i]);
			events.add(((b[i + 2] & 0xff) << 8 | b[i + 3] & 0xff) + "," + ((b[i + 4] & 0xff) << 8 | b[i + 5] & 0xff) + " " + b[i + 1]);
		}
		return events;
	}

	@AfterEach
	void stop() {
		view.setMouseHandler(null);
	}

	@Test
	void absoluteHandlerSendsPositionsAndButtons() {
		connectedView().setMouseHandler(new AbsoluteMouseHandler(LOGGER, view, recorder));
		mouse(MouseEvent.MOUSE_PRESSED, 10, 20, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_DRAGGED, 500, 30, MouseEvent.NOBUTTON, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 40, 30, MouseEvent.BUTTON1, 0);
		view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, 0L, 0, 40, 30, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));

		// the drag beyond the picture stays on its right edge
		assertEquals(Arrays.asList("10,20 1", "99,30 1", "40,30 0", "40,30 16", "40,30 0"), pointerEvents());
		// The sink gets a single wheel call, while the wire shows the wheel as mask 16 pressed and
		// then released at the last position, so five wire messages match four sink calls.
		assertEquals(Arrays.asList("abs 10,20 1", "abs 99,30 1", "abs 40,30 0", "wheel 1 0"), sink);
	}

	@Test
	void relativeHandlerCapturesThenSendsButtons() {
		connectedView().setMouseHandler(new RelativeMouseHandler(LOGGER, view, recorder, messages::add));
		// the first click only captures the pointer
		mouse(MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1, 0);
		// The capturing click puts nothing on the wire.
		assertEquals(Arrays.asList(), pointerEvents());

		mouse(MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON3, 0);
		// leaving the view without focus releases all buttons and the capture
		mouse(MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_EXITED, 120, 5, MouseEvent.NOBUTTON, InputEvent.BUTTON1_DOWN_MASK);

		// Presses and releases at the same point give zero deltas, so every position is 0,0; the
		// right button shows as mask 4, the left as mask 1, and the exit sends mask 0.
		assertEquals(Arrays.asList("0,0 4", "0,0 0", "0,0 1", "0,0 0"), pointerEvents());
		assertEquals(Arrays.asList("rel 0,0 4", "rel 0,0 0", "rel 0,0 1", "rel 0,0 0"), sink);
		assertEquals(1, messages.size());
	}
}
