/*
 * Exception carrying HTTP 400 up to RestResponseException, with a default or caller-supplied
 * status text.
 */
package com.mibelix.shared.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * The annotation's reason is fixed, whatever status text the constructor receives.
 */
@ResponseStatus(value = HttpStatus.BAD_REQUEST, reason = "User cannot enter this resource.")
public class BadRequestException extends RestResponseException{

	public BadRequestException() {
		super(HttpStatus.BAD_REQUEST, "Bad Request.");
	}
	
	public BadRequestException(String statusText) {
		super(HttpStatus.BAD_REQUEST, statusText);
	}
}
