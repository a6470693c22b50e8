#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it when it is not running, and
# creates the database and user that src/test/resources/application.properties name.
set -euo pipefail
if ! command -v mariadb-admin > /dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping > /dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS shared;
	CREATE USER IF NOT EXISTS 'shared'@'localhost' IDENTIFIED BY 'shared';
	GRANT ALL ON shared.* TO 'shared'@'localhost';"
