#!/usr/bin/env bash
# Rewrites the second part of not-yet-built.txt: compiles, leaves out each file that javac reports an error
# in, and repeats until what is left compiles. The part above the marker line (files out for good) stays.
# Run it after adding classes, so that the build takes in every file that compiles.
set -uo pipefail
cd "$(dirname "$0")/.."
marker='# --- not compiling yet (rewritten by tools/update-not-yet-built.sh) ---'
head=$(awk -v m="$marker" '$0 == m { exit } { print }' not-yet-built.txt)
mkdir -p target
: > target/failing.txt
while true; do
  { echo "$head"; echo "$marker"; cat target/failing.txt; } > not-yet-built.txt
  mvn -B -o -q compile > target/compile.log 2>&1 && break
  grep -oE '^\[ERROR\] [^ ]*/target/built-sources/[^:]*\.java' target/compile.log |
    sed -E 's|^.*/target/built-sources/||' | sort -u > target/failed.txt
  [ -s target/failed.txt ] || { tail -30 target/compile.log; exit 1; }
  echo "leaving out $(wc -l < target/failed.txt) more"
  sort -u target/failing.txt target/failed.txt -o target/failing.txt
done
echo "not compiling yet: $(wc -l < target/failing.txt)"
