/*
 * Shows a modal dialog for the course start month, the course length in months and the course
 * start year, and writes the three values back to Fecha's static fields. The combos are
 * preselected from Fecha's current values. The caller's open() call blocks in its own event loop
 * until the shell is disposed. Only the Ok button copies the choices into Fecha before disposing,
 * so no other exit changes them.
 */
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * La clase configuración permite cambiar valores en Fecha.java de forma interactiva
 *
 */
public class Configuracion extends Dialog
{
	protected Object result;
	protected Shell shlConfiguracion;
	private ComboConId comboConIdInicio;
	private Combo comboDuracion;
	private Combo comboAgnoInicioCurso;

	/**
	 * Create the dialog.
	 * @param parent
	 */
	public Configuracion(Shell parent)
	{
		super(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		createContents();
		shlConfiguracion.open();
		shlConfiguracion.layout();
		Display display = getParent().getDisplay();
		// Keeps dispatching events until the Ok handler disposes the shell, so open() returns only
		// after the dialog is gone.
		while (!shlConfiguracion.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		shlConfiguracion = new Shell(getParent(), getStyle());
		shlConfiguracion.setSize(460, 175);
		shlConfiguracion.setText(PCuaderno.MiPCuaderno.titulo + " - " + PCuaderno.MiPCuaderno.mensajes.getString("Configuracion_Shell_Text"));
		shlConfiguracion.setLayout(new GridLayout(2, false));
		
		Label lblMesDeIncio = new Label(shlConfiguracion, SWT.NONE);
		lblMesDeIncio.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblMesDeIncio.setText(PCuaderno.MiPCuaderno.mensajes.getString("Configuracion_LblMesDeInicio_Text"));
		
		Combo comboInicio = new Combo(shlConfiguracion, SWT.READ_ONLY);
		comboInicio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		comboConIdInicio = new ComboConId(comboInicio);
		Calendar fecha = Calendar.getInstance();
		// The day is set to 1 before the month so that walking through the months never rolls
		// over; day 31 moved into February would otherwise jump to March.
		fecha.set(Calendar.DAY_OF_MONTH, 1);
		fecha.set(Calendar.MONTH, 0);
		for (int x=1; x<=12; x++)
		{
			// Each id is the Calendar.MONTH value from 0 to 11 as a string, which is why the
			// current month is selected with String.valueOf(Fecha.MesInicioCurso).
			comboConIdInicio.addElemento(String.valueOf(fecha.get(Calendar.MONTH)), Fecha.mesLargo(fecha));
			fecha.add(Calendar.MONTH, 1);
		}
		comboConIdInicio.seleccionarId(String.valueOf(Fecha.MesInicioCurso));
		
		Label lblDuracionDelCurso = new Label(shlConfiguracion, SWT.NONE);
		lblDuracionDelCurso.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblDuracionDelCurso.setText(PCuaderno.MiPCuaderno.mensajes.getString("Configuracion_LblDuracionDelCurso_Text"));
		
		comboDuracion = new Combo(shlConfiguracion, SWT.READ_ONLY);
		for (int x = 1; x<=24; x++)
		{
			comboDuracion.add(String.valueOf(x));
		}
		// Item x sits at index x-1, so a 10-month course selects index 9; the Ok handler adds 1
		// back.
		comboDuracion.select(Fecha.MesesLectivosCurso-1);
		comboDuracion.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label lblAgnoInicioCurso = new Label(shlConfiguracion, SWT.NONE);
		lblAgnoInicioCurso.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
		lblAgnoInicioCurso.setText(PCuaderno.MiPCuaderno.mensajes.getString("Configuracion_LblAgnoInicioCurso_Text"));
		
		comboAgnoInicioCurso = new Combo(shlConfiguracion, SWT.READ_ONLY);
		comboAgnoInicioCurso.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		for (int x = 2011; x<=2050; x++)
		{
			comboAgnoInicioCurso.add(String.valueOf(x));
		}
		
		// Works out a default start year. For example, with start month 8 and 10 months, mesFinDef
		// is (8+10) mod 12 = 6. Stepping back 10 months from month 6 of this year gives agnoIni as
		// last year. If today's month is below 6, the course began last year; otherwise it began
		// this year.
		Calendar fechaHoy = Calendar.getInstance();
		int mesHoy = fechaHoy.get(Calendar.MONTH);
		int agnoHoy = fechaHoy.get(Calendar.YEAR);
		fechaHoy.set(Calendar.MONTH, Fecha.MesInicioCurso);
		fechaHoy.add(Calendar.MONTH, Fecha.MesesLectivosCurso);
		int mesFinDef = fechaHoy.get(Calendar.MONTH);
		
		fechaHoy = Calendar.getInstance();
		fechaHoy.set(Calendar.MONTH, mesFinDef);
		fechaHoy.add(Calendar.MONTH, -Fecha.MesesLectivosCurso);
		int agnoIni = fechaHoy.get(Calendar.YEAR);
		
		// The year list starts at 2011, so the index is the year minus 2011.
		comboAgnoInicioCurso.select((mesHoy<mesFinDef?agnoIni:agnoHoy)-2011);
		
		
		Button btnAceptar = new Button(shlConfiguracion, SWT.NONE);
		btnAceptar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				Fecha.MesInicioCurso = Integer.valueOf(comboConIdInicio.idSeleccionado());
				Fecha.MesesLectivosCurso = comboDuracion.getSelectionIndex()+1;
				// Reads the item text and parses it instead of using the index, so the stored
				// value is the real year.
				Fecha.AgnoInicioCurso = Integer.parseInt(comboAgnoInicioCurso.getItem(comboAgnoInicioCurso.getSelectionIndex()));
				
				shlConfiguracion.dispose();
			}
		});
		btnAceptar.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
		btnAceptar.setText(PCuaderno.MiPCuaderno.mensajes.getString("Ok"));

	}
}
