import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * La clase ElegirDeUnList presenta un cuadro de diálogo para elegir un
 * elemento de una lista o se puede cancelar. Devuelve un String
 * La intención de la clase es la de centralizar los parámetros de esta acción
 */
public class ElegirDeUnList extends Dialog
{
	protected Shell shellElegir;
	
	String texto = null;
	String titulo = null;
	List listLista = null;
	ListConId listConIdLista = null;
	boolean clave = false;
	private String resultado = null;
	private Button btnAceptar;
	private Button btnCancelar;
	private Vector<Vector<String>> elementos;

	/**
	 * Create the dialog.
	 * @param parent
	 * @param titulo Título del cuadro de diálogo
	 * @param texto Texto a presentar
	 * @param elementos ID + texto con los que rellenar la lista
	 */
	public ElegirDeUnList(Shell parent, String titulo, String texto, Vector<Vector<String>> elementos)
	{
		super(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		this.texto = texto;
		this.titulo = titulo;
		this.elementos = elementos;
	}

	/**
	 * Open the dialog.
	 * @return String devuelve el ID del elemento seleccionado o null si fue cancelado
	 */
	public String open() 
	{
		createContents();
		
		Display display = getParent().getDisplay();
		
		//Centrarlo
		Monitor primary =  display.getPrimaryMonitor();
	    Rectangle bounds = primary.getBounds();
	    Rectangle rect = shellElegir.getBounds();
	    // The dialog is centred on the primary monitor, not on the parent. A 450-pixel shell on a
	    // 1920-pixel screen gets x = 735.
	    int x = bounds.x + (bounds.width - rect.width) / 2;
	    int y = bounds.y + (bounds.height - rect.height) / 2;
	    shellElegir.setLocation(x, y);
		
		shellElegir.open();
		shellElegir.layout();
		
		//Rellenar la lista
		rellenaLista();		
		
		while (!shellElegir.isDisposed()) 
		{
			if (!display.readAndDispatch()) 
			{
				display.sleep();
			}
		}
		
		// Returns the chosen id, or null when cancelled.
		return resultado;
	}

	/**
	 * Rellena la lista
	 */
	private void rellenaLista()
	{
		//Por cada elemento del vector de entrada meterlo en la lista
		for (int i=0; i<elementos.size(); i++)
		{
			// Each row holds the id in column 0 and the text shown in column 1.
			listConIdLista.addElemento(elementos.get(i).get(0), elementos.get(i).get(1));
		}
		// Index 0 is preselected, so accepting at once returns the first element's id.
		listLista.select(0);
		listLista.setFocus();
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() 
	{
		// The style is given here instead of getStyle() so that SWT.RESIZE can be added.
		shellElegir = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE | SWT.RESIZE);
		shellElegir.setSize(450, 300);
		shellElegir.setLayout(new GridLayout(1, false));
		shellElegir.setText(PCuaderno.MiPCuaderno.titulo + " - " + titulo);
		
		Composite cmpCampo = new Composite(shellElegir, SWT.NONE);
		cmpCampo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		cmpCampo.setLayout(new GridLayout(2, false));
		
		Label lblCampo = new Label(cmpCampo, SWT.NONE);
		lblCampo.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblCampo.setText(texto + ": ");
		
		listLista = new List(cmpCampo, SWT.V_SCROLL | SWT.BORDER);
		listConIdLista = new ListConId(listLista);
		
		listLista.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		Composite cmpBotones = new Composite(shellElegir, SWT.NONE);
		cmpBotones.setLayout(new GridLayout(2, false));
		cmpBotones.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		/////////////
		// Botones
		////////////
		btnCancelar = new Button(cmpBotones, SWT.NONE);
		btnCancelar.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				//Cancelar
				listLista.setEnabled(false);
				btnCancelar.setEnabled(false);
				btnAceptar.setEnabled(false);
				shellElegir.dispose();
			}
		});
		btnCancelar.setText(PCuaderno.MiPCuaderno.mensajes.getString("Cancel"));
		
		//////////////
		//Botón Aceptar
		//////////////
		btnAceptar = new Button(cmpBotones, SWT.NONE);
		btnAceptar.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
		btnAceptar.setText(PCuaderno.MiPCuaderno.mensajes.getString("Ok"));
		btnAceptar.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				//Aceptar
				resultado = listConIdLista.idSeleccionado();
				//Ocultar el cuadro de diálogo
				listLista.setEnabled(false);
				btnCancelar.setEnabled(false);
				btnAceptar.setEnabled(false);
				shellElegir.dispose();
			}
		});
	}
}
