#!/bin/sh
# The start command: builds, starts the backend stand-in, and runs the app in Robolectric following
# a script of steps (a file, or stdin when none is given). See README.md.
#   ./start.sh steps.txt        ./start.sh < steps.txt
# PLAY_SERVICES=1 runs it on a phone with Google Play services (stubs/host), which casts to a Chromecast.
set -e
cd "$(dirname "$0")"
STEPS=${1:--}
[ "$STEPS" != - ] && STEPS=$(cd "$(dirname "$STEPS")" && pwd)/$(basename "$STEPS")
./build.sh -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2 </dev/null
OPTS=""
if [ -x stubs/server/run.sh ]; then
  # Stopped at the end only when started here (one already running, on other data, is left running).
  kill -0 "$(cat stubs/server/target/server.pid 2>/dev/null)" 2>/dev/null || trap 'stubs/server/run.sh stop >&2' EXIT
  stubs/server/run.sh start >&2
  OPTS=$(stubs/server/run.sh opts)
fi
[ -n "$PLAY_SERVICES" ] && OPTS="$OPTS -Dhost.playServices=true"
# The phone's log goes to target/logcat.log, which the logcat stand-in (stubs/host/bin) reads.
PATH="$PWD/stubs/host/bin:$PATH" java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging="$PWD/target/logcat.log" \
  --add-opens java.base/java.io=ALL-UNNAMED $OPTS \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.zensatro.chinatv.iptv.StartApp "$STEPS"
