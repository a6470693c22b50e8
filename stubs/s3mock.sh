#!/usr/bin/env bash
# Stand-in for Amazon S3: starts S3Mock (com.adobe.testing:s3mock, from Maven Central) on this
# machine, HTTPS on port 9191 with its own certificate and the bucket "files", unless it is running,
# and waits for the bucket.
set -euo pipefail
cd "$(dirname "$0")/.."
up() { curl -skf -o /dev/null https://127.0.0.1:9191/files; }
up && exit 0
jar=target/s3mock/s3mock-4.11.0-exec.jar
[ -f "$jar" ] || mvn -B -q dependency:copy -Dartifact=com.adobe.testing:s3mock:4.11.0:jar:exec -DoutputDirectory=target/s3mock
COM_ADOBE_TESTING_S3MOCK_STORE_INITIAL_BUCKETS=files nohup java -jar "$jar" > "${TMPDIR:-/tmp}/s3mock.log" 2>&1 &
for _ in $(seq 120); do
	up && exit 0
	sleep 1
done
echo "S3Mock did not start: see ${TMPDIR:-/tmp}/s3mock.log" >&2
exit 1
