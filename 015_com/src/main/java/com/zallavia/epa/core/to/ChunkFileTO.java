package com.zallavia.epa.core.to;

import java.util.List;

/**
 * A file cut into chunks: its name, path, checksum and the names of its chunks.
 */
public class ChunkFileTO {

	private String fileName;

	private String filePath;

	private String md5Checksum;

	private List<String> chunkFileNames;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setMd5Checksum(String md5Checksum) {
		this.md5Checksum = md5Checksum;
	}

	public void setChunkFileNames(List<String> chunkFileNames) {
		this.chunkFileNames = chunkFileNames;
	}
}
