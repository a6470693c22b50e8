/*
 * S3 groups static helpers that call Amazon S3 in the us-east-1 region with static credentials
 * taken from a Config. Reader downloads an object to a local temp file, reads an object's tags, or
 * lists keys, while Loader uploads a file under a random name. Each call builds its own client, so
 * calls share only the Config the caller passes in. Single objects are addressed through
 * bucketDir(), but listing uses DEFAULT_BUCKET_NAME with a prefix derived from BUCKET_NAME.
 */
package com.mibelix.shared.aws;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.GetObjectTaggingRequest;
import com.amazonaws.services.s3.model.GetObjectTaggingResult;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.ListObjectsV2Result;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Builder
public class S3 {

	public final static class Reader {

		public static void downloadFile(@NonNull FileRequest request, @NonNull Config config) throws IOException {

			BasicAWSCredentials awsCredentials = new BasicAWSCredentials(config.AWS_ACCESS_KEY, config.AWS_SECRET_KEY);
			AmazonS3 s3Client = AmazonS3ClientBuilder.standard().withRegion(Regions.US_EAST_1)
					.withCredentials(new AWSStaticCredentialsProvider(awsCredentials)).build();
			S3Object object = s3Client.getObject(new GetObjectRequest(config.bucketDir(), request.getFileName()));
			// The target is "temp" plus the extension in the working directory, for example
			// temp.pdf, so two downloads with the same extension overwrite each other; the try
			// block closes both the S3 object stream and the file.
			try (object; FileOutputStream out = new FileOutputStream(new File(request.getExtension().temp()))) {
				IOUtils.copy(object.getObjectContent(), out);
			}
		}
		
		/**
		 * This method will consult the file tags using the apis provided by aws. 
		 * @param  request  Data with the file name on s3.  
		 */
		public static GetObjectTaggingResult readFileTags(@NonNull Config config, @NonNull FileRequest request) {

			BasicAWSCredentials awsCredentials = new BasicAWSCredentials(config.AWS_ACCESS_KEY, config.AWS_SECRET_KEY);
			AmazonS3 s3Client = AmazonS3ClientBuilder.standard().withRegion(Regions.US_EAST_1)
					.withCredentials(new AWSStaticCredentialsProvider(awsCredentials)).build();

			GetObjectTaggingRequest getTaggingRequest = new GetObjectTaggingRequest(config.bucketDir(),
					request.getFileName());
			return s3Client.getObjectTagging(getTaggingRequest);

		}
		
		
		public static ListObjectsV2Result readFiles(Config config,int rows) {
			BasicAWSCredentials awsCredentials = new BasicAWSCredentials(config.AWS_ACCESS_KEY, config.AWS_SECRET_KEY);
			AmazonS3 s3Client = AmazonS3ClientBuilder.standard().withRegion(Regions.US_EAST_1)
				.withCredentials(new AWSStaticCredentialsProvider(awsCredentials)).build();

			  // The result holds at most rows keys, all under prefix(); keys past that limit are
			  // not fetched by this call.
			  ListObjectsV2Request req = new ListObjectsV2Request().withBucketName(config.getDEFAULT_BUCKET_NAME()).withMaxKeys(rows).withPrefix(config.prefix());
			return s3Client.listObjectsV2(req);
		}

		private Reader() {
			throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
		}
	}

	public final static class Loader {
		public static String upload(@NonNull File file, @NonNull Extension extension, @NonNull Config config) {

			// The name is a random UUID plus the suffix, for example "<uuid>.pdf", and is returned
			// so the caller can later fetch the object through a FileRequest.
			String fileName = UUID.randomUUID().toString() + extension.value;
			BasicAWSCredentials awsCredentials = new BasicAWSCredentials(config.AWS_ACCESS_KEY, config.AWS_SECRET_KEY);
			AmazonS3 s3Client = AmazonS3ClientBuilder.standard().withRegion(Regions.US_EAST_1)
					.withCredentials(new AWSStaticCredentialsProvider(awsCredentials)).build();
			s3Client.putObject(new PutObjectRequest(config.bucketDir(), fileName, file));
			return fileName;
		}

		private Loader() {
			throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
		}
	}

	/**
	 * Used only for upload names; downloads take their suffix from FileRequest.FileExtension
	 * instead.
	 */
	public static enum Extension {
		PDF(".pdf"), EXCEL(".xls"), DOC(".doc"), DOCX(".docx"), PNG(".png"), JPG(".jpg"), JPEG(".jpeg");

		private Extension(String value) {
			this.value = value;
		}

		public String value;
	}
	@Getter
	@Builder
	@NoArgsConstructor
	@AllArgsConstructor
	public static class Config {
	
		private String DEFAULT_BUCKET_NAME;
		private String BUCKET_NAME;
		private String AWS_ACCESS_KEY;
		private String AWS_SECRET_KEY;
		private String S3_BASE_URL;
	
	
		/**
		 * The two names are joined with no separator, so "files" and "/invoices" give
		 * "files/invoices"; BUCKET_NAME must carry any slash it needs.
		 */
		private String  bucketDir() {
			return DEFAULT_BUCKET_NAME + BUCKET_NAME;
		}
		
		private String prefix() {
			// All slashes are stripped and one trailing slash is added, so "/invoices/" becomes
			// "invoices/"; a null BUCKET_NAME throws here.
			return getBUCKET_NAME().replaceAll("/","").concat("/");
		}
	}
	

}
