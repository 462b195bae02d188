#!/usr/bin/env bash
# Starts the stand-in game with every mod of the build: bash start.sh (client, an integrated server) or bash start.sh server
set -e
cd "$(dirname "$0")"
[ -f stubs/target/stubs-1.0.jar ] || mvn -B -q package -DskipTests
cp="$PWD/stubs/target/stubs-1.0.jar:$PWD/stubs/target/lib/*"
for jar in */target/*-1.0.jar; do [ "$jar" = stubs/target/stubs-1.0.jar ] || cp="$cp:$PWD/$jar"; done
mkdir -p run && cd run
exec java -javaagent:../stubs/target/stubs-1.0.jar="${1:-client}" -cp "$cp" standin.StandInLoader
