/*
 * Exception for HTTP 406 built on RestResponseException, taking a default or caller-supplied
 * status text.
 */
package com.mibelix.shared.exception;

import org.springframework.http.HttpStatus;

public class NotAcceptableException extends RestResponseException{

	public NotAcceptableException() {
		super(HttpStatus.NOT_ACCEPTABLE, "Not implemented.");
	}
	
	public NotAcceptableException(String statusText) {
		super(HttpStatus.NOT_ACCEPTABLE, statusText);
	}
}
