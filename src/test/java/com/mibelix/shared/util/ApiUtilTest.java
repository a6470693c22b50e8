/*
 * Checks ApiUtil's text codec and capitalizer, its ModelMapper-based C2ObjectMapper, and how
 * multipart uploads are written to the temp directory.
 */
package com.mibelix.shared.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mibelix.shared.exception.BadRequestException;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import lombok.Data;

import org.junit.jupiter.api.Test;
import org.modelmapper.TypeToken;
import org.springframework.mock.web.MockMultipartFile;

class ApiUtilTest {

	/**
	 * Person and Contact share only a name property, so the mapper copies it by name.
	 */
	@Data
	public static class Person {
		private String name;
	}

	@Data
	public static class Contact {
		private String name;
	}

	@Test
	void codecRoundTripsIn8CharacterGroups() {
		String encoded = ApiUtil.Codec.encode("mibelix-shared");
		// The expected value splits the encoding into 8-character groups joined by hyphens, and
		// decode turns that value back into the input.
		assertEquals("bWliZWxp-eC1zaGFy-ZWQ=", encoded);
		assertEquals("mibelix-shared", ApiUtil.Codec.decode(encoded));
	}

	@Test
	void capitalizeEachWordOrDefaultForNull() {
		// Each word is capitalized with the rest lowercased, and the double space collapses to
		// one.
		assertEquals("Juan Perez", ApiUtil.Codec.capitalize("jUAN  PEREZ"));
		assertEquals("Usuario", ApiUtil.Codec.capitalize(null));
	}

	@Test
	void mapByClassAndByType() {
		Person person = new Person();
		person.setName("Ana");
		assertEquals("Ana", ApiUtil.C2ObjectMapper.map(person, Contact.class).getName());
		// The anonymous TypeToken subclass keeps the List<Contact> element type at runtime.
		List<Contact> contacts = ApiUtil.C2ObjectMapper.map(List.of(person), new TypeToken<List<Contact>>() {}.getType());
		assertEquals("Ana", contacts.get(0).getName());
	}

	@Test
	void multipartIsSavedInTempAndEscapingNamesAreRefused() throws Exception {
		File file = ApiUtil.C2ObjectMapper.multipartToFile(new MockMultipartFile("file", "upload.txt", null, "data".getBytes()));
		// Canonical paths are compared so that a symbolic link in the temp path does not break the
		// check.
		assertEquals(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile(), file.getCanonicalFile().getParentFile());
		assertEquals("data", Files.readString(file.toPath()));
		file.delete();
		// A name containing ../ would resolve outside the temp directory, so it is refused.
		assertThrows(BadRequestException.class,
				() -> ApiUtil.C2ObjectMapper.multipartToFile(new MockMultipartFile("file", "../x", null, "data".getBytes())));
	}
}
