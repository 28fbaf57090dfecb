#!/usr/bin/env bash
# Stand-in for the app's backend: builds and starts the test server (stubs/server) in the background.
#   run.sh [start] [DATA.json]   build if needed, make the certificate once, start, print the JVM options
#   run.sh stop                  stop the server started here
#   run.sh opts                  print the JVM options only
# Ports: HTTP_PORT (default 80) and HTTPS_PORT (default 443); listens on SERVER_IP (default 127.0.0.1;
# another loopback address such as 127.0.0.5 lets several checkouts run their own server at once).
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
t="$here/target"
jar="$t/backend-stand-in.jar"
pass="changeit"
ip="${SERVER_IP:-127.0.0.1}"
pidfile="$t/server.pid"
log="$t/server.log"
hosts=(main.host.example update.host.example billing.host.example messaging.host.example staging.host.example
  cdn.media.example cdn.example config.example log.example download.example downloads.tvapp.example
  www.tvapp.example www.tvclient.example www.livetv.example www.live-share.example api.live-stream.example tv.lan.example
  api.plugin.example g3.letv.com www.youtube.com t.me ssdp.lan.example)

opts() {
  echo "-Djdk.net.hosts.file=$t/hosts -Djavax.net.ssl.trustStore=$t/truststore.p12 -Djavax.net.ssl.trustStorePassword=$pass"
}

stop() {
  if [ -f "$pidfile" ]; then
    pid="$(cat "$pidfile")"
    if kill -0 "$pid" 2>/dev/null; then kill "$pid"; fi
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    rm -f "$pidfile"
    echo "server stopped"
  else
    echo "server not running"
  fi
}

build() {
  mkdir -p "$t"
  if [ ! -f "$jar" ] || [ -n "$(find "$here/src" "$here/pom.xml" -newer "$jar" 2>/dev/null | head -1)" ]; then
    (cd "$here" && mvn -B -q -DskipTests package) >&2
  fi
  if [ ! -f "$t/keystore.p12" ]; then
    san="$(printf 'dns:%s,' "${hosts[@]}")ip:127.0.0.1"
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
      -keystore "$t/keystore.p12" -storepass "$pass" -keypass "$pass" \
      -dname "CN=main.host.example, O=Test server stand-in" -ext "SAN=$san" >/dev/null 2>&1
    keytool -exportcert -alias server -keystore "$t/keystore.p12" -storepass "$pass" -rfc -file "$t/server.crt" >/dev/null 2>&1
    rm -f "$t/truststore.p12"
    keytool -importcert -noprompt -alias server -file "$t/server.crt" -storetype PKCS12 \
      -keystore "$t/truststore.p12" -storepass "$pass" >/dev/null 2>&1
  fi
  echo "$ip ${hosts[*]}
127.0.0.1 localhost" > "$t/hosts"
}

start() {
  data="$(realpath "${1:-$here/data.json}")"
  build
  if [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; then
    echo "server already running (pid $(cat "$pidfile"))" >&2
  else
    nohup java -jar "$jar" "$data" --http-port "${HTTP_PORT:-80}" --https-port "${HTTPS_PORT:-443}" --bind "$ip" \
      --keystore "$t/keystore.p12" --storepass "$pass" > "$log" 2>&1 &
    echo $! > "$pidfile"
    for _ in $(seq 1 100); do
      grep -q "routes:" "$log" 2>/dev/null && break
      kill -0 "$(cat "$pidfile")" 2>/dev/null || { cat "$log" >&2; rm -f "$pidfile"; exit 1; }
      sleep 0.1
    done
    echo "server started (pid $(cat "$pidfile"), log $log, data $data)" >&2
  fi
  opts
}

case "${1:-start}" in
  stop) stop ;;
  opts) build; opts ;;
  start) shift || true; start "$@" ;;
  *) start "$@" ;;
esac
