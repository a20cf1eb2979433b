#!/usr/bin/env bash
# Source step of the Maven build (generate-sources): copies src/main/java, less
# the files listed in build/not-built.txt (one path a line, relative to the
# project; # starts a comment), and stubs/java into one folder that kotlinc and
# javac both compile. Files keep their times (cp -p), so javac skips the
# unchanged ones; files that left the set leave the copy.
# Usage: sources.sh BASEDIR OUTDIR
set -euo pipefail
basedir=$1
out=$2
list=$basedir/build/not-built.txt
tmp=$out.new
rm -rf "$tmp"; mkdir -p "$tmp"
cd "$basedir"
{
  find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort |
    { grep -vxF -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$list" 2>/dev/null; echo /dev/null) || true; }
} | while IFS= read -r f; do
  mkdir -p "$tmp/$(dirname "${f#src/main/java/}")"
  cp -p "$f" "$tmp/${f#src/main/java/}"
done
if [ -d stubs/java ]; then cp -pr stubs/java/. "$tmp/"; fi
rm -rf "$out"; mv "$tmp" "$out"
