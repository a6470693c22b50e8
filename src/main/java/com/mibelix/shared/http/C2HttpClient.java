/*
 * OkHttp client subclass adding blocking post, put, delete and get helpers, each building a
 * request whose Authorization and Content-Type come from a C2Header and executing it
 * synchronously. The constructor overrides the inherited timeouts by writing OkHttpClient's
 * private fields reflectively. Callers own each returned Response and must close it.
 */
package com.mibelix.shared.http;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.core.env.MissingRequiredPropertiesException;

public class C2HttpClient extends OkHttpClient {

	private final static Logger log = Logger.getLogger(C2HttpClient.class.getName());

	/**
	 * Sets connect and write timeouts to 15000 and read to 30000 by field name; if OkHttpClient
	 * has no field of that name, writeField throws IllegalArgumentException.
	 */
	public C2HttpClient() throws IllegalAccessException {
		FieldUtils.writeField(this, "connectTimeout", 15000, true);
		FieldUtils.writeField(this, "writeTimeout", 15000, true);
		FieldUtils.writeField(this, "readTimeout", 30000, true);
	}

	public Response post(String url, RequestBody body, C2Header header) throws IOException {
		// A null argument fails fast with Spring's MissingRequiredPropertiesException before any
		// request is built.
		if (Objects.isNull(body) || Objects.isNull(header) || Objects.isNull(url)){
			throw new MissingRequiredPropertiesException();
		}
		final Request request = new Request.Builder()
				.url(url)
				.addHeader("Authorization", header.getAuthorization())
				.addHeader("Content-Type", header.getContentType())
				.post(body)
				.build();
		// execute blocks the calling thread until a response arrives or a timeout ends it with
		// IOException.
		return newCall(request).execute();
	}

	public Response put(String url, RequestBody body, C2Header header) throws IOException {

		if (Objects.isNull(body) || Objects.isNull(header) || Objects.isNull(url)){
			throw new MissingRequiredPropertiesException();
		}

		final Request request = new Request.Builder()
				.url(url)
				.addHeader("Authorization", header.getAuthorization())
				.addHeader("Content-Type", header.getContentType())
				.put(body)
				.build();
		return newCall(request).execute();
	}

	public Response delete(String url, RequestBody body, C2Header header) throws IOException {

		// Body may be null here, since OkHttp's delete accepts a null body; only header and url
		// are required.
		if (Objects.isNull(header) || Objects.isNull(url)){
			throw new MissingRequiredPropertiesException();
		}

		final Request request = new Request.Builder()
				.url(url)
				.addHeader("Authorization", header.getAuthorization())
				.addHeader("Content-Type", header.getContentType())
				.delete(body)
				.build();
		return newCall(request).execute();
	}

	public Response get(String url, C2Header header) throws IOException {
		if (Objects.isNull(header) || Objects.isNull(url)){
			throw new MissingRequiredPropertiesException();
		}
		final Request request = new Request.Builder()
				.url(url)
				.addHeader("Authorization", header.getAuthorization())
				.addHeader("Content-Type", header.getContentType())
				.get()
				.build();
		return newCall(request).execute();
	}
}
