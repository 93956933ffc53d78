import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Campos de texto que se guardan en la BBDD con demora: un segundo despues de la ultima
 * tecla, al perder el foco o con escribeSiHay. Se guardan para los ids que tenian seleccionados
 * sus listas al empezar a escribir.
 */
public class TextoDemorado {

	private static final int demora = 1000;
	private static Vector<TextoDemorado> textos = new Vector<TextoDemorado>();
	/** Mientras es true los cambios de texto no se guardan (modificaSinActualizar). */
	private static boolean sinActualizar = false;

	private Text texto;
	private boolean numerico;
	private Integer decimales;
	private Double maximo;
	private boolean vacio;
	private ListConId lista;
	private ListConId lista2;
	/** Ids de las listas cuando empezo el cambio pendiente; null si no hay cambio pendiente. */
	private String id = null;
	private String id2 = null;
	private boolean pendiente = false;
	private String guardado = "";
	private Runnable escribir = new Runnable() {
		public void run() {
			escribe();
		}
	};

	/**
	 * @param texto campo
	 * @param numerico si es un numero
	 * @param limite caracteres del texto, o cifras enteras de un numero
	 * @param decimales cifras decimales de un numero decimal (null: entero)
	 * @param maximo valor maximo del numero (null: sin maximo)
	 * @param vacio si puede quedar vacio
	 * @param lista lista cuyo id seleccionado es el del dato
	 * @param lista2 segunda lista con id del dato, o null
	 */
	public static void add(Text texto, boolean numerico, int limite, Integer decimales, Double maximo, boolean vacio, ListConId lista, ListConId lista2) {
		for (int i = textos.size() - 1; i >= 0; i--) if (textos.get(i).texto.isDisposed()) textos.remove(i);
		TextoDemorado t = new TextoDemorado();
		t.texto = texto;
		t.numerico = numerico;
		t.decimales = decimales;
		t.maximo = maximo;
		t.vacio = vacio;
		t.lista = lista;
		t.lista2 = lista2;
		texto.setTextLimit(limite + (numerico && decimales != null ? decimales + 1 : 0));
		texto.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				t.modificado();
			}
		});
		texto.addListener(SWT.FocusOut, new Listener() {
			public void handleEvent(Event e) {
				t.escribe();
			}
		});
		textos.add(t);
	}

	private void modificado() {
		// Solo se guarda lo que escribe el usuario, que solo escribe en el campo con el foco
		if (sinActualizar || !texto.isFocusControl()) return;
		if (!pendiente) {
			pendiente = true;
			id = lista.idSeleccionado();
			id2 = lista2 == null ? null : lista2.idSeleccionado();
		}
		Display.getCurrent().timerExec(demora, escribir);
	}

	/** Pone el texto sin guardarlo y habilita el campo; el que estaba pendiente se guarda antes. */
	public static void modificaSinActualizar(Text texto, String valor) {
		for (int i = 0; i < textos.size(); i++) if (textos.get(i).texto == texto) {
			textos.get(i).escribe();
			textos.get(i).guardado = valor == null ? "" : valor;
		}
		sinActualizar = true;
		texto.setText(valor == null ? "" : valor);
		sinActualizar = false;
		texto.setEnabled(true);
	}

	/** Guarda todos los cambios pendientes. */
	public static void escribeSiHay() {
		for (int i = 0; i < textos.size(); i++) textos.get(i).escribe();
	}

	/** Valida y guarda el cambio pendiente; si no es valido vuelve al ultimo valor guardado. */
	private void escribe() {
		if (!pendiente || texto.isDisposed()) return;
		pendiente = false;
		Display.getCurrent().timerExec(-1, escribir);
		String valor = texto.getText();
		if (numerico) valor = decimales == null ? Numero.validarNumeroEntero(valor, maximo, vacio) : Numero.validarNumeroDecimal(valor, maximo, vacio);
		else if (!vacio && valor.trim().equals("")) valor = null;
		if (valor == null || id == null || (lista2 != null && id2 == null)) {
			modificaSinActualizar(texto, guardado);
			return;
		}
		guardado = valor;
		Object dato = numerico && !valor.equals("") ? Numero.numeroDecimal(valor) : valor;
		BBDD bbdd = PCuaderno.MiPCuaderno.bbdd;
		Evaluable ev = PCuaderno.MiPCuaderno.evaluable;
		if (texto == ev.getTextReferencia()) bbdd.modificarEvaluable("referencia", id, dato);
		else if (texto == ev.getTextPeso()) bbdd.modificarEvaluable("peso", id, dato);
		else if (texto == ev.getTextAreaEnunciado()) bbdd.modificarEvaluable("enunciado", id, dato);
		else if (texto == ev.getTextEvaluacionGrupoNombre()) bbdd.modificarGrupoEvalEvaluable(valor, id);
		else if (texto == ev.getTextEvaluacionesNota()) bbdd.modificarEval("nota", id2, id, dato);
		else if (texto == ev.getTextAreaEvaluacionesObservaciones()) bbdd.modificarEval("observaciones", id2, id, dato);
		// Las listas muestran la referencia y el nombre del grupo; la nota habilita las observaciones
		if (texto == ev.getTextReferencia()) ev.actualizarSoloListaEvaluables();
		else if (texto == ev.getTextEvaluacionGrupoNombre()) ev.actualizarGrupoEvaluacion();
		else if (texto == ev.getTextEvaluacionesNota()) ev.getTextAreaEvaluacionesObservaciones().setEnabled(true);
	}
}
