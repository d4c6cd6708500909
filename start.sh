#!/bin/bash
# The start: the pager server replacement on a free local port, then the app's launcher Intro under
# Robolectric as the device, pointed at that server; writes a PNG of the pager screen.
set -euo pipefail
cd "$(dirname "$0")"

port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java stubs/server/PagerServer.java "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done

mvn -B -q test -Dtest=PagerStart -Dsurefire.failIfNoSpecifiedTests=false -Dpager.port="$port"
echo "Pager screen: $PWD/target/pager-screen.png"
