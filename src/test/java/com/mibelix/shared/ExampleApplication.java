/*
 * Runs the library end to end inside one Spring context that main closes when it returns.
 * Repositories are taken from the context as beans, while the S3 helpers are static and take the
 * same Config on every call.
 */
package com.mibelix.shared;

import com.mibelix.shared.aws.S3;
import com.mibelix.shared.data.domain.auth.Role;
import com.mibelix.shared.data.domain.auth.User;
import com.mibelix.shared.data.repository.auth.RoleRepository;
import com.mibelix.shared.data.repository.auth.UserRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * A service that uses the library: it enables the library's entities and repositories, keeps a
 * role and a user, finds the user again and stores a file in S3.
 */
@SpringBootApplication
@EntityScan("com.mibelix.shared.data.domain")
@EnableJpaRepositories("com.mibelix.shared.data.repository")
public class ExampleApplication {

	public static void main(String[] args) throws Exception {
		try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
			Role role = new Role();
			role.setDescription("Administrator");
			role.setScope("condos");
			// save returns the stored role with its generated id, which the Lombok toString
			// prints.
			System.out.println("Saved role: " + context.getBean(RoleRepository.class).save(role));

			UserRepository users = context.getBean(UserRepository.class);
			// User has no id generator, so the id is given here; the uuid is random on each run.
			users.save(new User("1", "ana@mibelix.com", UUID.randomUUID().toString()));
			User found = users.findUser("ana@mibelix.com");
			System.out.println("Found by email: " + found);
			// findUser also accepts a uuid, so both lookups reach the same row.
			System.out.println("Found by uuid: " + users.findUser(found.getUuid()));

			S3.Config config = S3.Config.builder().DEFAULT_BUCKET_NAME("files").BUCKET_NAME("/docs")
					.AWS_ACCESS_KEY("key").AWS_SECRET_KEY("secret").build();
			File file = File.createTempFile("example", ".pdf");
			// The temp file is removed only when the JVM exits.
			file.deleteOnExit();
			Files.writeString(file.toPath(), "%PDF-1.4 example");
			System.out.println("Uploaded key: " + S3.Loader.upload(file, S3.Extension.PDF, config));
			// The second argument caps how many summaries come back, as S3Test checks with a cap
			// of 1.
			S3.Reader.readFiles(config, 10).getObjectSummaries()
					.forEach(summary -> System.out.println("In the folder: " + summary.getKey()));
		}
	}
}
