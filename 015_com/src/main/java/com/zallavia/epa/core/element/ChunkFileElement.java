/*
 * Maps a chunked file to a chunk-file XML element: name, full path, checksum, device UUID and the
 * names of its chunks. Every child is optional, and undeclared elements are skipped on reading.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A chunked file: its name, path, checksum, device and chunk names.
 */
@Root(name = "chunk-file", strict = false)
public class ChunkFileElement {

	@Element(name = "file-name", required = false)
	private String fileName;

	/**
	 * Element file-path holds the complete path; fileName repeats only the name.
	 */
	@Element(name = "file-path", required = false)
	private String fileCompletePath;

	@Element(name = "checksum", required = false)
	private String checksum;

	/**
	 * Device UUID ties the chunks to the device that produced them.
	 */
	@Element(name = "device-uuid", required = false)
	private String deviceUUID;

	/**
	 * Chunk names are plain strings in list order; the field is null when the chunks element is
	 * absent.
	 */
	@ElementList(name = "chunks", required = false)
	private List<String> fileChunks;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileCompletePath() {
		return fileCompletePath;
	}

	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public List<String> getFileChunks() {
		return fileChunks;
	}

	public void setFileChunks(List<String> fileChunks) {
		this.fileChunks = fileChunks;
	}
}
