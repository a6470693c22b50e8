package com.mibelix.shared.aws;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * This DTO is sent to aWs in order to get a temporal file on the file system 
 * @param fileName     Name of file on the s3
 * @param extension    Extension of file 
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FileRequest {
	/**
	 * Object key, resolved inside the bucket path that S3.Config builds.
	 */
	private String fileName;
	private FileExtension extension;
	
	public static enum FileExtension {
		PDF(".pdf"), JPG(".jpg"), PNG(".png"), XMLS(".xmls"), 
		ZIP(".zip"), XML(".xml"),DOC(".doc"),DOCX(".docX"), BIN(".bin");
		
		private String extension;
		
		public String extension() {
			return extension;
		}
		
		/**
		 * Fixed local name, e.g. PDF gives "temp.pdf", so every download with the same extension
		 * targets the same file.
		 */
		public String temp() {
			return "temp".concat(extension);
		}
		FileExtension(String extension){
			this.extension = extension; 
		} 
	}
}
