#!/bin/sh
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied
# every AAR to target/aar-files/. It unpacks each AAR, extracts its classes.jar into target/classes
# (so javac, kotlinc and surefire see the classes), rewrites the few AAPT2-only constructs of AAR
# res/ that aapt 1 rejects, and links the manifest, src/main/res, src/main/assets and every AAR res/
# into target/resources.ap_ with R.java for the app, each library with resources, and the packages
# the code imports an R from (target/generated-sources/r).
# Needs: aapt and android-framework-res (Debian), unzip (or jar).
set -eu
BASEDIR=${1:-.}
BUILD=${2:-$BASEDIR/target}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
# packages whose R the code imports besides the manifest's and the AARs'
CODE_PKGS=com.zensatro.chinatv.iptv:com.telneria.playersdk:com.velrilio.adscope:cn.jy.ad.sdk:com.kwad.sdk:com.sigmob.sdk:com.zj.zjdsp:com.chad.library

command -v aapt >/dev/null 2>&1 && [ -f "$FRAMEWORK" ] || {
  echo "aapt-link: needs Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else z=$(cd "$(dirname "$1")" && pwd)/$(basename "$1"); (cd "$2" && jar xf "$z"); fi
}

rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$BUILD/classes"
SDIRS=""; PKGS=""
for aar in "$BUILD"/aar-files/*.aar; do
  d=$AARS/$(basename "$aar" .aar)
  extract "$aar" "$d"
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$BUILD/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$BUILD/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    SDIRS="$SDIRS -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf "$BUILD/classes/META-INF/"*.SF "$BUILD/classes/META-INF/"*.RSA

# The first -S wins for resources defined twice; the app's own res/ comes first.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" $SDIRS \
  $( [ -d "$ASSETS" ] && echo "-A $ASSETS" ) \
  -I "$FRAMEWORK" \
  -F "$BUILD/resources.ap_" -J "$GEN" \
  --extra-packages "$CODE_PKGS$PKGS"
echo "aapt-link: $(echo "$SDIRS" | wc -w | awk '{print $1/2}') AAR res dirs linked into $BUILD/resources.ap_"
