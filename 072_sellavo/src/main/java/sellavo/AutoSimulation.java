/*
 * Runs as a background loop that fires random transitions of a Petri net for as long as the net
 * stays in auto-simulation state. It stops counting once m_num firings have succeeded. Each round
 * it updates the progress bar, logs the fired transition and repaints the canvas on the UI thread.
 * It then sleeps m_delay milliseconds.
 */
package sellavo;

import org.eclipse.swt.widgets.Canvas;

import sellavo.dialogs.ErrorDialog;
import sellavo.petrinet.PNState;
import sellavo.petrinet.PetriNet;

public class AutoSimulation implements Runnable {
	private Canvas 		m_canvas;
	private RunLog 		m_runLog;

	private String		m_tID;
	
	private PetriNet 	m_petriNet;
	private int 		m_n;
	private int			m_num;
	private int			m_delay;
	private Sellavo 		m_sellavo;
	private int			m_id;
	
	
	public AutoSimulation(Canvas canvas, RunLog runLog, PetriNet pn, int num, int delay, Sellavo sellavo, int id) {
		m_canvas = canvas;
		m_runLog = runLog;
		m_petriNet = pn;
		m_num = num;
		m_delay = delay;
		m_sellavo = sellavo;
		m_id = id;

		m_n = 0;
	}

	public void run() {
		
		while (m_petriNet.getState() == PNState.PN_STATE_AUTO_SIM) {
			// Resetting the ID each round means a round without a firing does not log the previous
			// transition again.
			m_tID = null;
			try {
				if (m_n < m_num) {
					m_tID = m_petriNet.fireRandomTransition();
					// Only a non-null ID counts toward m_num, so rounds where nothing fired do not
					// advance the progress.
					if (m_tID != null) 
						m_n++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				final Exception ex = e;
				m_canvas.getDisplay().syncExec(new Runnable() {
					public void run() {
						new ErrorDialog(m_canvas.getShell(), ex.getMessage(), ex);
					}
				});
			}
			
			// syncExec blocks until the UI update has finished, so it reads this round's m_tID
			// before the next round resets it.
			m_canvas.getDisplay().syncExec(new Runnable() {
				public void run() {
					m_sellavo.updateProgressBar(m_id, m_n, m_num);
					
					if (m_tID != null) {
						if (m_runLog != null)
							m_runLog.log(m_tID);
					} 
					m_canvas.redraw();
				}
			}); 
			
			try {
				Thread.sleep(m_delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
}
