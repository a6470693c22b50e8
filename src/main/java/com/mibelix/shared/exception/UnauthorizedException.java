/*
 * Exception for HTTP 401 on RestResponseException, with a default or caller-supplied status text.
 */
package com.mibelix.shared.exception;

import org.springframework.http.HttpStatus;

public class UnauthorizedException extends RestResponseException{

	public UnauthorizedException() {
		super(HttpStatus.UNAUTHORIZED, "Unauthorized.");
	}
	
	public UnauthorizedException(String statusText) {
		super(HttpStatus.UNAUTHORIZED, statusText);
	}
}
