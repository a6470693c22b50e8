/*
 * Exercises upload, listing, tag reading and download against a running S3 service. Two objects
 * are uploaded once before all tests, and their keys are kept in static fields from which every
 * test builds its requests. The download tests write temp.pdf and temp.png in the working
 * directory, so they clear those paths first.
 */
package com.mibelix.shared.aws;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.ObjectTagging;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.amazonaws.services.s3.model.SetObjectTaggingRequest;
import com.amazonaws.services.s3.model.Tag;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs against the S3 stand-in that stubs/s3mock.sh starts. */
class S3Test {

	static final S3.Config config = S3.Config.builder().DEFAULT_BUCKET_NAME("files").BUCKET_NAME("/docs")
			.AWS_ACCESS_KEY("key").AWS_SECRET_KEY("secret").build();
	/**
	 * The two objects have different contents, so the download test can tell them apart byte for
	 * byte.
	 */
	static final byte[] pdfBytes = "%PDF-1.4 one".getBytes(), pngBytes = "PNG two".getBytes();
	static String pdf, png;

	@BeforeAll
	static void upload(@TempDir Path dir) throws Exception {
		pdf = S3.Loader.upload(Files.write(dir.resolve("a.pdf"), pdfBytes).toFile(), S3.Extension.PDF, config);
		png = S3.Loader.upload(Files.write(dir.resolve("b.png"), pngBytes).toFile(), S3.Extension.PNG, config);
	}

	@Test
	void uploadsGetTheirOwnKeysAndAreListedUnderTheFolder() {
		assertTrue(pdf.endsWith(".pdf") && png.endsWith(".png"));
		// With the extensions removed, the base names still differ, so each upload gets a key of
		// its own.
		assertNotEquals(pdf.replace(".pdf", ""), png.replace(".png", ""));
		List<String> keys = S3.Reader.readFiles(config, 1000).getObjectSummaries().stream()
				.map(S3ObjectSummary::getKey).collect(Collectors.toList());
		// Listed keys carry the folder as docs/ with no leading slash, even though BUCKET_NAME is
		// /docs.
		assertTrue(keys.containsAll(List.of("docs/" + pdf, "docs/" + png)), keys.toString());
		// A cap of 1 returns exactly one key even though at least two objects exist.
		assertEquals(1, S3.Reader.readFiles(config, 1).getKeyCount());
	}

	@Test
	void tagsOfAStoredFile() {
		// The tag is written directly through the AWS SDK client and then read back through the
		// library.
		AmazonS3ClientBuilder.standard().withRegion(Regions.US_EAST_1)
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("key", "secret"))).build()
				.setObjectTagging(new SetObjectTaggingRequest("files", "docs/" + pdf,
						new ObjectTagging(List.of(new Tag("kind", "invoice")))));
		FileRequest request = FileRequest.builder().fileName(pdf).extension(FileRequest.FileExtension.PDF).build();
		List<Tag> tags = S3.Reader.readFileTags(config, request).getTagSet();
		assertEquals(1, tags.size());
		assertEquals("kind", tags.get(0).getKey());
		assertEquals("invoice", tags.get(0).getValue());
	}

	@Test
	void downloadWritesTheTempFileOfItsExtension() throws Exception {
		// Old files are deleted first so the assertions cannot pass on output left by an earlier
		// run.
		Files.deleteIfExists(Path.of("temp.pdf"));
		Files.deleteIfExists(Path.of("temp.png"));
		S3.Reader.downloadFile(FileRequest.builder().fileName(pdf).extension(FileRequest.FileExtension.PDF).build(), config);
		S3.Reader.downloadFile(FileRequest.builder().fileName(png).extension(FileRequest.FileExtension.PNG).build(), config);
		assertArrayEquals(pdfBytes, Files.readAllBytes(Path.of("temp.pdf")));
		assertArrayEquals(pngBytes, Files.readAllBytes(Path.of("temp.png")));
		// downloadFile throws for a key that was never uploaded.
		assertThrows(Exception.class, () -> S3.Reader.downloadFile(
				FileRequest.builder().fileName("missing.pdf").extension(FileRequest.FileExtension.PDF).build(), config));
	}

	/** Established connections to the stand-in's port 9191 (23E7 in /proc/net). */
	static long connectionsToS3() throws Exception {
		long count = 0;
		// Both the IPv4 and the IPv6 tables are read, because the client may connect over either.
		for (String table : List.of("tcp", "tcp6"))
			for (String line : Files.readAllLines(Path.of("/proc/self/net", table)))
				if (line.matches("\\s*\\d+: \\S+ \\S+:23E7 01 .*")) count++;
		return count;
	}

	@Test
	void aFailedDownloadReleasesItsConnection() throws Exception {
		Files.deleteIfExists(Path.of("temp.pdf"));
		// A directory at temp.pdf makes writing the download fail with FileNotFoundException.
		Files.createDirectory(Path.of("temp.pdf"));
		long before = connectionsToS3();
		FileRequest request = FileRequest.builder().fileName(pdf).extension(FileRequest.FileExtension.PDF).build();
		// If a failed download kept its connection, three failures would leave three extra
		// connections open.
		for (int i = 0; i < 3; i++)
			assertThrows(FileNotFoundException.class, () -> S3.Reader.downloadFile(request, config));
		Files.delete(Path.of("temp.pdf"));
		// Finding no more connections than before shows that the failed downloads left none open.
		assertTrue(connectionsToS3() <= before);
	}
}
