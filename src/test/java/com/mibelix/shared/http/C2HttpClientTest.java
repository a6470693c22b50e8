/*
 * Drives C2HttpClient against an in-process HTTP server that starts once for the class. Its single
 * handler replies with the status named in the path and echoes the request back as JSON. Responses
 * then go through C2ApiResponse.build or ApiUtil.validateResponse, which covers request building,
 * default headers, argument checks and how each status becomes a result or an exception.
 */
package com.mibelix.shared.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mibelix.shared.exception.BadRequestException;
import com.mibelix.shared.exception.NotAcceptableException;
import com.mibelix.shared.exception.RestResponseException;
import com.mibelix.shared.exception.ServiceUnavailableException;
import com.mibelix.shared.exception.UnauthorizedException;
import com.mibelix.shared.util.ApiUtil;
import com.mibelix.shared.util.DateUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Date;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.core.env.MissingRequiredPropertiesException;
import org.springframework.http.ResponseEntity;

class C2HttpClientTest {

	/** What the downstream server saw, echoed back in a 200 body. */
	static class Echo {
		/**
		 * The field names match the keys the handler writes into its JSON reply.
		 */
		String method, body, authorization, contentType;
		/**
		 * The handler always sends the same timestamp text, and the first test compares it with
		 * DateUtil.format of that text.
		 */
		Date when;
	}

	static HttpServer server;
	static String url;
	final C2Header header = C2Header.builder().authorization("Bearer abc").contentType("application/json").build();

	/** Answers with the status code named by the path, e.g. /409. */
	@BeforeAll
	static void start() throws IOException {
		// Port 0 lets the system pick a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request body goes into the JSON unescaped, so the bodies used in these tests
			// must not contain quotes or backslashes.
			byte[] out = String.format(
					"{\"method\":\"%s\",\"body\":\"%s\",\"authorization\":\"%s\",\"contentType\":\"%s\",\"when\":\"2024-05-06 07:08:09\"}",
					exchange.getRequestMethod(), new String(exchange.getRequestBody().readAllBytes()),
					exchange.getRequestHeaders().getFirst("Authorization"),
					exchange.getRequestHeaders().getFirst("Content-Type")).getBytes();
			// The path chooses the status: a request to /409 takes substring 409 and gets a 409
			// reply, with the echo as its body.
			exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		// The trailing slash lets tests append a status, so url + 200 requests /200.
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/**
	 * Closes the response in every case and requires a 200 before it returns the parsed body.
	 */
	private Echo echo(Response response) throws IOException {
		try (response) {
			ResponseEntity entity = C2ApiResponse.build(response, Echo.class, "tx-1");
			assertEquals(200, entity.getStatusCode().value());
			return (Echo) entity.getBody();
		}
	}

	@Test
	void eachMethodCarriesItsBodyAndHeader() throws Exception {
		C2HttpClient client = new C2HttpClient();
		// A client built with no arguments has a read timeout of 30000 ms.
		assertEquals(30000, client.readTimeoutMillis());
		Echo get = echo(client.get(url + 200, header));
		assertEquals("GET", get.method);
		assertEquals("Bearer abc", get.authorization);
		assertEquals("application/json", get.contentType);
		assertEquals(DateUtil.format("2024-05-06 07:08:09"), get.when);
		Echo post = echo(client.post(url + 200, RequestBody.create(null, "one"), header));
		assertEquals("POST", post.method);
		assertEquals("one", post.body);
		Echo put = echo(client.put(url + 200, RequestBody.create(null, "two"), header));
		assertEquals("PUT", put.method);
		assertEquals("two", put.body);
		// A DELETE with a null body reaches the server with an empty body.
		Echo delete = echo(client.delete(url + 200, null, header));
		assertEquals("DELETE", delete.method);
		assertEquals("", delete.body);
		// An empty C2Header still arrives with Content-Type application/json, so the client fills
		// in that default.
		Echo defaults = echo(client.get(url + 200, C2Header.builder().build()));
		assertEquals("application/json", defaults.contentType);
	}

	@Test
	void missingUrlHeaderOrBodyIsRefused() throws Exception {
		C2HttpClient client = new C2HttpClient();
		RequestBody body = RequestBody.create(null, "x");
		// A null URL or header, or a null body on POST or PUT, raises
		// MissingRequiredPropertiesException; only DELETE accepts a missing body.
		assertThrows(MissingRequiredPropertiesException.class, () -> client.get(null, header));
		assertThrows(MissingRequiredPropertiesException.class, () -> client.delete(url + 200, body, null));
		assertThrows(MissingRequiredPropertiesException.class, () -> client.post(url + 200, null, header));
		assertThrows(MissingRequiredPropertiesException.class, () -> client.put(url + 200, null, header));
	}

	@Test
	void errorCodesGiveAnApiMessageWithTheTransaction() throws Exception {
		C2HttpClient client = new C2HttpClient();
		// Each pair holds the status the server sends and the status that build returns, so a 409
		// comes back as 503.
		int[][] codes = { { 400, 400 }, { 401, 401 }, { 404, 404 }, { 503, 503 }, { 409, 503 } };
		for (int[] code : codes) {
			try (Response response = client.get(url + code[0], header)) {
				ResponseEntity entity = C2ApiResponse.build(response, Echo.class, "tx-2");
				assertEquals(code[1], entity.getStatusCode().value());
				// The error body is an ApiMessage that carries the transaction id passed to build.
				assertEquals("tx-2", ((C2ApiResponse.ApiMessage) entity.getBody()).getTransaction());
			}
		}
	}

	@Test
	void validateResponsePassesA200AndThrowsForTheRest() throws Exception {
		C2HttpClient client = new C2HttpClient();
		Object object = new Object();
		try (Response response = client.get(url + 200, header)) {
			// On a 200 the given object comes back as the very same instance.
			assertSame(object, ApiUtil.validateResponse(response, object, url));
		}
		Object[][] cases = { { 400, BadRequestException.class }, { 401, UnauthorizedException.class },
				{ 503, ServiceUnavailableException.class }, { 409, NotAcceptableException.class } };
		for (Object[] c : cases) {
			try (Response response = client.get(url + c[0], header)) {
				RestResponseException e = (RestResponseException) assertThrows((Class<? extends Throwable>) c[1],
						() -> ApiUtil.validateResponse(response, object, url));
				// The exception keeps the server's status, except for 409, which
				// NotAcceptableException reports as 406.
				assertEquals(c[0].equals(409) ? 406 : c[0], e.getStatusCode().value());
			}
		}
	}
}
