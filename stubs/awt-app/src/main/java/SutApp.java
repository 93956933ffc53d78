// Stand-in for the application under test (the host the Connector is injected into): a plain AWT window.
// Started with -Djavax.accessibility.assistive_technologies=de.selsaren.apps.qftest.start.Connector, the AWT
// toolkit creates the Connector when it starts.
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SutApp {
  public static void main(String[] args) {
    Frame f = new Frame("SutApp");
    f.add(new Label("Application under test"));
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(0); }
    });
    f.pack();
    f.setVisible(true);
  }
}
