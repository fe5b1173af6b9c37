#!/usr/bin/env bash
# The start command: builds, starts the server replacement and the app at its launcher under
# Robolectric (stubs/host), and reads device commands from standard input (see README).
#   usage: build-tools/start.sh            (then type: screen, tap <id|"text">, type <id> <text>, ...)
#          printf 'screen\nwait\nscreen\nquit\n' | build-tools/start.sh
set -euo pipefail
cd "$(dirname "$0")/.."
M2_REPO=${M2_REPO:-$HOME/.m2/repository}
# </dev/null: mvn would otherwise eat the commands meant for the app
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.cp </dev/null
exec java ${JAVA_OPTS:-} --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file="$PWD/stubs/hosts" \
  -Dmaven.repo.local="$M2_REPO" -Dbjca.env=TEST \
  -cp "target/test-classes:target/classes:$(cat target/test.cp)" stubhost.HostMain
