#!/bin/sh
# Starts the back-end stand-in (stubserver.StubServer) on port ${1:-8080} with stubs/server/data.
# Needs the compiled classes: run `mvn -B -q compile` once first.
cd "$(dirname "$0")/../.." || exit 1
GSON=$(find "${HOME}/.m2/repository/com/google/code/gson/gson/2.8.9" -name 'gson-2.8.9.jar' | head -1)
exec java -cp "target/classes:${GSON}" stubserver.StubServer "${1:-8080}" stubs/server/data ${2:+"$2"}
