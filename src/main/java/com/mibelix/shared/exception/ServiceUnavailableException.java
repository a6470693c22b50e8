/*
 * Exception for HTTP 503 on RestResponseException; the text-taking constructor uses a
 * five-argument parent constructor with three nulls.
 */
package com.mibelix.shared.exception;

import org.springframework.http.HttpStatus;

public class ServiceUnavailableException extends RestResponseException{

	public ServiceUnavailableException() {
		super(HttpStatus.SERVICE_UNAVAILABLE, "Service unavailable.");
	}
	
	public ServiceUnavailableException(String statusText) {
		super(HttpStatus.SERVICE_UNAVAILABLE, statusText, null, null, null);
	}
}
