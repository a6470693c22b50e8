/*
 * Checks FieldUtil.validateFields on a form with @RequiredField fields, including dependsOn, which
 * excuses a field when the named field has a value.
 */
package com.mibelix.shared.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mibelix.shared.annotation.RequiredField;
import com.mibelix.shared.exception.BadRequestException;

import org.junit.jupiter.api.Test;

class FieldUtilTest {

	static class Form {
		/**
		 * descr is the name quoted in the error text.
		 */
		@RequiredField(descr = "Nombre")
		String name = "Ana";
		String email;
		@RequiredField(descr = "Telefono", dependsOn = "email")
		String phone;
	}

	@Test
	void emptyRequiredFieldThrowsNamingIt() {
		Form form = new Form();
		form.name = "";
		// Setting email excuses the phone, so only the empty name can fail.
		form.email = "ana@mail.com";
		BadRequestException e = assertThrows(BadRequestException.class, () -> FieldUtil.validateFields(form));
		assertEquals("El campo [Nombre], es requerido.", e.getStatusText());
	}

	@Test
	void dependsOnFieldWithValueLetsItPass() {
		Form form = new Form();
		// By default email is null, so the empty phone is required and fails.
		assertThrows(BadRequestException.class, () -> FieldUtil.validateFields(form));
		form.email = "ana@mail.com";
		assertDoesNotThrow(() -> FieldUtil.validateFields(form));
	}
}
