/*
 * One scale of Balancas.txt: the folder its product file is copied to, and that file's name.
 */
package src;

public class Equipment {
	
	private String exportDir;
	private String productFileName;
	
	public String getExportDir() {
		return exportDir;
	}
	public void setExportDir(String exportDir) {
		this.exportDir = exportDir;
	}
	public String getProductFileName() {
		return productFileName;
	}
	public void setProductFileName(String productFileName) {
		this.productFileName = productFileName;
	}
}
