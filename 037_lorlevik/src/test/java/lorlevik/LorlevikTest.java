/*
 * Drives the game through its real Swing frame. start runs main on the event thread and finds the
 * Lorlevik component among the open frames. menu and click then act on it through the event thread
 * and wait there, so the game has already reacted when they return. end installs a prepared Stan,
 * runs the action that finishes the game, reads the message of the dialog that opens and clicks
 * its first button, expecting a new game. All tests share one game, so each test chooses who
 * begins before it relies on that.
 */
package lorlevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the game from its start (main) in a real frame; needs a display. */
class LorlevikTest {
	/**
	 * Set once by start and shared by every test; it stays null if no frame holds a Lorlevik.
	 */
	static Lorlevik game;

	@BeforeAll
	static void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> Lorlevik.main(new String[0]));
		// Looks for a JFrame whose first content component is the game; if several match, the last
		// one wins.
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && ((JFrame) f).getContentPane().getComponentCount() > 0
					&& ((JFrame) f).getContentPane().getComponent(0) instanceof Lorlevik)
				game = (Lorlevik) ((JFrame) f).getContentPane().getComponent(0);
	}

	/**
	 * Matches the menu and the item by their visible text and clicks each match. invokeAndWait
	 * holds the test thread until the click's listeners have run.
	 */
	static void menu(String menu, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < game.getJMenuBar().getMenuCount(); i++) {
				JMenu m = game.getJMenuBar().getMenu(i);
				if (m.getText().equals(menu))
					for (Component c : m.getMenuComponents())
						if (((AbstractButton) c).getText().equals(item))
							((AbstractButton) c).doClick();
			}
		});
	}

	/**
	 * The argument is the component index in the game's content pane. A single MOUSE_CLICKED event
	 * at (5,5) goes straight to that field's listeners.
	 */
	static void click(int point) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Component pole = game.getContentPane().getComponent(point);
			pole.dispatchEvent(new MouseEvent(pole, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
	}

	@Test
	void newGameLevelAndWhoBegins() throws Exception {
		menu("Rozpoczynajacy", "Komputer");
		menu("Gra", "Nowa gra");
		// The test expects the start position 45 while no move has been made, so a computer
		// opening shows as a different position.
		assertNotEquals(45, game.stan.getPozycja(), "the computer opens");
		menu("Rozpoczynajacy", "Gracz");
		Stan before = game.stan;
		menu("Gra", "Nowa gra");
		// Starting a new game replaces the Stan object rather than resetting it, which
		// assertNotSame relies on.
		assertNotSame(before, game.stan);
		assertEquals(45, game.stan.getPozycja(), "the human opens");
		before = game.stan;
		// Choosing the level that is already active must keep the current game; a different level
		// starts a new one.
		menu("Poziom", "Latwy");
		assertSame(before, game.stan, "same level: no new game");
		menu("Poziom", "Trudny");
		assertNotSame(before, game.stan, "new level: new game");
		// Restores the easy level for tests that run later.
		menu("Poziom", "Latwy");
	}

	@Test
	void clickMovesTheHumanAndTheComputerAnswers() throws Exception {
		menu("Rozpoczynajacy", "Gracz");
		menu("Gra", "Nowa gra");
		// The human moves from 45 to 52, and the computer replies inside the same click handling.
		click(52);
		assertTrue(game.stan.getPrzejscia(45).contains(52));
		assertNotEquals(52, game.stan.getPozycja(), "the computer moved on from 52");
		// Position 52 then has two passages: the human's arrival from 45 and the computer's
		// departure.
		assertEquals(2, game.stan.getPrzejscia(52).size());
		int here = game.stan.getPozycja();
		// Field 0 cannot be reached from the current position, so the click must leave the
		// position as it is.
		click(0);
		assertEquals(here, game.stan.getPozycja(), "an illegal click changes nothing");
	}

	/** Puts the game in a state, runs sprawdzStan and answers "yes" to its dialog. */
	static String end(Stan stan) throws Exception {
		return end(stan, game::sprawdzStan);
	}

	/** Puts the game in a state, runs the action that ends it and answers "yes" to the dialog. */
	static String end(Stan stan, Runnable action) throws Exception {
		// invokeLater is used because the action opens a modal dialog that blocks until it is
		// answered. invokeAndWait would hold the test thread, and nothing would click the dialog.
		game.stan = stan;
		SwingUtilities.invokeLater(action);
		JDialog dialog = null;
		// Polls every 10 ms, up to 500 times (about 5 s), for any JDialog that is showing.
		for (int i = 0; i < 500 && dialog == null; i++) {
			Thread.sleep(10);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		// The JOptionPane is taken as the first component of the dialog's content pane.
		String text = String.valueOf(((javax.swing.JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
		JDialog shown = dialog;
		// The first button found depth-first is treated as the "yes" answer.
		SwingUtilities.invokeLater(() -> first(shown.getContentPane(), AbstractButton.class).doClick());
		// Waits, again up to about 5 s, for the new game to replace the installed state.
		for (int i = 0; i < 500 && game.stan == stan; i++)
			Thread.sleep(10);
		assertNotSame(stan, game.stan, "yes starts a new game");
		return text;
	}

	/**
	 * Depth-first search in component order. It returns the first component of the type, checking
	 * a child before its descendants, or null if there is none.
	 */
	static <T> T first(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = first((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	void aHumanMoveThatEndsTheGameGivesTheComputerNoTurn() throws Exception {
		menu("Rozpoczynajacy", "Gracz");
		Stan stuck = new Stan();
		// Only the passage back to 45 can remain allowed from 52. The human's move from 45 takes
		// it, so the test expects the no-more-moves message.
		stuck.dozwolone[52].retainAll(java.util.List.of(45));
		// The player is rebuilt on the same Stan so that the computer reasons on the state the
		// test installed.
		game.gracz = new Gracz(stuck);
		Component pole = game.getContentPane().getComponent(52);
		assertTrue(end(stuck, () -> pole.dispatchEvent(new MouseEvent(pole, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)))
				.startsWith("Brak dalszych ruchow"));
		// An empty task on the event thread lets pending events finish, so the new game is set up
		// before its position is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(45, game.stan.getPozycja(), "the human opens the new game");
	}

	@Test
	void theComputerAtItsOwnGoalMouthPlaysOutOfIt() {
		Stan stan = new Stan();
		stan.pozycja = 80;
		// With the moves from 80 to 72, 73 and 74 removed, the computer must still pick a position
		// below 86.
		stan.dozwolone[80].removeAll(java.util.List.of(72, 73, 74));
		new Gracz(stan).nastepnyRuch();
		assertTrue(stan.getPozycja() < 86, "no own goal");
	}

	@Test
	void winLossAndNoMoveAreDetected() throws Exception {
		Stan lost = new Stan();
		// The test expects position 3 to end as a loss, 87 as a win and a start with no allowed
		// move from 45 as no further moves.
		lost.pozycja = 3;
		assertTrue(end(lost).startsWith("Przegrales"));
		Stan won = new Stan();
		won.pozycja = 87;
		assertTrue(end(won).startsWith("Wygrales"));
		Stan stuck = new Stan();
		stuck.dozwolone[45].clear();
		assertTrue(end(stuck).startsWith("Brak dalszych ruchow"));
	}
}
