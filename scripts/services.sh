#!/usr/bin/env bash
# Starts the stand-in services the app talks to, on loopback, and stops them when the calling
# shell exits. Sourced by scripts/test.sh and scripts/start.sh.
STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")/../stubs" && pwd)"
SERVICE_PIDS=()
stop_services() { for p in "${SERVICE_PIDS[@]}"; do kill "$p" 2>/dev/null || true; done; }
trap stop_services EXIT
