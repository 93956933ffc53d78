/*
 * Starts the certificate-request program and builds its window around one shared instance. The
 * instance loads its properties from a resource next to the class and owns the FileRecord that the
 * window fills. createFrame lays out the data fields, the password pair and a Generar button.
 * Edits of the branch and password fields copy all three texts into that record before they are
 * validated, and updateState turns the button on or off. Clicking the button checks RFC, CURP and
 * email through TaxpayerForm and reports the outcome in a message dialog. main registers the
 * BouncyCastle provider and builds the window on the event thread.
 */
package mx.dravotra.gob;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import mx.dravotra.gob.listeners.PasswordFieldKeyListener;
import mx.dravotra.gob.listeners.ValidationDocumentListener;
import mx.dravotra.gob.view.PasswordFieldPair;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Start of the certificate-request program: one window with the taxpayer data,
 * the file (branch) name and the key password pair.
 */
public final class SolcediV2
{
    /**
     * Replaced by each call to createFrame.
     */
    public static JFrame mainFrame = null;

    /** Panels of the window; the second one is the password pair. */
    public static Collection<JPanel> panels = new ArrayList<JPanel>();

    /**
     * Created on first use by getInstance.
     */
    private static SolcediV2 instance = null;

    /**
     * Filled once in the constructor. getProperties returns this same object, so changes made by
     * callers are seen everywhere.
     */
    private final Properties properties = new Properties();

    /**
     * Holds the texts of the last edit. The button's action reads the file name from it.
     */
    private final FileRecord fileRecord = new FileRecord();

    /**
     * Null until createFrame runs, and replaced by each later call, so updateState acts on the
     * newest window's button.
     */
    private JButton submitButton = null;

    private SolcediV2()
    {
        try
        {
            // The resource name is resolved relative to this class's package. A read failure is
            // rethrown unchecked, so getInstance fails too.
            InputStream in = SolcediV2.class.getResourceAsStream("solcedi.properties");
            properties.load(in);
            in.close();
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized, so concurrent first callers still create a single instance.
     */
    public static synchronized SolcediV2 getInstance()
    {
        if(instance == null)
        {
            instance = new SolcediV2();
        }
        return instance;
    }

    public final Properties getProperties()
    {
        return properties;
    }

    public final FileRecord getFileRecord()
    {
        return fileRecord;
    }

    /** State 0: the record is complete and the request may be generated. */
    public final void updateState(int state)
    {
        // Calls made before a frame exists are ignored, and any state other than 0 disables the
        // button.
        if(submitButton != null)
        {
            submitButton.setEnabled(state == 0);
        }
    }

    /**
     * Each call builds fresh components and resets panels, so callers must use the returned frame
     * and the current panels together.
     */
    final JFrame createFrame()
    {
        JTextField branch = new JTextField(20), rfc = new JTextField(20), curp = new JTextField(20), email = new JTextField(20);
        branch.setName("tfSucursal");
        // Four rows of a label and its field. The branch field is component 7, which PasswordTest
        // relies on.
        JPanel data = new JPanel(new GridLayout(4, 2, 4, 4));
        data.add(new JLabel("RFC:"));
        data.add(rfc);
        data.add(new JLabel("CURP:"));
        data.add(curp);
        data.add(new JLabel("Correo:"));
        data.add(email);
        data.add(new JLabel("Sucursal:"));
        data.add(branch);
        PasswordFieldPair pair = new PasswordFieldPair();
        // Cleared first so that panels holds exactly the data panel followed by the password pair.
        panels.clear();
        panels.add(data);
        panels.add(pair);

        submitButton = new JButton("Generar");
        // Stays disabled until an update with state 0 arrives.
        submitButton.setEnabled(false);
        // Insertions and removals run the same code, which copies all three texts, not only the
        // edited field.
        DocumentListener recordUpdater = new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
            public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
            public void changedUpdate(DocumentEvent e)
            {
                fileRecord.fileName = branch.getText();
                fileRecord.password = pair.passwordField.getText();
                fileRecord.passwordConfirmation = pair.confirmField.getText();
            }
        };
        for(JTextField field : new JTextField[] { branch, pair.passwordField, pair.confirmField })
        {
            field.addKeyListener(new PasswordFieldKeyListener(submitButton, pair.passwordField));
            field.getDocument().addDocumentListener(new ValidationDocumentListener());
            // Swing notifies the last added listener first: the record is filled before it is validated
            field.getDocument().addDocumentListener(recordUpdater);
        }
        submitButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // A new form per click, built from the current field texts; only RFC, CURP and
                // email are checked here.
                TaxpayerForm form = new TaxpayerForm();
                form.setRfc(rfc.getText());
                form.setCurp(curp.getText());
                form.setEmail(email.getText());
                String message = form.isAllValid() ? "Datos completos para " + fileRecord.fileName : "RFC, CURP o correo no válidos.";
                new MessageDialog("SolcediV2", message, JOptionPane.INFORMATION_MESSAGE, 1).showDialog();
            }
        });

        mainFrame = new JFrame("SolcediV2");
        // Closing the window ends the JVM.
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainFrame.add(data, BorderLayout.NORTH);
        mainFrame.add(pair, BorderLayout.CENTER);
        mainFrame.add(submitButton, BorderLayout.SOUTH);
        mainFrame.pack();
        return mainFrame;
    }

    public static void main(String[] args)
    {
        // Registered before any window is built.
        Security.addProvider(new BouncyCastleProvider());
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                getInstance().createFrame().setVisible(true);
            }
        });
    }
}
