#!/usr/bin/env bash
# Compiles the whole tree (the left-out list emptied, but for its "Kept out" lines) into target-<name>/
# and writes the compiler's errors, grouped by source file, to target-<name>/errors.txt.
# A file on which kotlinc (K2) crashes is set aside in target-<name>/crashed.txt and the run repeated.
# usage: tools/compile-all.sh <name> [maven args]
set -u
name=${1:?usage: tools/compile-all.sh <name>}; shift
cd "$(dirname "$0")/.."
dir=$PWD/target-$name
mkdir -p "$dir"
: > "$dir/crashed.txt"
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}"
for round in 1 2 3 4 5 6 7 8 9 10; do
  mvn -o -B -Dbuild.dir="$dir" -Dleftout.ignore=true -Dleftout.extra="$dir/crashed.txt" "$@" compile > "$dir/compile.log" 2>&1
  status=$?
  crash=$(grep -o 'While analysing [^ ]*\.kt:[0-9]*' "$dir/compile.log" | head -1 | sed 's/While analysing //')
  [ -z "$crash" ] && break
  echo "$crash" | sed 's/:[0-9]*$//; s|^.*/app-sources/|src/main/java/|' >> "$dir/crashed.txt"
  echo "compiler crash at $crash (set aside, run again)"
done
python3 tools/errors.py "$dir/compile.log" > "$dir/errors.txt"
sed 's/$/\n  0: kotlinc crashed on this file (set aside; see its first crash line in an earlier compile.log)/' "$dir/crashed.txt" | grep . >> "$dir/errors.txt"
echo "maven exit $status; $(grep -c '^  ' "$dir/errors.txt") errors in $(grep -c '^[^ ]' "$dir/errors.txt") files: $dir/errors.txt"
