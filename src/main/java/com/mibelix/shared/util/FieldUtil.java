/*
 * Validates an object against @RequiredField annotations by reflection. Each annotated field,
 * inherited ones included, is read in turn. A BadRequestException carrying the field's description
 * is thrown when the field is required, empty and not excused by a dependency field that is set.
 */
package com.mibelix.shared.util;

import com.mibelix.shared.annotation.RequiredField;
import com.mibelix.shared.exception.BadRequestException;

import java.lang.reflect.Field;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang3.reflect.FieldUtils;

public final class FieldUtil {

    private final static Logger log = Logger.getLogger(FieldUtil.class.getName());

    private static List<Field> getRequiredFields(Class className) {
        return FieldUtils.getFieldsListWithAnnotation(className, RequiredField.class);
    }

    public static <T> void validateFields(T object) {

        List<Field> fields = getRequiredFields(object.getClass());
        for (Field field : fields) {

            field.setAccessible(true);
            RequiredField requiredField = field.getAnnotation(RequiredField.class);

            try {
                // Fails only when all three hold: value() is true, the field is null or an empty
                // string, and no dependsOn field is set. For example, a field with dependsOn
                // {"phone"} may be left empty while phone holds text.
                if (requiredField.value() &&
                    isNull(field.get(object)) &&
                    areDependenciesWrong(object, requiredField.dependsOn()))

                    throwBadRequest(requiredField.descr());

            } catch (IllegalAccessException e) {
                // An unreadable field is logged and skipped, so validation carries on with the
                // next field instead of failing.
                log.severe(e.getMessage());
            }

        }
    }

    private static void throwBadRequest(String field) {
        throw new BadRequestException("El campo [" + field + "], es requerido.");
    }

    /**
     * True when none of the named fields holds a value. With an empty dependsOn the loop never
     * runs, so a required field without dependencies always fails when it is empty.
     */
    private static boolean areDependenciesWrong(Object object, String... dependsOn)
            throws IllegalAccessException {

        for (String dependency : dependsOn)
            if (nonNull(object, dependency)) return false;

        return true;
    }

    private static boolean nonNull(Object object, String fieldName)
            throws IllegalAccessException {

        // Dependencies are looked up on the runtime class and its superclasses; an unknown name throws.
        return !isNull(FieldUtils.readField(object, fieldName, true));
    }

    /**
     * Treats the empty string as missing too; a blank string such as a single space still counts
     * as present.
     */
    private static boolean isNull(Object o) {
        if (o instanceof String) return o.equals("");
        else return o == null;
    }

    /**
     * This is a utility class and cannot be instantiated
     */
    private FieldUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
