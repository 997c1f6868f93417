#!/usr/bin/env bash
# Starts the app as a phone would, from its launcher activity in Robolectric, with the local server, and shows what
# each screen holds (texts on stdout, PNGs in target/screens/, or in $SCREENS).
# Usage: bash scripts/try-app.sh ["click:同意;click:乘车码;type:手机号=13800000000;back;wait:2"] [maven options]
cd "$(dirname "$0")/.."
screens="${SCREENS:-target/screens}"
rm -rf "$screens"
mvn -q -B test -Dtest=main.testing.TryApp -Dsurefire.failIfNoSpecifiedTests=false \
    -DtrimStackTrace=false -Dsteps="${1:-}" -Dscreens="$screens" "${@:2}"
