#!/usr/bin/env bash
# Starts the app under Robolectric: the stand-in services, MainApplication and the launcher
# activity. Prints what the screen shows and saves a screenshot to target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
source scripts/services.sh
mvn -q -B test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "$@"
