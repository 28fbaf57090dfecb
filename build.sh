#!/bin/sh
# One command on a clean checkout: installs the Debian packages aapt needs (if missing), then builds and tests.
#   ./build.sh            -> mvn -B test
#   ./build.sh <goals..>  -> mvn -B <goals..>
set -e
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
[ $# -eq 0 ] && set -- test
cd "$(dirname "$0")"
exec mvn -B "$@"
