#!/bin/sh
# One command on a clean checkout: installs the Debian packages aapt needs (if missing), starts the
# backend stand-in (stubs/server) when there is one, then builds and tests.
#   ./build.sh            -> mvn -B test
#   ./build.sh <goals..>  -> mvn -B <goals..>
set -e
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
[ $# -eq 0 ] && set -- test
cd "$(dirname "$0")"
case " $* " in
  *" test "*|*" verify "*|*" install "*)
    if [ -x stubs/server/run.sh ]; then
      stubs/server/run.sh start >&2
      trap 'stubs/server/run.sh stop >&2' EXIT
      mvn -B "$@" "-Dhosts.args=$(stubs/server/run.sh opts)"
      exit $?
    fi ;;
esac
exec mvn -B "$@"
