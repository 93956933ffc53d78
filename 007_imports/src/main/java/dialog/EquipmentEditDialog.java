/*
 * Runs a window for adding or editing one entry in a plain-text equipment registry, where each
 * line is an export directory immediately followed by a product file name. show() stores the
 * equipment to edit (null means a new entry) and builds the window, or only reactivates it if it
 * is still open. createUI() builds the widgets and blocks in the SWT event loop until the shell is
 * disposed. The Save button calls save(), which validates the fields, rewrites Balancas.txt under
 * the classpath root in ISO-8859-1 with CR LF line endings, and on success calls close(), which
 * disposes the shell and drops the singleton.
 */
package dialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import src.Equipment;

import util.CommandUtil;
import util.FilesUtil;

public class EquipmentEditDialog implements Runnable {

    private Display display;
    private Shell shell;
    private Button buttonSave;
    /**
     * Created lazily by getInstance() and set back to null by close(), so a later getInstance()
     * builds a fresh object.
     */
    private static EquipmentEditDialog instance;
    /**
     * The widgets are static, so they are shared by every instance; createUI() assigns them and
     * save() reads the two text fields from them.
     */
    private static Composite composite;
    private static Text txtExportDir;
    private static Text txtProductFileName;
    private static Button btnExportDir;
    /**
     * Holds the last directory chosen with the "Pesquisar" button; it is copied into txtExportDir
     * only when it is non-empty.
     */
    private static String exportDirectory;
    private static Label lblExportDir;
    private static Label lblProductFileName;
    private static MessageBox msgBox;
    /**
     * Read and written only through getExportDir()/setExportDir(); save() works on a local
     * variable of the same name, not on this field.
     */
    private String exportDir = "";
    private Equipment equipment;
    /**
     * The same charset is used to read and to write the registry, so non-ASCII bytes in paths
     * survive the rewrite unchanged.
     */
    private static final String ENCODE = "ISO-8859-1";
	/**
	 * Appended after every entry written back; readLine() strips whatever terminator a line had,
	 * so the rewritten file always uses CR LF.
	 */
	protected static final char[] CR_LF = new char[] { '\r', '\n' };
    
    private EquipmentEditDialog(){
    	
    }
    
    public static EquipmentEditDialog getInstance() {
		if (instance == null){
		    instance = new EquipmentEditDialog();
		}
		return instance;
    }
    
    /**
     * The equipment is stored before createUI() because createUI() reads it to prefill the two
     * text fields. An already open shell is only activated and is not rebuilt.
     */
    public void show(Equipment eqpmt) {
    	setEquipment(eqpmt);
    	if (shell ==  null){
    		instance.createUI();
    	} else if (this.shell.isDisposed()) {
    		instance.createUI();
    	} else {
    		this.shell.setActive();
    	}
    }
    
    public void close(){
    	this.equipment = null;
    	if (this.shell != null){
    		this.shell.dispose();
    	}
    	EquipmentEditDialog.instance = null;
    }

    /**
     * The widgets are created inside the try block, but pack, open and the dispatch loop run after
     * it. As a result, this method returns only once the shell is disposed, either by close() or
     * by the user closing the window.
     */
    private void createUI() {
	try {

	    display = Display.getCurrent();
	    shell = new Shell(display, 67680);
	    this.shell.setText("Conversor de Arquivos Urano");
	    GridLayout layout = new GridLayout(2, false);
	    this.shell.setLayout(layout);
	    Label lblTitle = new Label(this.shell, 0);
	    lblTitle.setText("Cadastro de Equipamentos");
	    GridData gridData = new GridData(4, 4, true, true);

	    EquipmentEditDialog.composite = new Composite(this.shell, 2048);
	    gridData.horizontalSpan = 2;
	    gridData.widthHint = 600;
	    EquipmentEditDialog.composite.setLayoutData(gridData);
	    EquipmentEditDialog.composite.setLayout(new GridLayout(2, false));
	    
	    EquipmentEditDialog.lblProductFileName = new Label(EquipmentEditDialog.composite, 0);
	    EquipmentEditDialog.lblProductFileName
		    .setText("Nome do arquivo de produtos que será enviado para este equipamento.*");
	    gridData = new GridData(4, 4, true, true);
	    gridData.horizontalSpan = 2;
	    EquipmentEditDialog.lblProductFileName.setLayoutData(gridData);

	    EquipmentEditDialog.txtProductFileName = new Text(EquipmentEditDialog.composite, 0);
	    gridData = new GridData(4, 4, true, true);
	    gridData.horizontalSpan = 2;
	    EquipmentEditDialog.txtProductFileName.setLayoutData(gridData);
	    // With no equipment the dialog is in add mode and the field starts empty.
	    if (this.equipment != null){
	    	EquipmentEditDialog.txtProductFileName.setText(this.equipment.getProductFileName());
	    }

	    EquipmentEditDialog.lblExportDir = new Label(EquipmentEditDialog.composite, 0);
	    EquipmentEditDialog.lblExportDir
		    .setText("Diretório padrão para exportação dos dados para este equipamento.*");
	    gridData = new GridData(4, 4, true, true);
	    gridData.horizontalSpan = 2;
	    EquipmentEditDialog.lblExportDir.setLayoutData(gridData);

	    EquipmentEditDialog.txtExportDir = new Text(EquipmentEditDialog.composite, 0);
	    gridData = new GridData(4, 4, true, true);
	    // A span of 1 leaves the second column of this row for the "Pesquisar" button.
	    gridData.horizontalSpan = 1;
	    EquipmentEditDialog.txtExportDir.setLayoutData(gridData);
	    if (this.equipment != null){
	    	EquipmentEditDialog.txtExportDir.setText(this.equipment.getExportDir());
	    }

	    EquipmentEditDialog.btnExportDir = new Button(EquipmentEditDialog.composite, 0);
	    EquipmentEditDialog.btnExportDir.setText("Pesquisar");
	    EquipmentEditDialog.btnExportDir.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {
			try {
		
			    EquipmentEditDialog.exportDirectory = FilesUtil.getDirFromFileDialog(EquipmentEditDialog.composite.getShell());
			    // A null or empty result is treated as a cancelled selection, and the current
			    // field text is kept.
			    if (EquipmentEditDialog.exportDirectory == null || EquipmentEditDialog.exportDirectory.equals("")){
			    	return;
			    }
			    EquipmentEditDialog.txtExportDir.setText(EquipmentEditDialog.exportDirectory);
		
			} catch (Throwable e1) {
			}
		    }
		});

	    this.buttonSave = new Button(EquipmentEditDialog.composite, 0);
	    gridData = new GridData(524288, 4, false, false);
	    gridData.horizontalSpan = 1;
	    this.buttonSave.setLayoutData(gridData);
	    this.buttonSave.setText("    Salvar    ");
	    this.buttonSave.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
		    try {
			// When save() returns false it has already shown its own error box, so the dialog
			// simply stays open for correction.
			if (save()) {
			    msgBox = new MessageBox(shell, SWT.OK);
			    msgBox.setText("Conversor de Arquivos Urano");
			    msgBox.setMessage("Equipamento cadastrado com sucesso.");
			    msgBox.open();
			    // Disposing the shell here ends the dispatch loop at the bottom of createUI().
			    close();
			}
		    } catch (Throwable t) {
			msgBox = new MessageBox(shell, SWT.ICON_ERROR);
			msgBox.setText("Conversor de Arquivos Urano");
			msgBox.setMessage(new StringBuilder("Erro ao salvar as configurações!\n").append(t.getMessage()).toString());
			msgBox.open();
		    }
		}
	    });

	} catch (Exception e) {
		e.printStackTrace();
	}

	this.shell.pack();
	this.shell.open();
	while (!shell.isDisposed()) {
	    if (!display.readAndDispatch())
		display.sleep();
	}
    }

    /**
     * Runs createUI() on the calling thread. SWT's Display.getCurrent() returns null on a thread
     * without a Display, so this must be called from the UI thread.
     */
    public void run() {
	createUI();
    }

    public String getExportDir() {
	return exportDir;
    }

    public void setExportDir(String exportDir) {
	this.exportDir = exportDir;
    }

    /**
     * Returns false on an empty or badly named field, a duplicate entry or an exception, and true
     * otherwise. The fields are checked in order: export directory, then product file name, then
     * the name pattern, and only the first failure is reported.
     */
    public boolean save() {
		boolean toReturn = true;
		StringBuilder fileContent = new StringBuilder();
		boolean isTosave = true;
		boolean replaced = false;
		String exportDir = EquipmentEditDialog.txtExportDir.getText();
		String productFileName = EquipmentEditDialog.txtProductFileName.getText();
		
		if ( exportDir == null || exportDir.equals("")){
            msgBox = new MessageBox(shell, SWT.ICON_ERROR);
            msgBox.setText("Conversor de Arquivos Urano");
            msgBox.setMessage("Erro ao cadastrar o equipamento!\nPreencha o campo \"Diretório padrão para exportação dos dados para este equipamento.*\"");
            msgBox.open();
            toReturn = false;
            return toReturn;
		} else if (productFileName == null || productFileName.equals("")){
            msgBox = new MessageBox(shell, SWT.ICON_ERROR);
            msgBox.setText("Conversor de Arquivos Urano");
            msgBox.setMessage("Erro ao cadastrar o equipamento!\nPreencha o campo \"Nome do arquivo de produtos que será enviado para este equipamento.*\"");
            msgBox.open();
            toReturn = false;
            return toReturn;
		} else if (!productFileName.endsWith(".txt") || !productFileName.startsWith("Produtos_") || productFileName.equals("Produtos_.txt")){
            msgBox = new MessageBox(shell, SWT.ICON_ERROR);
            msgBox.setText("Conversor de Arquivos Urano");
            msgBox.setMessage(new StringBuilder("Erro ao cadastrar o equipamento!\n") .append("O campo \"Nome do arquivo de produtos que será enviado para este equipamento.*\" \n")
            													 .append("Precisa inciar com(repeitando obrigatoriamente as letra maiúsculas e minusculas):\n") 												 
            													 .append("Produtos_\n") 												 
            													 .append("Seguido do nome do usuário de FTP do equipamento.\n")
            													 .append("E possuir a extensão .txt\n")
            													 .toString());
            msgBox.open();
            toReturn = false;
            return toReturn;
		} else if (!exportDir.endsWith("\\")) {
		    exportDir += "\\";
		}

		try {
			
			// The registry path is <classpath root>\Arquivos\Balancas.txt, and the same path is
			// rebuilt below for reading and writing.
			String filesConverterPath = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());
		    File equimentsFile = new File(new StringBuilder(String.valueOf(filesConverterPath)) .append("\\Arquivos\\Balancas.txt").toString());

		    if (!equimentsFile.exists()){
		    	// createFileEquipment() shows its own error box, so only the result is propagated
		    	// here.
		    	if (!createFileEquipment()){
		    		toReturn = false;
		    		return toReturn;
		    	}
		    }
		    
		    LineNumberReader lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(new StringBuilder(String.valueOf(filesConverterPath)).append("\\Arquivos\\Balancas.txt").toString()), ENCODE));
		    String lineString = null;

		    while ((lineString = lnr.readLine()) != null){
		    	// In edit mode, the line equal to the old directory plus old name is replaced with
		    	// the new values. Because that check comes first, saving unchanged values matches
		    	// the old line and is not reported as a duplicate. Any other line equal to the new
		    	// value is rejected.
		    	if (this.equipment != null){
		    		// The entry of the equipment being edited is replaced by the new values
		    		if (lineString.equals(new StringBuilder(String.valueOf(this.equipment.getExportDir())).append(this.equipment.getProductFileName()).toString())){
		    			replaced = true;
		    			fileContent.append(new StringBuilder(exportDir).append(productFileName).toString());
		    			fileContent.append(CR_LF);
		    		} else if (lineString.equals(new StringBuilder(exportDir).append(productFileName).toString())){
		    			// Clearing isTosave leaves the file untouched, even though the lines read
		    			// so far are already in the buffer.
		    			isTosave = false;
		    			toReturn = false;
		                msgBox = new MessageBox(shell, SWT.ICON_ERROR);
		                msgBox.setText("Conversor de Arquivos Urano");
		                msgBox.setMessage("Erro ao cadastrar o equipamento!\n" +
		                				  "Já existe um equipamento cadastrado com estes dados!");
		                msgBox.open();
		                break;
		    		} else {
				    	fileContent.append(lineString);
				    	fileContent.append(CR_LF);
		    		}
		    	} else {
			    	// In add mode, any existing line equal to the new entry blocks the save;
			    	// otherwise every line is copied through unchanged.
			    	if (lineString.equals(new StringBuilder(exportDir).append(productFileName).toString())){
		    			isTosave = false;
		    			toReturn = false;
		                msgBox = new MessageBox(shell, SWT.ICON_ERROR);
		                msgBox.setText("Conversor de Arquivos Urano");
		                msgBox.setMessage("Erro ao cadastrar o equipamento!\n" +
		                				  "Já existe um equipamento cadastrado com estes dados!");
		                msgBox.open();
		                break;
			    	} else {
				    	fileContent.append(lineString);
				    	fileContent.append(CR_LF);
			    	}
		    	}
		    }
		    // The reader is closed before the same file is reopened for writing below.
		    lnr.close();

		    // A new entry, or an edited one whose old line was not found, goes at the end of the file.
		    if (this.equipment == null || !replaced){
		    	fileContent.append(new StringBuilder(exportDir).append(productFileName).toString());
		    	fileContent.append(CR_LF);
		    }
		    // The whole file is rewritten from the buffer. An empty buffer skips the write and
		    // the method still returns true.
		    if (fileContent.length() != 0 && isTosave){
				try {
					
					String fileName = new StringBuilder(String.valueOf(filesConverterPath)).append("\\Arquivos\\Balancas.txt").toString();
				    OutputStream os = new FileOutputStream(fileName);
				    try {
				    	os.write(fileContent.toString().getBytes(ENCODE));
				    } finally {
				    	os.close();
				    }
				    fileContent = null;
				    toReturn = true;
	
				} catch (IOException e) {
				    toReturn = false;
				    msgBox = new MessageBox(shell, SWT.ICON_ERROR);
				    msgBox.setText("Conversor de Arquivos Urano");
				    msgBox.setMessage(new StringBuilder("Erro ao cadastrar o equipamento!\n").append(e.getMessage()).toString());
				    msgBox.open();
				    e.printStackTrace();
				}    	
		    }

		} catch (Exception e) {
		    toReturn = false;
            msgBox = new MessageBox(shell, SWT.ICON_ERROR);
            msgBox.setText("Conversor de Arquivos Urano");
            msgBox.setMessage(new StringBuilder("Erro ao cadastrar o equipamento!\n").append(e.getMessage()).toString());
            msgBox.open();
		    e.printStackTrace();
		} 	
		return toReturn;
	
    }

	public Equipment getEquipment() {
		return equipment;
	}

	public void setEquipment(Equipment equipment) {
		this.equipment = equipment;
	}
	
	/**
	 * Creates an empty Balancas.txt only when it does not exist yet, and returns false after
	 * showing an error box if that fails. FileOutputStream does not create the Arquivos directory,
	 * so a missing directory ends in the FileNotFoundException branch.
	 */
	public boolean createFileEquipment() {

	    boolean toReturn = true;

	    try{
	    	
			String filesConverterPath = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());
			File fileEquipment = new File(new StringBuilder(String.valueOf(filesConverterPath)).append("\\Arquivos\\Balancas.txt").toString());
		
			if (!fileEquipment.exists()){
			    FileOutputStream configFile = new FileOutputStream(fileEquipment);
			    configFile.close();
			}

	    } catch (FileNotFoundException e) {
			toReturn = false;
	    	msgBox = new MessageBox(shell, SWT.ICON_ERROR);
	        msgBox.setText("Conversor de Arquivos Urano");
	        msgBox.setMessage(new StringBuilder("Erro ao criar o arquivo de balancas!\n").append(e.getMessage()).toString());
	        msgBox.open();
			e.printStackTrace();
	    } catch (IOException e) {
			toReturn = false;
	    	msgBox = new MessageBox(shell, SWT.ICON_ERROR);
	        msgBox.setText("Conversor de Arquivos Urano");
	        msgBox.setMessage(new StringBuilder("Erro ao criar o arquivo de balancas!\n").append(e.getMessage()).toString());
	        msgBox.open();
		    e.printStackTrace();
		}
	
	    return toReturn;
	}
}
