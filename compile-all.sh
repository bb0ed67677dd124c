#!/usr/bin/env bash
# Compiles every file of src/main/java (and stubs/), whatever the pom leaves out, and prints
# javac's errors and their count. Usage: bash compile-all.sh [log file]
set -uo pipefail
cd "$(dirname "$0")"
LOG=${1:-target/compile-all.log}
mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null || exit 1
OUT=target/compile-all-classes; rm -rf "$OUT"; mkdir -p "$OUT"
find src/main/java target/generated-sources/r $( [ -d stubs ] && echo stubs ) -name '*.java' > target/all-sources.txt
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 1000000 -proc:none -d "$OUT" \
  -cp "target/classes:$(cat target/cp.txt)" @target/all-sources.txt > "$LOG" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$LOG"
echo "errors: $(grep -cE '^[^ ].*\.java:[0-9]+: error:' "$LOG")"
