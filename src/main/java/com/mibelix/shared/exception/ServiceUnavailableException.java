package com.mibelix.shared.exception;

import java.nio.charset.Charset;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;

public class ServiceUnavailableException extends RestResponseException{

	public ServiceUnavailableException() {
		super(HttpStatus.SERVICE_UNAVAILABLE, "Service unavailable.");
	}
	
	public ServiceUnavailableException(String statusText) {
		// The casts pick the five-argument super constructor; headers, body and charset stay null.
		super(HttpStatus.SERVICE_UNAVAILABLE, statusText, (HttpHeaders) null, (byte[]) null, (Charset) null);
	}
}
