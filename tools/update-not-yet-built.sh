#!/usr/bin/env bash
# Rewrites not-yet-built.txt: compiles, leaves out each file that javac reports an error in, and repeats
# until what is left compiles. Run it after adding classes, so that the build takes in every file that compiles.
set -uo pipefail
cd "$(dirname "$0")/.."
: > not-yet-built.txt
while true; do
  mvn -B -o -q compile > target/compile.log 2>&1 && break
  grep -oE '^\[ERROR\] [^ ]*/target/built-sources/[^:]*\.java' target/compile.log |
    sed -E 's|^.*/target/built-sources/||' | sort -u > target/failed.txt
  [ -s target/failed.txt ] || { tail -30 target/compile.log; exit 1; }
  echo "leaving out $(wc -l < target/failed.txt) more"
  sort -u not-yet-built.txt target/failed.txt -o not-yet-built.txt
done
echo "not yet built: $(wc -l < not-yet-built.txt)"
