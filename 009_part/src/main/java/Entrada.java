/*
 * Asks the user for a single string in a modal dialog. The constructor only stores the field name,
 * the explanation and whether input is masked. open builds the window, centres it and runs its own
 * event loop until one of the two buttons disposes the shell, so the call blocks until the user
 * answers.
 */
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Cuadro de dialogo que pide una cadena; open() la devuelve, o null si se cancela. */
public class Entrada extends Dialog {

	private String campo;
	private String texto;
	private boolean clave;
	private String resultado = null;

	/**
	 * @param campo nombre del dato pedido
	 * @param texto explicacion
	 * @param clave si se oculta lo que se escribe
	 */
	public Entrada(Shell parent, String campo, String texto, boolean clave) {
		// Application-modal, so the program's other windows take no input while the dialog is
		// open.
		super(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		this.campo = campo;
		this.texto = texto;
		this.clave = clave;
	}

	public String open() {
		Shell shell = new Shell(getParent(), getStyle());
		shell.setText(PCuaderno.MiPCuaderno.titulo + " - " + campo);
		shell.setLayout(new GridLayout(2, false));
		Label lblTexto = new Label(shell, SWT.WRAP);
		// The explanation spans both grid columns, and the 400-pixel width hint gives the wrapping
		// label a fixed width to break lines against.
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		gd.widthHint = 400;
		lblTexto.setLayoutData(gd);
		lblTexto.setText(texto);
		new Label(shell, SWT.NONE).setText(campo + ": ");
		Text text = new Text(shell, SWT.BORDER | (clave ? SWT.PASSWORD : SWT.NONE));
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button btnCancelar = new Button(shell, SWT.NONE);
		btnCancelar.setText(PCuaderno.MiPCuaderno.mensajes.getString("Cancel"));
		btnCancelar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Cancel closes without setting resultado, so open returns null.
				shell.dispose();
			}
		});
		Button btnAceptar = new Button(shell, SWT.NONE);
		btnAceptar.setText(PCuaderno.MiPCuaderno.mensajes.getString("Ok"));
		btnAceptar.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
		btnAceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				resultado = text.getText();
				shell.dispose();
			}
		});
		// Enter in the text field triggers Aceptar.
		shell.setDefaultButton(btnAceptar);
		shell.pack();
		Display display = getParent().getDisplay();
		Rectangle bounds = display.getPrimaryMonitor().getBounds();
		Rectangle rect = shell.getBounds();
		// Centres on the primary monitor: with a monitor at x 0 that is 1920 wide and a packed
		// shell 500 wide, x is (1920 - 500) / 2 = 710.
		shell.setLocation(bounds.x + (bounds.width - rect.width) / 2, bounds.y + (bounds.height - rect.height) / 2);
		shell.open();
		// Dispatches events until a button disposes the shell; only then is resultado read.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		return resultado;
	}
}
