#!/usr/bin/env bash
# Builds the app and runs all tests, with the stand-in services running.
set -euo pipefail
cd "$(dirname "$0")/.."
source scripts/services.sh
mvn -B test "$@"
