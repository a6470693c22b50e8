/*
 * Collects static helpers shared by HTTP client and web code. It maps an OkHttp response status
 * either to the result or to a typed exception, and provides a reversible Base64 text codec with
 * hyphen grouping. It also capitalizes names, converts objects with ModelMapper and copies an
 * upload into the temp directory. No nested holder can be instantiated.
 */
package com.mibelix.shared.util;

import com.mibelix.shared.exception.BadRequestException;
import com.mibelix.shared.exception.NotAcceptableException;
import com.mibelix.shared.exception.ServiceUnavailableException;
import com.mibelix.shared.exception.UnauthorizedException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import okhttp3.Response;

import org.modelmapper.ModelMapper;
import org.springframework.web.multipart.MultipartFile;

public final class ApiUtil {

    private final static Logger log = Logger.getLogger(ApiUtil.class.getName());

    /**
     * Returns the grant_type value that OAuth 2.0 defines for the refresh token grant.
     */
    public static String refreshGrant() {
        return "refresh_token";
    }

    /**
     * Passes the already-read body object through only on status 200. Every other code throws,
     * including other 2xx codes such as 201 or 204, so a caller never gets a value for a non-200
     * response.
     */
    public static <S> S validateResponse(Response response, S object, String url) throws IOException {

        switch (response.code()) {
            case 200:
                return object;
            case 400:
                throw new BadRequestException(String.format("bad request, %s", url));
            case 401:
                throw new UnauthorizedException(String.format("Unauthorized, %s", url));
            case 503:
                throw new ServiceUnavailableException();
            default:
                // Any status not matched above is logged at SEVERE with its code, URL and reason
                // phrase, then thrown as NotAcceptableException.
                String message = String.format("Unhandled http code: %d, url: %s message: %s",
                                               response.code(),
                                               url,
                                               response.message());
                log.severe(message);
                throw new NotAcceptableException(message);

        }
    }

    /**
     * This is a utility class and cannot be instantiated
     */
    private ApiUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public final static class Codec {

        /**
         * Base64-encodes the text's default-charset bytes, splits the result after every 8
         * characters (\G anchors each split at the previous match end) and joins the pieces with
         * hyphens. For example, abcdefghi gives YWJjZGVmZ2hp and then YWJjZGVm-Z2hp.
         */
        public static String encode(String nonCodedArg) {
            return String.join("-",
                               new String(Base64.getEncoder().encode(nonCodedArg.getBytes())).split("(?<=\\G.{8})"));
        }

        /**
         * Reverses encode: the standard Base64 alphabet has no hyphen, so removing every hyphen
         * restores the exact encoded text before it is decoded with the default charset.
         */
        public static String decode(String encodedArg) {
            return new String(Base64.getDecoder().decode(encodedArg.replaceAll("-", "")));
        }

        /**
         * Lowercases the text, splits it on single spaces, uppercases each word's first character
         * and rejoins the words with one space, so "hELLO  wORLD" becomes "Hello World". Tabs and
         * other whitespace are not separators.
         */
        public static String capitalize(String sentence) {
            if (Objects.nonNull(sentence)) {
                final List<String> words = Arrays.asList(sentence.toLowerCase().split(" "));
                StringBuilder sb = new StringBuilder();
                words.forEach(word -> {
                    // consecutive spaces yield empty words
                    if (!word.isEmpty()) {
                        sb.append(Character.toUpperCase(word.charAt(0)))
                          .append(word.substring(1))
                          .append(" ");
                    }
                });
                return sb.toString().trim();
            }
            // A null input yields this fixed fallback text instead of null.
            return "Usuario";
        }

        /**
         * This is a utility class and cannot be instantiated
         */
        private Codec() {
            throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
        }

    }

    public final static class C2ObjectMapper {

        /**
         * One mapper instance is shared by every call of both map overloads.
         */
        private static ModelMapper mapper = new ModelMapper();

        public static <T> T map(Object object, Class<T> tClass) {
            return mapper.map(object, tClass);
        }

        /**
         * The Type overload lets callers target generic types, such as a list described by a
         * ModelMapper TypeToken, which a Class object cannot express.
         */
        public static <D> D map(Object object, Type type) {
            return mapper.map(object, type);
        }

        /**
         * Writes the upload to a file inside java.io.tmpdir named after the client-supplied file
         * name, and returns that file.
         */
        public static File multipartToFile(MultipartFile multipart) throws IOException {
            File baseDir = new File(System.getProperty("java.io.tmpdir"));
            File newFile = new File(System.getProperty("java.io.tmpdir") + System.getProperty("file.separator") + multipart.getOriginalFilename());
            // Canonicalizing resolves .. segments and links. A name like ../x that lands outside
            // the temp directory, or an empty name that resolves to the directory itself, fails
            // the prefix check and is rejected before any bytes are written.
            if (!newFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                throw new BadRequestException(String.format("invalid file name, %s", multipart.getOriginalFilename()));
            }
            multipart.transferTo(newFile);
            return newFile;
        }
        
        private C2ObjectMapper() {
            throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
        }

    }


}
