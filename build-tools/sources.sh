#!/bin/sh
# Called by Maven (exec-maven-plugin, phase generate-sources). Lays target/build-src: the app's
# sources (src/main/java) and the stand-ins (stubs/lib), less every file named in
# build-tools/out-of-build.txt (one path a line, relative to src/main/java, then "# reason").
set -eu
BASEDIR=${1:-.}
BUILD=${2:-$BASEDIR/target}
OUT=$BUILD/build-src
rm -rf "$OUT"
mkdir -p "$OUT"
cp -r "$BASEDIR/src/main/java/." "$OUT/"
[ -d "$BASEDIR/stubs/lib" ] && cp -r "$BASEDIR/stubs/lib/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASEDIR/build-tools/out-of-build.txt" | while IFS= read -r f; do
  [ -n "$f" ] && rm -f "$OUT/$f"
done
echo "sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files in the build"
